// Stand-in for Firebase Analytics' consent status, named by the unreachable measurement cases of app.dispatch.DispatchRunnable.
package measurement;

public enum ConsentStatus {
    UNINITIALIZED, GRANTED, DENIED
}
