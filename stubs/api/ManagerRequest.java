// Stand-in for a Play services GoogleApiManager connection request, named by the unreachable cases 9-10 of app.dispatch.DispatchRunnable. Compile only, no behaviour.
package api;

import com.google.android.gms.common.ConnectionResult;


public class ManagerRequest {
    public Object manager;
    public Object clientKey;
    public Object client;
    public Object accessor;
    public Object scopes;
    public boolean ready;

    public void onFailure(ConnectionResult result) {
    }
}
