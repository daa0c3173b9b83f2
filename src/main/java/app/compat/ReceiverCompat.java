/*
 * Wraps Context calls for starting a foreground service and for registering broadcast receivers.
 * For registration it picks between the four-argument and flags-taking registerReceiver overloads,
 * based on the flags and permission given.
 */
package app.compat;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverCompat {

    // ── Foreground service start ──────────────────────────────
    public static ComponentName startForegroundService(Context context, Intent intent) {
        // Passes straight to Context.startForegroundService with no version check.
        return context.startForegroundService(intent);
    }

    // ── Broadcast receiver registration ──────────────────────
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter,
                                          String permission, Handler scheduler, int flags) {
        // Without an explicit permission, guard the receiver with the app's own dynamic receiver permission
        if ((flags & 4) != 0 && permission == null) {
            Object obj = ContextHelper.LOCK;
            String receiverPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            // The app must hold the permission built from its package name, or a RuntimeException
            // is thrown before any receiver is registered.
            if (ContextHelper.hasPermission(context, receiverPermission) != 0) {
                throw new RuntimeException(
                    "Permission " + receiverPermission
                        + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            // No flags are passed on in this branch.
            return context.registerReceiver(receiver, filter, receiverPermission, scheduler);
        }
        // Only bit 1 of flags reaches the framework, so every other bit, including bit 4 when a
        // permission was given, is dropped.
        return context.registerReceiver(receiver, filter, permission, scheduler, flags & 1);
    }
}
