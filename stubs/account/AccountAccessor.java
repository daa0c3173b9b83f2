// Stand-in for Play services' IAccountAccessor binder interface, named by the unreachable cases 9-10 of app.dispatch.DispatchRunnable. Compile only.
package account;

import android.os.IInterface;


public interface AccountAccessor extends IInterface {
}
