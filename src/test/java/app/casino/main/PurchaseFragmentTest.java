/*
 * Exercises the purchase screen for a registered member. open registers the member with the server
 * through an encrypted form post, stores the email, launches MainActivity, picks the drawer's
 * purchase item and takes PurchaseFragment from the nav host. Tests build purchases from JSON and
 * hand them to BillingClient, then check how the in-app valid date in AppUtils.configTimestamp
 * moves, whether purchases are consumed, and which toasts and panels appear. Start.settle runs
 * pending work after each tap. After each test the controller is torn down so the screen's billing
 * connection closes.
 */
package app.casino.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.galnerex.casino.android.BaseApplication;
import com.galnerex.zenlarel.predictor2.MainActivity;
import com.galnerex.zenlarel.predictor2.Start;
import com.google.android.gms.internal.play_billing.M_2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.crypto.CryptoUtil;
import app.net.AppUtils;
import app.prefs.PrefsStore;
import server.ServerRoute;

@RunWith(RobolectricTestRunner.class)
public class PurchaseFragmentTest {
    /**
     * Has to match the server URL the app uses, because both the registration and the PayPal page
     * are fetched under it.
     */
    static final String BASE = "https://www.app-server.example/predictor/zenlarel/mobile8";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    static final long DAY = 86400000L;

