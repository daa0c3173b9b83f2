/*
 * Tests the casino pattern settings screen by driving it the way a user does. CasinoFragmentTest's
 * helpers launch the home screen, pick a location and add a casino. openPatterns taps that
 * casino's edit button, and addPattern opens the pattern dialog, taps the given buttons and
 * presses OK. Results are read back through stored(), which takes the first casino of location 1.
 * The pattern list and the casino's setting JSON are checked after adding, deleting and reopening.
 */
package com.galnerex.zenlarel.predictor.ui.setting;

import static app.casino.main.CasinoFragmentTest.addCasino;
import static app.casino.main.CasinoFragmentTest.idle;
import static app.casino.main.CasinoFragmentTest.laidOut;
import static app.casino.main.CasinoFragmentTest.list;
import static app.casino.main.CasinoFragmentTest.pickLocation;
import static app.casino.main.CasinoFragmentTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.main.GameDatabase;
import app.model.Casino;
import com.galnerex.zenlarel.predictor2.MainActivity;
import com.galnerex.zenlarel.predictor2.R;
import com.galnerex.zenlarel.predictor2.Start;
import server.ServerRoute;

@RunWith(RobolectricTestRunner.class)
public class ZenlarelCasinoSettingsFragmentTest {

    /**
     * The server routing is started once for the whole class.
     */
    @BeforeClass
    public static void routeTheServerHost() throws Exception {
        ServerRoute.start();
    }

    @Before
    public void freshProcess() {
        // The cached database instance is cleared so that no test reuses the one an earlier test
        // left behind.
        GameDatabase.instance = null;
    }

    /** Adds a casino on the home screen and opens its patterns with its icon. */
    static ZenlarelCasinoSettingsFragment openPatterns(MainActivity activity) {
        // This taps the first laid-out row of the home list, so it needs the added casino to be
        // showing.
        list(activity).getChildAt(0).findViewById(R.id.edit_button).performClick();
        idle();
        return (ZenlarelCasinoSettingsFragment) screen(activity);
    }

    /** Opens the add-pattern dialog, taps the given buttons and presses OK. */
    static void addPattern(ZenlarelCasinoSettingsFragment screen, int... buttons) {
        screen.requireView().findViewById(R.id.add_bettingPattern).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int button : buttons) {
            dialog.findViewById(button).performClick();
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Casino stored() {
        // stored assumes the casino added by homeWithOneCasino is the first one listed for
        // location 1.
        return (Casino) GameDatabase.getInstance().getCasinosByLocation(1).get(0);
    }

    static MainActivity homeWithOneCasino() {
        MainActivity activity = Start.launch().get();
        // The first location in the picker is chosen before the casino is added, so the casino
        // lands under it.
        pickLocation(activity, 0);
        addCasino(activity, "Grand");
        return activity;
    }

    @Test
    public void patternsAreAddedAndDeletedAndTheStoredOnesShowOnReopening() {
        MainActivity activity = homeWithOneCasino();
        ZenlarelCasinoSettingsFragment screen = openPatterns(activity);
        screen.requireView().findViewById(R.id.add_bettingPattern).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // big road P, B, then clear takes the B off again
        dialog.findViewById(R.id.b11r).performClick();
        dialog.findViewById(R.id.b01c).performClick();
        dialog.findViewById(R.id.b02c).performClick();
        dialog.findViewById(R.id.b01c).performClick();
        // The preview row i00r must hold exactly two children after these four taps, which pins
        // down what the clear tap does.
        assertEquals(2, ((LinearLayout) dialog.findViewById(R.id.i00r)).getChildCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        addPattern(screen, R.id.b01r, R.id.b02r, R.id.b11c, R.id.b20r_1);
        // laidOut forces a layout pass, so the list's row views exist to be long-clicked. Both
        // patterns are in the adapter and in the casino's stored setting.
        RecyclerView patterns = laidOut((RecyclerView) screen.binding.patternList);
        assertEquals(2, patterns.getAdapter().getItemCount());
        assertEquals(2, stored().getPatterns().size());

        // A long click followed by confirming deletes the first pattern and leaves the second.
        patterns.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Leaving the screen and opening it again shows the list is rebuilt from the stored
        // casino, not kept in the fragment.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigateUp();
        idle();
        screen = openPatterns(activity);
        assertEquals(1, ((RecyclerView) screen.binding.patternList).getAdapter().getItemCount());
        // the table screen reads the same list from the casino
        List patternsOfTable = stored().getPatterns();
        assertEquals(1, patternsOfTable.size());
        // Each stored pattern comes back as a map from a road key to its list of results.
        Map pattern = (Map) patternsOfTable.get(0);
        assertEquals(List.of("T"), pattern.get("aone"));
        assertEquals(List.of("P"), pattern.get("china1"));
        assertEquals(List.of("P"), pattern.get("china2"));
        assertEquals(List.of("B"), pattern.get("china3"));
    }

    @Test
    public void theSettingJsonGetsItsFirstPatternAndKeepsTheColourOptionsAcrossAnAdd() throws Exception {
        MainActivity activity = homeWithOneCasino();
        // A new casino has no setting. The first pattern added writes JSON that holds only
        // betting_pattern.
        assertNull(stored().setting);
        ZenlarelCasinoSettingsFragment screen = openPatterns(activity);
        addPattern(screen, R.id.b11r);
        assertEquals("{\"betting_pattern\":[{\"aone\":[\"P\"]}]}", stored().setting);

        screen.requireView().findViewById(R.id.includeColorPatterns).performClick();
        ((Switch) screen.binding.toggleView).setChecked(true);
        assertEquals(2, stored().getColor());
        addPattern(screen, R.id.b10c);
        JSONObject setting = new JSONObject(stored().setting);
        assertEquals(2, setting.getInt("color"));
        assertEquals("Y", setting.getString("wrong_predicted_value_color"));
        assertEquals(2, setting.getJSONArray("betting_pattern").length());
        assertEquals("B", setting.getJSONArray("betting_pattern").getJSONObject(1).getJSONArray("china1").getString(0));
        // an empty dialog adds nothing
        addPattern(screen);
        assertEquals(2, stored().getPatterns().size());
    }
}
