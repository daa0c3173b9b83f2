/*
 * Tests the points screen against the stub server: members are registered and linked to a referrer
 * through ServerRoute before the app is launched as a signed-in phone, then the test navigates to
 * the points destination and waits for the total text to change. It covers listing referred
 * members, spending points through the amount spinner and a confirm dialog, the limits on the
 * amount, blocked member types and a missing network. Loads and sends finish on other threads, so
 * the tests poll, or sleep and idle the main looper, before asserting.
 */
package com.galnerex.casino.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.zenlarel.predictor2.MainActivity;
import com.galnerex.zenlarel.predictor2.R;
import com.galnerex.zenlarel.predictor2.Start;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.PointRecord;
import app.main.GameDatabase;
import app.prefs.PrefsStore;
import server.ServerRoute;

/** The points screen, reached by navigating to its destination from MainActivity, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class PointFragmentTest {
    MainActivity activity;

    @Before
    public void route() throws Exception {
        ServerRoute.start();
        // Drops the static database instance a previous test left behind.
        GameDatabase.instance = null;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Posts to the stub server directly, bypassing the app, naming referrer as the member who
     * referred email.
     */
    static void nameReferrer(String email, String referrer) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", email);
        params.put("name", referrer);
        ServerRoute.post("/referrer/add", params);
    }

    /** Starts the app as the phone of a signed-in member and opens the points destination. */
    PointFragment open(String email) throws Exception {
        // Set before launching so the app starts as this member's phone.
        PrefsStore.putString("email", email);
        activity = Start.launch().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_point);
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (PointFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Reads "0" before any load and a decimal such as "2.0" after one; the tests wait on this
     * text.
     */
    static String total(PointFragment points) {
        return points.binding.totalPointText.getText().toString();
    }

    static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aMemberWithPointsSeesTheReferredMembersAndUsesTwoPoints() throws Exception {
        ServerRoute.register("host@points.test", "Host");
        ServerRoute.register("one@points.test", "One");
        ServerRoute.register("two@points.test", "Two");
        nameReferrer("one@points.test", "host@points.test");
        nameReferrer("two@points.test", "host@points.test");

        PointFragment points = open("host@points.test");
        // Two referred members give one point each, so the total reads "2.0".
        await(() -> total(points).equals("2.0"));
        assertEquals("2.0", total(points));
        RecyclerView list = points.binding.pointList;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("One", ((PointRecord) points.adapter.items.get(0)).nickname);
        // A RecyclerView creates no child rows until it is measured and laid out; a 480 by 800 box
        // fits both rows, so getChildAt(1) exists.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.call_no)).getText().toString());
        // the day the points came, as month-day
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("MM-dd")),
                ((TextView) list.getChildAt(1).findViewById(R.id.btnCall)).getText().toString());

        // The spinner lists amounts 1 to 5 from position 0, so position 1 is 2 points; spending
        // them takes the total from 2.0 to 0.0.
        points.binding.amountSpinner.setSelection(1);
        points.binding.useButton.performClick();
        confirm();
        await(() -> total(points).equals("0.0"));
        // The success toast is formatted with the amount used, "2".
        assertEquals(activity.getString(2131951874, "2"), ShadowToast.getTextOfLatestToast());
        assertEquals("0.0", total(points));
    }

    @Test
    public void onlyOneToFivePointsWithinTheTotalCanBeUsed() throws Exception {
        ServerRoute.register("few@points.test", "Few");
        ServerRoute.register("friend@points.test", "Friend");
        nameReferrer("friend@points.test", "few@points.test");
        PointFragment points = open("few@points.test");
        await(() -> total(points).equals("1.0"));

        Spinner amounts = points.binding.amountSpinner;
        // Exactly five choices, 1 at the first position and 5 at the last.
        assertEquals(5, amounts.getCount());
        assertEquals(1, amounts.getItemAtPosition(0));
        assertEquals(5, amounts.getItemAtPosition(4));

        // Cleared so the null check below shows that no confirm dialog opened.
        ShadowAlertDialog.reset();
        // Asking for 2 points with a total of 1.0 is refused by a toast before any dialog.
        amounts.setSelection(1);
        points.binding.useButton.performClick();
        assertEquals(activity.getString(2131951856), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void blockedMemberTypesLoadAndSendNothing() throws Exception {
        ServerRoute.register("blocked@points.test", "Blocked");
        ServerRoute.register("other@points.test", "Other");
        // Type B on the server, and on the phone where this member signed in before.
        ServerRoute.server.setMemberType("blocked@points.test", "B");
        PrefsStore.putString("member_type", "B");
        PointFragment points = open("blocked@points.test");
        // Gives a load time to arrive; the total staying "0" shows none was made.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", total(points));

        // Tries to name a referrer and confirms, which for type B is expected to send nothing.
        points.binding.referrerInput.setText("other@points.test");
        points.binding.referrerButton.performClick();
        confirm();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", "blocked@points.test");
        // Asked directly, the server still has an empty referrer for the member.
        assertEquals("", ServerRoute.post("/point/list", params).getString("referrer"));
    }

    @Test
    public void withoutANetworkTheListIsNotAsked() throws Exception {
        ServerRoute.register("offline@points.test", "Offline");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PointFragment points = open("offline@points.test");
        // The no-network toast appears on opening, and the total keeps its initial "0".
        assertEquals(activity.getString(R.string.users_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("0", total(points));
    }
}
