/*
 * Static one-line wrappers over WindowInsets.Builder setters, the NotificationManager notification
 * delegate and a typed startForeground call; each one passes its arguments straight to the
 * platform method and keeps no state.
 */
package app.roadmap;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.ServiceInfo;
import android.graphics.Insets;
import android.view.WindowInsets;

import com.galnerex.zenlarel.predictor.ui.GameHeaderService;

public abstract class SystemUiCompat {

    /** System gesture insets. */
    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets value) {
        builder.setSystemGestureInsets(value);
    }

    /** Mandatory system-gesture insets. */
    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets value) {
        builder.setMandatorySystemGestureInsets(value);
    }

    /** Tappable-element insets. */
    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets value) {
        builder.setTappableElementInsets(value);
    }

    /** No-arg builder entry point. */
    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /** Builder seeded from source insets. */
    public static WindowInsets.Builder newInsetsBuilderFrom(WindowInsets source) {
        // Starts from the source's inset values, unlike newInsetsBuilder, whose builder begins
        // with none set.
        return new WindowInsets.Builder(source);
    }

    /** Route notifications through the GMS delegate. */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Lets the named package post notifications on this app's behalf; this call needs API 29.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /** System window insets. */
    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets value) {
        builder.setSystemWindowInsets(value);
    }

    /** Foreground service with the media projection type. */
    public static void startForegroundWithType(GameHeaderService service, Notification notification) {
        // Notification id 1 is fixed. The typed overload needs API 29, and the platform rejects
        // the type unless the service declares it in its manifest.
        service.startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
    }

    /** Clear the notification delegate. */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        // Passing null removes any delegate set earlier.
        notificationManager.setNotificationDelegate(null);
    }

    /** Stable insets. */
    public static void applyStableInsets(WindowInsets.Builder builder, Insets value) {
        builder.setStableInsets(value);
    }
}
