// Stand-in for Firebase Analytics' consent types, named by app.net.Wrapper's unreachable consent kinds (10, 11).
package app.measurement;

public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE
}
