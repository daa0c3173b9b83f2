/*
 * Drives the push message service under Robolectric by building RemoteMessage bundles and calling
 * onMessageReceived directly, then reads what it changed: the static dates in AppUtils, the key in
 * CryptoUtil, values in PrefsStore, local broadcasts for "sub_valid_date", the notification
 * manager, and the reports the stub server records. Each test starts from fixed static dates and a
 * freshly created service, so a test sees only the effects of its own messages. The "action" value
 * picks the behaviour, and a message without a known one is expected to change nothing.
 */
package com.galnerex.casino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import app.crypto.CryptoUtil;
import app.net.AppUtils;
import app.prefs.PrefsStore;
import server.ServerRoute;
import com.galnerex.zenlarel.predictor2.MainActivity;

/** Push messages as Firebase hands them to the service. */
@RunWith(RobolectricTestRunner.class)
public class CasinoFirebaseMessagingServiceTest {
    /**
     * Created anew for each test by setupService, which also runs the service's onCreate.
     */
    CasinoFirebaseMessagingService service;
    /**
     * Filled by the receiver registered before each test; it is read only after the main looper
     * has been idled.
     */
    final List<Intent> broadcasts = new ArrayList<>();

    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        // Runs once for the class, before any test; the tests reach the stub server through
        // ServerRoute.server.
        ServerRoute.start();
    }

    @Before
    public void startTheService() {
        // Aligns Robolectric's SystemClock with the real wall clock, so a clock reading taken
        // through it agrees with the LocalDateTime.now used to build server times.
        SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
        // Baseline values: action 100 is expected to restore configTimestamp to exactly this and
        // to null sessionId, and action 111 to switch enabled from false to true.
        AppUtils.configTimestamp = "20210101000000";
        AppUtils.sessionId = null;
        AppUtils.enabled = false;
        // Registered before the service starts so no broadcast is missed; the filter admits only
        // the "sub_valid_date" action, so the list counts just those.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("sub_valid_date"));
        service = Robolectric.setupService(CasinoFirebaseMessagingService.class);
    }

    /**
     * Reads the arguments as alternating key and value, so message("action", "100") makes one
     * pair; an odd count throws on the last key.
     */
    static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Bypasses Firebase delivery; idling the main looper afterwards lets work the service posted,
     * such as broadcasts and notifications, run before the assertions.
     */
    void receive(RemoteMessage message) {
        service.onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    @Test
    public void action100ResetsTheDatesAndKeysBroadcastsAndReportsToTheServer() throws Exception {
        String email = "push100@member.test";
        // A resultCode of 1 is taken as a successful registration, so the server knows the e-mail
        // that the report is filed under.
        assertEquals(1, ServerRoute.register(email, "Kim").getInt("resultCode"));
        PrefsStore.putString("email", email);
        PrefsStore.putString("html_source", "<html/>");
        // Values unlike the defaults, so the reset done by action 100 is visible.
        AppUtils.configTimestamp = "20300101000000";
        AppUtils.sessionId = "20300101000000";
        CryptoUtil.secureKey = "0123456789abcdef0123456789abcdef";

        receive(message("action", "100"));

        assertEquals("20210101000000", AppUtils.configTimestamp);
        assertNull(AppUtils.sessionId);
        assertEquals("", CryptoUtil.secureKey);
        assertEquals("", PrefsStore.getString("html_source", null));
        assertEquals(1, broadcasts.size());
        // The report reaches the server off the main thread, so poll up to 500 times at 10 ms,
        // about five seconds, then let the assertion report whatever arrived.
        for (int i = 0; i < 500 && ServerRoute.server.reports(email).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Exactly one report, carrying the action code as text.
        assertEquals(List.of("100"), ServerRoute.server.reports(email));
    }

    @Test
    public void action111AppliesTheDatesTimeGapAndServerOffset() {
        // The server's clock is an hour ahead; it sends UTC to the second. The offset the service
        // keeps is that hour less the time the service takes to read its own clock.
        String serverTime = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(LocalDateTime.now(ZoneOffset.UTC).plusHours(1));
        // Both dates are expected to be copied unchanged, and time_gap "true" to turn enabled on.
        receive(message("action", "111", "current_time", serverTime,
                "inapp_valid_date", "20240701000000", "sub_valid_date", "20240801000000", "time_gap", "true"));

        assertEquals("20240701000000", AppUtils.configTimestamp);
        assertEquals("20240801000000", AppUtils.sessionId);
        assertTrue(AppUtils.enabled);
        // lastUpdateTime is compared as a double: 3 600 000 ms is the hour, with 60 000 ms allowed
        // either way.
        assertEquals(3600000.0, AppUtils.lastUpdateTime, 60000.0);
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void action401ShowsTheNotificationPartOnTheChannelItCreates() {
        // "gcm.n.e" set to "1" marks the bundle as having a notification part, from which
        // RemoteMessage reads gcm.n.title and gcm.n.body.
        receive(message("action", "401", "gcm.n.e", "1", "gcm.n.title", "Banker streak", "gcm.n.body", "Five in a row"));

        assertEquals(1, notifications().size());
        Notification notification = notifications().getNotification(0);
        assertEquals("Banker streak", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Five in a row", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel named by the notification has to exist on the manager, which is why the
        // service is expected to create it.
        assertNotNull(manager().getNotificationChannel(notification.getChannelId()));
        // a tap opens the app
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void messagesWithoutAnActionOrWithAnUnknownOneAreIgnored() {
        // The first message has no action and the second an unknown one; both carry a
        // sub_valid_date that would set sessionId and broadcast if it were applied.
        receive(message("title", "Hello", "message", "World", "sub_valid_date", "20240801000000"));
        receive(message("action", "999", "title", "Hello", "sub_valid_date", "20240801000000"));

        assertNull(AppUtils.sessionId);
        assertTrue(broadcasts.isEmpty());
        assertEquals(0, notifications().size());
    }
}
