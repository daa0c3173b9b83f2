/*
 * Static one-call wrappers over Android notification-channel, broadcast-receiver and canvas calls;
 * none of them keeps state. Each one builds a NotificationChannel with a fixed id, name and
 * importance, sets one channel property, looks a channel up, registers a receiver with a chosen
 * export flag or permission, or clips a canvas. Two builders share the app channel id with
 * different names. The FCM fallback builder and the lookup share one id, so the lookup finds that
 * channel only after it has been created on the manager.
 */
package app.roadmap;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.galnerex.zenlarel.predictor2.MainActivity;

import app.receiver.BroadcastHandler;

public abstract class NotificationHelper {

    public static void setLightsEnabled(NotificationChannel channel) {
        channel.enableLights(true);
    }
    
    public static void setVibrationEnabled(NotificationChannel channel) {
        channel.enableVibration(true);
    }
    
    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }
    
    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
    
    /**
     * Low importance means notifications on this channel make no sound.
     */
    public static NotificationChannel createMediaProjectionChannel() {
        return new NotificationChannel(
                                "media_projection_service", "Media Projection Service",
                                NotificationManager.IMPORTANCE_LOW);
    }
    
    /**
     * Returns null while no channel with this id exists.
     */
    public static NotificationChannel findFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel(
                                "fcm_fallback_notification_channel");
    }
    
    public static NotificationChannel createFcmFallbackChannel(String channelName) {
        return new NotificationChannel(
                                "fcm_fallback_notification_channel", channelName,
                                NotificationManager.IMPORTANCE_DEFAULT);
    }
    
    public static void doNothing() {
        // NOOP
    }
    
    public static void setDefaultChannelDescription(NotificationChannel channel) {
        channel.setDescription("Sample Studio Channel");
    }
    
    /**
     * flags passes straight through, so the caller decides whether the receiver is exported; this
     * overload needs API 26.
     */
    public static void registerReceiverWithFlags(Context context, BroadcastReceiver receiver,
                                   IntentFilter filter, int flags) {
        context.registerReceiver(receiver, filter, flags);
    }

    /**
     * Exported, so broadcasts from other apps can reach the receiver.
     */
    public static void registerExportedReceiver(Context context, BroadcastHandler receiver, IntentFilter filter) {
        context.registerReceiver(
                                receiver, filter, Context.RECEIVER_EXPORTED);
    }
    
    /**
     * Later drawing skips the rectangle; this call needs API 26.
     */
    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
    
    /**
     * Not exported, so only this app and the system can deliver to it.
     */
    public static void registerActivityReceiver(MainActivity activity, BroadcastHandler receiver, IntentFilter filter) {
        activity.registerReceiver(
                                receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
    
    public static NotificationChannel createAppChannel() {
        return new NotificationChannel(
                                "Casino Modeling", "Sample Studio", NotificationManager.IMPORTANCE_DEFAULT);
    }
    
    public static void setMessageChannelDescription(NotificationChannel channel) {
        channel.setDescription("Sample Studio Message");
    }
    
    /**
     * Only senders holding the named permission can deliver; the null handler makes onReceive run
     * on the main thread.
     */
    public static void registerReceiverWithPermission(Context context, BroadcastReceiver receiver,
                                   IntentFilter filter, int flags) {
        context.registerReceiver(
                                receiver,
                                filter,
                                "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST",
                                null,
                                flags);
    }
    
    /**
     * Same id as createAppChannel; only the user-visible name differs.
     */
    public static NotificationChannel createAppChannelWithLabel() {
        return new NotificationChannel(
                                "Casino Modeling", "Sample Studio Channel",
                                NotificationManager.IMPORTANCE_DEFAULT);
    }
}
