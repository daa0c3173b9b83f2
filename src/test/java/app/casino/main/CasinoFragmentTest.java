/*
 * Drives the casino home screen under Robolectric. Each test launches MainActivity through
 * Start.launch and works the toolbar location spinner, the add-casino dialog, row taps and long
 * presses. It then checks the fragment's binding, the navigation back stack and the rows stored in
 * GameDatabase. Static helpers find the primary fragment under the nav host, idle the main looper
 * after each user action so posted work runs, and lay the RecyclerView out so its rows exist as
 * child views. ServerRoute starts once for the class, and the database singleton is cleared before
 * every test so each test begins with no casinos.
 */
package app.casino.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.main.GameDatabase;
import app.model.Casino;
import app.prefs.PrefsStore;
import com.galnerex.zenlarel.predictor2.MainActivity;
import com.galnerex.zenlarel.predictor2.R;
import com.galnerex.zenlarel.predictor2.Start;
import server.ServerRoute;

@RunWith(RobolectricTestRunner.class)
public class CasinoFragmentTest {

    /**
     * Runs once, before any test in the class, so requests the screen makes while launching have a
     * server to answer them.
     */
    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        ServerRoute.start();
    }

    /** A fresh process: the database opens on this run's application. */
    @Before
    public void freshProcess() {
        // Clearing the singleton makes the next getInstance build a new database, so casinos added
        // by an earlier test do not show up in this one.
        GameDatabase.instance = null;
    }

    /** The fragment of the screen shown. */
    public static Fragment screen(MainActivity activity) {
        // The nav host holds the screens, and the one shown is its child manager's primary
        // navigation fragment, which changes as the test navigates.
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static CasinoFragment home(MainActivity activity) {
        // The cast throws ClassCastException if another destination is on top, so call this only
        // while the home screen is shown.
        return (CasinoFragment) screen(activity);
    }

    public static void idle() {
        // Runs every task queued on the main looper; spinner selections, dialog clicks and
        // navigation post their work there, and without this it would not have taken effect when
        // the asserts run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a location in the toolbar spinner, as a user does. */
    public static void pickLocation(MainActivity activity, int position) {
        // setSelection only queues the selection listener, and the idle that follows delivers it
        // so the fragment reloads that location's casinos.
        activity.locationSpinner.setSelection(position);
        idle();
    }

    /** Opens the add-casino menu item, types the name and presses OK. */
    public static void addCasino(MainActivity activity, String name) {
        // clickMenuItem invokes the activity's menu handler for menu_add, which shows the name
        // dialog that getLatestAlertDialog then returns.
        shadowOf(activity).clickMenuItem(R.id.menu_add);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editVersion)).setText(name);
        // Pressing OK saves the name, and idling lets the list refresh before the caller reads it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static RecyclerView list(MainActivity activity) {
        // Re-reads the binding on every call, because the fragment shown can change after
        // navigation.
        return laidOut(home(activity).binding.recyclerView);
    }

    /** Lays a list out as the start does, so its rows are views. */
    public static RecyclerView laidOut(RecyclerView list) {
        return (RecyclerView) Start.laidOut(list);
    }

    public static String rowName(RecyclerView list, int row) {
        // Reads the name text of the row-th child view; the child index matches the list position
        // here because the list starts unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void casinosAreAddedPerLocationListedBySpinnerAndDeletedAfterConfirming() {
        MainActivity activity = Start.launch().get();
        // the configured locations and "Online" last
        assertEquals(6, activity.locationSpinner.getCount());
        assertEquals("Online", activity.locationSpinner.getItemAtPosition(5));

        // Location 0 starts with no casinos, yet the bottom layout is visible; the two casinos
        // added next are stored under that location.
        pickLocation(activity, 0);
        assertEquals(View.VISIBLE, home(activity).binding.bottomLayout.getVisibility());
        addCasino(activity, "Grand");
        addCasino(activity, "Royal");
        pickLocation(activity, 1);
        assertEquals(View.VISIBLE, home(activity).binding.bottomLayout.getVisibility());
        // A location with no casinos hides the list, and after the first add the list holds
        // exactly that casino.
        assertEquals(View.GONE, home(activity).binding.recyclerView.getVisibility());
        addCasino(activity, "Harbour");
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Harbour", rowName(list(activity), 0));

        // Switching back shows only location 0's two casinos, Grand then Royal, and not the one
        // added at location 1.
        pickLocation(activity, 0);
        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Grand", rowName(list, 0));
        assertEquals("Royal", rowName(list, 1));

        // long press, confirm: the row goes from the database and the list
        list.getChildAt(0).performLongClick();
        // The long press opens a confirm dialog, and its positive button deletes the first row,
        // Grand.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Royal", rowName(list, 0));
        // The location id is the string at index 0 of location_key, parsed as a long; the database
        // must now hold only Royal under it.
        ArrayList stored = GameDatabase.getInstance().getCasinosByLocation(Long.parseLong(activity.getResources().getStringArray(R.array.location_key)[0]));
        assertEquals(1, stored.size());
        assertEquals("Royal", ((Casino) stored.get(0)).name);
    }

    @Test
    public void onlineIsLocation100AnEmptyNameIsRefusedAndTheChosenLocationIsRestored() {
        MainActivity activity = Start.launch().get();
        // Position 5 is Online, and the query below shows that its casinos are stored under
        // location id 100.
        pickLocation(activity, 5);
        // A name made only of spaces is refused with a toast, and nothing is stored under id 100.
        addCasino(activity, "  ");
        assertTrue(ShadowToast.showedToast(activity.getString(2131951844)));
        assertEquals(0, GameDatabase.getInstance().getCasinosByLocation(100).size());
        addCasino(activity, "Live");
        Casino online = (Casino) GameDatabase.getInstance().getCasinosByLocation(100).get(0);
        assertEquals("Live", online.name);
        assertEquals("Online", online.locationName);
        // The spinner position is kept in PrefsStore as the string 5, which the next launch reads
        // back.
        assertEquals("5", PrefsStore.getString("selected_location_position", null));

        // the next start shows the same location and its casinos
        activity = Start.launch().get();
        assertEquals(5, activity.locationSpinner.getSelectedItemPosition());
        assertEquals("Live", rowName(list(activity), 0));
    }

    @Test
    public void aRowOpensItsTableOrLoginWhenOfflineAndItsIconOpensItsPatterns() {
        MainActivity activity = Start.launch().get();
        // Spinner position 2 stores its casinos under location id 3, the id queried on the next
        // line.
        pickLocation(activity, 2);
        addCasino(activity, "Crown");
        long id = ((Casino) GameDatabase.getInstance().getCasinosByLocation(3).get(0)).id;
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);

        // The row's edit icon opens the casino settings screen and passes the casino id as the
        // long argument casino.
        list(activity).getChildAt(0).findViewById(R.id.edit_button).performClick();
        idle();
        assertEquals(R.id.nav_casino_setting, nav.getCurrentDestination().getId());
        assertEquals(id, nav.getCurrentBackStackEntry().getArguments().getLong("casino"));
        nav.popBackStack();
        idle();

        // While online, a plain row tap pushes the table screen, whose entry carries the same id;
        // popping back to home, not inclusive, restores the list for the next tap.
        list(activity).getChildAt(0).performClick();
        idle();
        assertEquals(id, nav.getBackStackEntry(R.id.nav_table).getArguments().getLong("casino"));
        nav.popBackStack(R.id.nav_home, false);
        idle();

        // With no active network info, the same tap goes to the login screen instead of the table.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list(activity).getChildAt(0).performClick();
        idle();
        assertEquals(R.id.nav_login, nav.getCurrentDestination().getId());
    }

    @Test
    public void theHomePageVideosYoutubeButtonAndDoubleBack() {
        MainActivity activity = Start.launch().get();
        // The home fragment loads its page into webView1 by URL, and puts the embedded videos into
        // the other web views through loadData.
        CasinoFragment home = home(activity);
        // the page the server names in /showup
        assertEquals(View.VISIBLE, home.binding.webView1.getVisibility());
        assertTrue(shadowOf(home.binding.webView1).getLastLoadedUrl().contains("/home"));
        // five embedded videos
        assertTrue(shadowOf(home.binding.webView2).getLastLoadData().data.contains("youtube.com/embed/"));
        assertEquals(View.VISIBLE, home.binding.webView6.getVisibility());
        assertTrue(shadowOf(home.binding.webView6).getLastLoadData().data.contains("youtube.com/embed/"));

        // The dashboard button starts a VIEW intent aimed at the YouTube app package.
        home.requireView().findViewById(R.id.dashboardButton).performClick();
        Intent youtube = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, youtube.getAction());
        assertEquals("com.google.android.youtube", youtube.getPackage());

        // the phone's clock
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // The first back press only shows the exit toast and leaves the activity running; a second
        // press right after it finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.exit_title)));
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
