// Stand-in for Play services' GoogleApiClient connection-failed listener, named by the unreachable adapters of app.net.Wrapper. Compile only.
package app.api;

import com.google.android.gms.common.ConnectionResult;


public interface FailureHandler {
    void onConnectionFailed(ConnectionResult result);
}
