// Stand-in for Firebase Analytics' consent types, named by the unreachable measurement cases of app.dispatch.DispatchRunnable.
package measurement;

public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA
}
