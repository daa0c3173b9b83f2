// Stand-in for Play services' IAccountAccessor proxy, named by the unreachable case 10 of app.dispatch.DispatchRunnable. Compile only.
package account;

import android.os.IBinder;


public class AccountAccessorProxy implements AccountAccessor {
    public final IBinder remote;

    public AccountAccessorProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
