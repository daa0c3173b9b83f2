// Stand-in for the measurement kind (3) of the merged BroadcastReceiver, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Compile only: receives nothing.
package support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;


public class BroadcastHandler extends BroadcastReceiver {
    public BroadcastHandler(Object owner, int kind) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
