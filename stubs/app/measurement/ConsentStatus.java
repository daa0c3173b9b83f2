// Stand-in for Firebase Analytics' consent status, named by app.net.Wrapper's unreachable kind 11.
package app.measurement;

public enum ConsentStatus {
    UNINITIALIZED, GRANTED, DENIED
}
