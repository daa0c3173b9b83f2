// Stand-in for Play services' GoogleApiClient connection callbacks, named by the unreachable adapters of app.net.Wrapper. Compile only.
package app.api;

public interface ConnectionHandler {
    void onConnected();

    void onConnectionSuspended(int cause);
}