    ActivityController<MainActivity> controller;
    PurchaseFragment screen;
    long now;

    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        ServerRoute.start();
    }

    /** The screen's billing client disconnects with it. */
    @After
    public void close() {
        // controller stays null when open fails before the launch, and then teardown is skipped.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A member registered on stubs/server (its device clock off by clockOff minutes) whose email the phone
     * keeps from a login; then the start, and the drawer's purchase item.
     */
    void open(String email, int clockOff) throws Exception {
        // The shadow clock and the field share one instant, so validFor measures from the same
        // moment the screen used.
        now = Instant.now().toEpochMilli();
        SystemClock.setCurrentTimeMillis(now);
        // Every test starts from the same fixed valid date, so the member counts as unpaid until a
        // purchase moves it.
        AppUtils.configTimestamp = "20210101000000";
        // The first 32 characters of a UUID, hex digits and dashes, serve as this request's secure
        // key.
        String key = UUID.randomUUID().toString().substring(0, 32);
        // androidUpdateDate is local time shifted by clockOff minutes, in yyyyMMddHHmmss form;
        // with clockOff 30 the device clock reads half an hour ahead, and the screen answers that
        // with the info panel.
        String device = LocalDateTime.now().plusMinutes(clockOff).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        String member = "<Member><email>" + email + "</email><password>secret</password><nickname>Kim</nickname>"
                + "<androidUpdateDate>" + device + "</androidUpdateDate></Member>";
        HttpURLConnection register = (HttpURLConnection) new URL(BASE + "/register").openConnection();
        register.setDoOutput(true);
        try (OutputStream out = register.getOutputStream()) {
            // The member XML is encrypted under the key and then URL-encoded, and the key is sent
            // beside it.
            out.write(("secureKey=" + key + "&xmlMessage=" + URLEncoder.encode(CryptoUtil.encrypt(member, key), "UTF-8")).getBytes("UTF-8"));
        }
        // A resultCode of 1 means the registration was accepted; the test stops here otherwise.
        assertEquals(1, new JSONObject(new String(register.getInputStream().readAllBytes(), "UTF-8")).getInt("resultCode"));
        PrefsStore.putString("email", email);
        controller = Start.launch();
        MainActivity activity = controller.get();
        // The numeric id is the drawer's purchase item, and the listener is called directly, as a
        // tap would call it.
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(2131296705));
        Start.settle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(com.galnerex.zenlarel.predictor2.R.id.nav_host_fragment);
        screen = (PurchaseFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static Purchase purchase(String orderId, String product, long time) throws Exception {
        // A purchaseState of 1 is a completed purchase in Play Billing's JSON, and the token is
        // built from the order id so that each purchase is distinct.
        return new Purchase(new JSONObject().put("orderId", orderId).put("productIds", new JSONArray().put(product))
                .put("purchaseState", 1).put("purchaseTime", time).put("purchaseToken", "token-" + orderId).toString(), "");
    }

    static void tap(View view) {
        view.performClick();
        Start.settle();
    }

    static String text(int id) {
        return BaseApplication.instance.getString(id);
    }

    /** Millis from now to the in-app valid date. */
    long validFor() {
        // Converts the yyyyMMddHHmmss valid date to epoch millis and subtracts now; a three-day
        // plan bought now gives about 3 × 86,400,000 = 259,200,000.
        return AppUtils.toMillis(AppUtils.configTimestamp) - now;
    }

    @Test
    public void aPlanAndBuyEndWithoutAPurchaseAndPayPalOpensTheServersPage() throws Exception {
        open("unpaid@purchase.test", 0);
        // Before a plan is picked, the buy button is hidden but keeps its space, and with the
        // device clock correct the info panel is gone.
        assertEquals(View.INVISIBLE, screen.binding.primaryButton.getVisibility());
        assertEquals(View.GONE, screen.binding.infoLayout.getVisibility());

        tap(screen.binding.oneDayCheck);
        // Picking one day loads that plan's product details, with the id one.day, and reveals the
        // buy button.
        assertEquals("one.day", screen.productDetails.getProductId());
        assertEquals(View.VISIBLE, screen.binding.primaryButton.getVisibility());
        screen.binding.confirmCheck.setChecked(true);
        // The owned list is taken before buying so it can be compared afterwards: the flow ends
        // with the toast, adds no purchase and leaves the valid date unchanged.
        List<Purchase> owned = BillingClient.ownedPurchases();
        tap(screen.binding.primaryButton);
        assertTrue(ShadowToast.showedToast(text(2131951654)));
        assertEquals(owned, BillingClient.ownedPurchases());
        assertEquals("20210101000000", AppUtils.configTimestamp);

        // PayPal opens a VIEW intent on the server's page for this email and an encoded message,
        // and fetching that URL shows the chosen plan.
        tap(screen.binding.secondaryButton);
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        String url = page.getDataString();
        assertTrue(url.startsWith(BASE + "/paypal/page?email=unpaid@purchase.test&message="));
        String shown = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
        assertTrue(shown, shown.contains("unpaid@purchase.test: plan one.day"));
    }

    @Test
    public void aPurchaseHandedInIsReportedThenConsumedAndTheValidDateMoves() throws Exception {
        open("paid@purchase.test", 0);
        tap(screen.binding.threeDaysCheck);
        // The purchase time is now, so the three days count from now.
        Purchase paid = purchase("GPA.3333-1", "three.days", now);
        // Handing the purchase in calls the screen's purchase listener, and settle lets it report
        // to the server and consume the purchase.
        BillingClient.handPurchase(paid);
        Start.settle();

        // The valid date lands within one minute of three days from now.
        assertTrue(Math.abs(validFor() - 3 * DAY) < 60000);
        assertFalse("consumed", BillingClient.ownedPurchases().contains(paid));
        // The drawer header's valid-until text shows the new valid date in the form M_2.shownDate
        // gives.
        TextView validUntil = controller.get().navigationView.getHeaderView(0).findViewById(2131296981);
        assertEquals(M_2.shownDate(AppUtils.configTimestamp), validUntil.getText().toString());
    }

    @Test
    public void onResumeADayPlanIsRestoredButATrialOlderThanADayIsNot() throws Exception {
        // Both purchases are two days old and are already owned before the screen opens.
        Purchase oldTrial = purchase("GPA.0001-1", "one.trial", Instant.now().toEpochMilli() - 2 * DAY);
        Purchase week = purchase("GPA.7777-1", "seven.days", Instant.now().toEpochMilli() - 2 * DAY);
        BillingClient.handPurchase(oldTrial);
        BillingClient.handPurchase(week);
        open("restore@purchase.test", 0);
        // Pausing and resuming runs the screen's restore of owned purchases.
        controller.pause().resume();
        Start.settle();

        // The seven-day plan counts from now, not from its purchase time, and that purchase is
        // consumed; the trial older than a day stays owned and unacknowledged.
        assertTrue(Math.abs(validFor() - 7 * DAY) < 60000);
        assertFalse("consumed", BillingClient.ownedPurchases().contains(week));
        assertTrue(BillingClient.ownedPurchases().contains(oldTrial));
        assertFalse(oldTrial.isAcknowledged());
    }

    @Test
    public void buyNeedsAnEmailAndTheConfirmCheckAndAClockOffShowsTheFreeTimeInfo() throws Exception {
        // With the device clock 30 minutes off, the free-time info panel is visible.
        open("rules@purchase.test", 30);
        assertEquals(View.VISIBLE, screen.binding.infoLayout.getVisibility());
        tap(screen.binding.trialCheck);

        // Buying without the confirm check shows a toast and goes no further.
        tap(screen.binding.primaryButton);
        assertTrue(ShadowToast.showedToast(text(2131951670)));
        // With the check on but the stored email cleared, buying shows a different toast, and the
        // toast a launched flow would show never appears.
        PrefsStore.putString("email", "");
        screen.binding.confirmCheck.setChecked(true);
        tap(screen.binding.primaryButton);
        assertTrue(ShadowToast.showedToast(text(2131951864)));
        assertFalse("no flow was launched", ShadowToast.showedToast(text(2131951654)));
    }
}
