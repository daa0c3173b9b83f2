// Stand-in for Play services' managed-client connection callbacks, named by the unreachable case 9 of app.dispatch.DispatchRunnable. Compile only.
package api;

import com.google.android.gms.common.ConnectionResult;


public interface ClientCallbacks {
    void onConnectionFailed(ConnectionResult result, Exception cause);
}
