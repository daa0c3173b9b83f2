// Stand-in for Play services' ResolveAccountResponse, named by the unreachable case 10 of app.dispatch.DispatchRunnable. Compile only.
package account;

import android.os.IBinder;


import com.google.android.gms.common.ConnectionResult;

public class ResolveAccountResponse {
    public ConnectionResult result;
    public IBinder accessorBinder;
}
