// Stand-in for AndroidX core's ContextCompat API-33 receiver registration, named by the unreachable case 13 of app.dispatch.DispatchRunnable. Passes the call to the framework.
package compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;


public final class ReceiverCompatApi33 {
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter, String permission, Handler scheduler, int flags) {
        context.registerReceiver(receiver, filter, permission, scheduler, flags);
    }
}
