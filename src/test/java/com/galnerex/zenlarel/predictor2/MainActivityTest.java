/*
 * Tests the main activity's start-up and drawer routing against the server routed by ServerRoute.
 * signedIn registers a member and stores the email and nickname the way a login does. Before each
 * test the static timestamp, session id and key are reset, so every launch starts without valid
 * dates or a key. The first test follows one start through the drawer header, the start-up jobs, a
 * purchase report and the two broadcast receivers. The second selects drawer items without and
 * then with a stored email.
 */
package com.galnerex.zenlarel.predictor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;

import java.util.TreeMap;
import java.util.UUID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import app.crypto.CryptoUtil;
import app.net.AppUtils;
import app.prefs.PrefsStore;
import server.ServerRoute;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The server routing is started once for the class. Each test then registers its own member
     * under a different email.
     */
    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        ServerRoute.start();
    }

    /** A fresh process: no valid dates or session key yet. */
    @Before
    public void freshProcess() {
        // The valid-date timestamp is reset to this value, which the header test expects to see as
        // the past, highlighted date.
        AppUtils.configTimestamp = "20210101000000";
        AppUtils.sessionId = "";
        CryptoUtil.secureKey = null;
    }

    /** Registers a member on stubs/server and stores the email and nickname as a login does; returns the key. */
    static String signedIn(String email) throws Exception {
        // A UUID string is 36 characters long, so the key keeps its first 32, hyphens included.
        String key = UUID.randomUUID().toString().substring(0, 32);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("xmlMessage", CryptoUtil.encrypt("<Member><email>" + email + "</email><password>secret</password>"
                + "<nickname>Kim</nickname><timeZone>UTC</timeZone></Member>", key));
        params.put("secureKey", key);
        // The test requires resultCode 1 from /register before it stores the login.
        assertEquals(1, ServerRoute.post("/register", params).getInt("resultCode"));
        PrefsStore.putString("email", email);
        PrefsStore.putString("nickname", "Kim");
        return key;
    }

    static TextView header(MainActivity activity, int id) {
        // The fields read here sit in the drawer's first header view.
        return activity.navigationView.getHeaderView(0).findViewById(id);
    }

    static int screen(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void theStartShowsTheDrawerHeaderWithTheValidDatesFromMemberInfo() throws Exception {
        String email = "header@start.test";
        signedIn(email);
        MainActivity activity = Start.launch().get();

        // The header shows the stored nickname and email. The two drawer items checked next are
        // not visible at this start.
        assertEquals("Kim", header(activity, 2131296960).getText().toString());
        assertEquals(email, header(activity, 2131296959).getText().toString());
        assertFalse(activity.navigationView.getMenu().findItem(2131296712).isVisible());
        assertFalse(activity.navigationView.getMenu().findItem(R.id.nav_record).isVisible());
        // unpaid: the valid-until date is in the past, in the highlight colour
        TextView expiry = header(activity, 2131296981);
        // Without a purchase, the expiry shows the reset timestamp as formatted by shownDate, in
        // the highlight colour resource. The start must also have fetched the member key.
        assertEquals(com.google.android.gms.internal.play_billing.M_2.shownDate("20210101000000"), expiry.getText().toString());
        assertEquals(activity.getColor(2131099702), expiry.getCurrentTextColor());
        assertNotNull("the member key came back", CryptoUtil.secureKey);

        // the other start-up jobs: channel, /showup popup, update check without a store, storage permission
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel("Casino Modeling"));
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popup.isShowing());
        assertTrue(ShadowToast.showedToast(activity.getString(app.net.R.string.check_update)));
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // a purchase report makes the in-app date valid; the next start shows it in white
        TreeMap<String, String> purchase = new TreeMap<>();
        purchase.put("email", email);
        // The purchase report is encrypted with the key fetched at start. The server answers with
        // the new in-app valid date, and the next start shows it in white.
        purchase.put("xmlMessage", CryptoUtil.encrypt("<ZenlarelPurchaseHistory><purchaseSku>one.day</purchaseSku>"
                + "<purchaseState>1</purchaseState><purchaseToken>t-1</purchaseToken></ZenlarelPurchaseHistory>", CryptoUtil.secureKey));
        String validDate = ServerRoute.post("/purchase/inapp", purchase).getString("inapp_valid_date");
        activity = Start.launch().get();
        expiry = header(activity, 2131296981);
        assertEquals(com.google.android.gms.internal.play_billing.M_2.shownDate(validDate), expiry.getText().toString());
        assertEquals(activity.getColor(android.R.color.white), expiry.getCurrentTextColor());

        // the receivers: a push message's new dates are shown again, the overlay brings the activity back
        AppUtils.configTimestamp = "20210101000000";
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("sub_valid_date"));
        activity.sendBroadcast(new Intent("MOVE_TO_FRONT_ACTIVITY").setPackage(activity.getPackageName()));
        Start.settle();
        assertEquals(activity.getColor(2131099702), expiry.getCurrentTextColor());
        Intent front = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), front.getComponent().getClassName());
        assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void drawerItemsRouteAsMenuActionListenerSaysWithAndWithoutAStoredEmail() throws Exception {
        PrefsStore.putString("email", null);
        ActivityController<MainActivity> controller = Start.launch();
        MainActivity activity = controller.get();
        // without an email, purchase and both scan items go to login first
        for (int item : new int[]{2131296705, 2131296708, 2131296714}) {
            activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(item));
            assertEquals(2131296712, screen(activity));
        }
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(2131296716));
        assertEquals(2131296716, screen(activity));
        // This item starts an external intent addressed to the Telegram package rather than
        // navigating.
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(2131296905));
        Intent telegram = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.telegram.messenger", telegram.getPackage());
        // The first activity is torn down before the signed-in launch, so the two starts don't
        // overlap.
        controller.pause().stop().destroy();

        // signed in but unpaid: purchase opens, the scan items go to purchase
        signedIn("drawer@start.test");
        activity = Start.launch().get();
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(2131296705));
        assertEquals(2131296705, screen(activity));
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(2131296712));
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(2131296708));
        assertEquals(2131296705, screen(activity));
    }
}
