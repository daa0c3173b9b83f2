// Stand-in for Play services' BaseGmsClient connection callbacks as app.net.Wrapper implements them (no Bundle argument). Compile only.
package app.client;

public interface ConnectionCallbacks {
    void onConnected();

    void onConnectionSuspended(int cause);
}
