/*
 * Handles push messages from Firebase Cloud Messaging. A numeric "action" data field selects what
 * each message does: reset or update shared state in AppUtils, CryptoUtil and PrefsStore, replace
 * the secure key, or post a notification. State changes are announced in the app through the local
 * broadcast "sub_valid_date", sent via pushClient, which onCreate sets before any message arrives.
 * Actions 100 and 401 then call reportResult. It posts user and device details to a server path
 * chosen from the package name, and only when an email is stored. The token saved by onNewToken
 * goes into those reports as pushKey.
 */
package com.galnerex.casino;

import app.api.ApiClient;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.dispatch.ApiRequest;
import app.net.AppUtils;
import app.net.Wrapper;
import androidx.core.app.NotificationCompat;
import app.prefs.PrefsStore;
import com.google.firebase.messaging.RemoteMessage;
import app.roadmap.NotificationHelper;
import app.crypto.CryptoUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.icu.util.TimeZone;
import android.os.Build;
import android.provider.Settings;

import com.galnerex.casino.android.BaseApplication;
import com.galnerex.zenlarel.predictor2.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Locale;
import java.util.TreeMap;

public class CasinoFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Null until onCreate runs; case 100 and applyMessageData send through it.
     */
    public LocalBroadcastManager pushClient;

    /**
     * Static, so it takes its Context from BaseApplication.instance, which is set only once the
     * application's onCreate has run.
     */
    public static void showNotification(String title, String body) {

        final Context context = BaseApplication.instance;

        final long currentTimeMillis = System.currentTimeMillis();

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android O and later a notification is shown only on an existing channel with this id,
        // so the channel created below must carry it.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "Casino Modeling");

        builder.setContentTitle(title);

        builder.setWhen(currentTimeMillis);

        builder.setContentText(body);

        builder.setAutoCancel(true);

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

        final Intent notificationIntent = new Intent(context, MainActivity.class);

        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and clears the
        // activities above it, instead of stacking a new copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_IMMUTABLE; Android 12 and later reject a PendingIntent without
        // a mutability flag.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE));

        final Notification finalNotification;

        // From O onward, sound, lights and vibration come from the channel. Below O they are set
        // on the Notification itself in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            builder.setSmallIcon(R.drawable.iuqwoeiuqo);

            final NotificationChannel channel = NotificationHelper.createAppChannelWithLabel();

            NotificationHelper.setMessageChannelDescription(channel);

            NotificationHelper.setLightsEnabled(channel);

            NotificationHelper.setVibrationEnabled(channel);

            NotificationHelper.hideBadge(channel);

            NotificationHelper.setLockscreenPublic(channel);

            // The values are milliseconds that alternate between waiting and vibrating: wait 100,
            // vibrate 200, wait 100, vibrate 200.
            channel.setVibrationPattern(new long[]{100, 200, 100, 200});

            // Creating a channel whose id already exists changes only its name and description, so
            // later changes to these channel settings do not reach an installed channel.
            notificationManager.createNotificationChannel(channel);

            finalNotification = builder.build();

        } else {

            builder.setSmallIcon(R.mipmap.ic_launcher_round);

            finalNotification = builder.build();

            // OR-ing keeps the defaults and flags the builder already set and adds sound,
            // vibration and auto-cancel on top.
            finalNotification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;

            finalNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        // Every notification uses id 0, so a new one replaces the one still showing.
        notificationManager.notify(0, finalNotification);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        final String action = remoteMessage.getData().get("action");

        // A message without "action" is ignored, even when it carries a notification part.
        if (action == null) return;

        // A non-numeric action makes Integer.valueOf throw out of this method. A numeric code not
        // listed below falls through and does nothing.
        switch (Integer.valueOf(action)) {

            case 100:

                /*********************************************

                 reset subscribe valid date

                 ********************************************/

                AppUtils.configTimestamp = "20210101000000";

                // The reset goes beyond the date: the session id and secure key are cleared, and
                // so are both cached html entries in PrefsStore.
                AppUtils.sessionId = null;

                CryptoUtil.secureKey = "";

                PrefsStore.putString("html_source", "");

                PrefsStore.putString("html_source_version_code", "");

                // Sent after every field is reset, so receivers read the cleared values.
                pushClient.sendBroadcast(new Intent("sub_valid_date"));

                reportResult(100);

                break;

            case 111:

                /*********************************************

                 update subscribe valid date

                 ********************************************/

                applyMessageData(remoteMessage);

                break;

            case 301:

                /*********************************************

                 update security key from message

                 ********************************************/

                try {

                    // deriveKey gets the payload's "secure_key" and the current key. The field is
                    // assigned only after deriveKey returns, so on any exception the old key
                    // stays. No broadcast follows.
                    CryptoUtil.secureKey = CryptoUtil.deriveKey(remoteMessage.getData().get("secure_key"), CryptoUtil.secureKey);

                } catch (Exception exception) {

                    exception.printStackTrace();
                }

                break;

            case 401:

                /*********************************************

                 show notification payload as push notification and report it

                 ********************************************/

                showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());

                reportResult(401);

                // Ends the method as break would, since nothing follows the switch.
                return;

            case 402:

                /*********************************************

                 update subscribe valid date and show message as push notification

                 ********************************************/

                applyMessageData(remoteMessage);

                // Unlike 401, the title and text come from the data fields "title" and "message".
                // The broadcast from applyMessageData goes out before the notification, and no
                // report is sent.
                showNotification(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"));

                break;
        }
    }

    /**
     * Stores the new FCM registration token.
     *
     * @param token The new FCM registration token.
     */
    @Override
    public final void onNewToken(String token) {

        // Stored under "push_token"; reportResult and PointFragment.loadPoints send it as pushKey.
        PrefsStore.putString("push_token", token);
    }

    /**
     * Works out how far the server clock is from the local clock, applies the dates from the
     * message, and then always broadcasts "sub_valid_date".
     */
    public final void applyMessageData(RemoteMessage remoteMessage) {

        try {

            // "current_time" is parsed in the device's default time zone and turned into
            // milliseconds. Any parse failure skips the rest of this try, so the dates and session
            // stay as they were.
            final long timeValue = AppUtils.toMillis(AppUtils.parseDate(remoteMessage.getData().get("current_time"), TimeZone.getDefault().getID()));

            // Also records the current time in lastActiveTime. The local time goes through
            // fromMillis and toMillis, so both values are in the same form before they are
            // subtracted.
            final long activityTime = AppUtils.toMillis(AppUtils.fromMillis(AppUtils.lastActiveTime = System.currentTimeMillis()));

            // Server time minus local time. For example, a server stamp 5000 ms ahead of the local
            // stamp gives 5000, and one behind gives a negative value.
            AppUtils.lastUpdateTime = timeValue - activityTime;

            final String configDate = remoteMessage.getData().get("inapp_valid_date");

            // A missing or blank "inapp_valid_date" keeps the previous configTimestamp.
            if (configDate != null && configDate.trim().length() > 0) {

                AppUtils.configTimestamp = configDate;
            }

            final String sessionKey = remoteMessage.getData().get("sub_valid_date");

            // Unlike the config date, a missing or blank "sub_valid_date" clears the session id.
            if (sessionKey != null && sessionKey.trim().length() > 0) {

                AppUtils.sessionId = sessionKey;

            } else AppUtils.sessionId = null;

        } catch (Exception exception) {

            exception.printStackTrace();
        }

        try {

            // Boolean.valueOf gives true only for "true" in any letter case, so a missing
            // "time_gap" sets enabled to false.
            AppUtils.enabled = Boolean.valueOf(remoteMessage.getData().get("time_gap"));

        } catch (Exception exception) {

        }

        pushClient.sendBroadcast(new Intent("sub_valid_date"));
    }

    @Override
    public final void onCreate() {

        super.onCreate();

        // The service's onCreate runs before any onMessageReceived call, so pushClient is set
        // before it is used.
        pushClient = LocalBroadcastManager.getInstance(this);
    }

    /**
     * Does nothing when no email is stored. Otherwise it posts the action code with identity and
     * device details; the request's callback is a Wrapper holding this service.
     */
    public final void reportResult(int actionCode) {

        final String email = PrefsStore.getString("email", null);

        if (email == null) return;

        final String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        final String timeZone = TimeZone.getDefault().getID();

        // Locale.toString gives a value such as "en_US", or just "en" when there is no country.
        final String language = Locale.getDefault().toString();

        final TreeMap<String, String> parameters = new TreeMap<>();

        parameters.put("email", email);

        // The action code is sent under "name", and the app's version code under "resultCode".
        parameters.put("name", Integer.toString(actionCode));

        parameters.put("timeZone", timeZone);

        parameters.put("language", language);

        parameters.put("androidId", androidId);

        parameters.put("pushKey", PrefsStore.getString("push_token", ""));


        int versionCode = 0;

        try {

            // If the package lookup fails, the empty catch leaves versionCode at 0.
            versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;

        } catch (Exception exception) {

        }

        parameters.put("resultCode", String.valueOf(versionCode));

        final ApiRequest request = ApiClient.instance.newRequest();

        request.callback = new Wrapper(0, this);

        String url = null;
        final String packageName = this.getPackageName();

        // Order matters: ".p2" is checked before "zenlarel", because a p2 package name can also
        // contain "zenlarel". With no match the URL stays null.
        if (packageName.contains(".p2")) {

            url = "https://www.app-server.example/predictor/zenlarel/p2/mobile6/message";

        } else
            if (packageName.contains("zenlarel")) {

            url = "https://www.app-server.example/predictor/zenlarel/mobile8/message";

        } else
                if (packageName.contains("dragon")) {

            url = "https://www.app-server.example/predictor/dragon/mobile3/message";

        } else
                    if (packageName.contains("sicbo")) {

            url = "https://www.app-server.example/predictor/sicbo/mobile7/message";
        }

        request.post(url, parameters);
    }
}
