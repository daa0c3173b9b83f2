/*
 * Checks the analysis screen reached from the table screen's menu: each test sets up a fresh phone
 * with a paid member, a casino and a table "T1", enters hands through TableFragmentTest's helpers,
 * then picks a saved game in the start-time spinner and reads the counts, the road grids and the
 * calls made to the chart web views. Screens supplies the shared navigation, settling and
 * road-reading helpers.
 */
package com.galnerex.zenlarel.predictor.ui.home;

import static com.galnerex.zenlarel.predictor.ui.home.Screens.columns;
import static com.galnerex.zenlarel.predictor.ui.home.Screens.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galnerex.zenlarel.predictor.R;

import app.crypto.CryptoUtil;
import app.prefs.PrefsStore;
import bridge.JsBridge;

@RunWith(RobolectricTestRunner.class)
public class AnalysisFragmentTest {
    /**
     * Id of the casino created in setup, under which the table is made and the hands are entered.
     */
    long casino;

    @Before
    public void paidMemberWithACasinoTable() throws Exception {
        Screens.freshPhone();
        Screens.paidMember();
        casino = Screens.casino("Lisboa", 1, null);
        Screens.table(casino, "T1");
    }

    /** Two games entered on the table screen, then its menu's analysis. */
    static AnalysisFragment analysisOfTwoGames(long casino, String[] first, String[] second) {
        TableFragment table = TableFragmentTest.handsOnTable(casino, first);
        Screens.menu(R.id.menu_new_round);
        TableFragmentTest.confirm();
        for (String hand : second) {
            TableFragmentTest.hand(table, hand);
        }
        Screens.menu(R.id.menu_analysis);
        return (AnalysisFragment) Screens.current();
    }

    /**
     * Settling after the selection lets the screen redraw its counts for the chosen game.
     */
    static AnalysisFragment choose(AnalysisFragment screen, int position) {
        screen.startTimeSpinner.setSelection(position);
        settle();
        return screen;
    }

    static String text(AnalysisFragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void eachSavedGameOfTheTableShowsItsCounts() {
        AnalysisFragment screen = analysisOfTwoGames(casino, new String[]{"B", "P", "T"}, new String[]{"P", "P"});
        // a label first, then the games newest first
        assertEquals(3, screen.startTimeSpinner.getCount());
        assertEquals("0", text(screen, R.id.tv_total));

        // Position 1 is the newer game, P and P, so total and player are both 2; position 2 is the
        // older B, P, T with one banker and one tie; the label at 0 shows zeros.
        choose(screen, 1);
        assertEquals("2", text(screen, R.id.tv_total));
        assertEquals("2", text(screen, R.id.tv_player));
        choose(screen, 2);
        assertEquals("3", text(screen, R.id.tv_total));
        assertEquals("1", text(screen, R.id.tv_banker));
        assertEquals("1", text(screen, R.id.tv_tie));
        choose(screen, 0);
        assertEquals("0", text(screen, R.id.tv_total));
    }

    @Test
    public void countsLeavePairsOutOfTheTotalAndTheRoadsDrawTheGame() {
        // Upper-case letters are the winner and lower-case ones pairs: Ppb and Bp give two player
        // pairs, Ppb and Tb two banker pairs, and the five hands total 5 whatever their pairs;
        // position 2 is this first game, as the second was left empty.
        AnalysisFragment screen = choose(analysisOfTwoGames(casino, new String[]{"Ppb", "Tb", "B", "Bp", "P"}, new String[0]), 2);

        assertEquals("5", text(screen, R.id.tv_total));
        assertEquals("2", text(screen, R.id.tv_player));
        assertEquals("2", text(screen, R.id.tv_banker));
        assertEquals("1", text(screen, R.id.tv_tie));
        assertEquals("2", text(screen, R.id.tv_player_pair));
        assertEquals("2", text(screen, R.id.tv_banker_pair));
        assertEquals(Arrays.asList(Arrays.asList(R.drawable.player_pb, R.drawable.tie_b, R.drawable.banker, R.drawable.banker_pp,
                R.drawable.player)), columns(screen.viewBinding.numberRoadLayout));
        // The grouped road leaves the tie out, starts a new column when the winner changes, and
        // pads each column to six cells with 0.
        assertEquals(Arrays.asList(Arrays.asList(R.drawable.player_pb, 0, 0, 0, 0, 0), Arrays.asList(R.drawable.banker, R.drawable.banker_pp,
                0, 0, 0, 0), Arrays.asList(R.drawable.player, 0, 0, 0, 0, 0)), columns(screen.viewBinding.groupedRoadLayout));
        assertEquals(Arrays.asList(Arrays.asList(R.drawable.road1_p, R.drawable.road1_p, 0, 0, 0, 0)),
                columns(screen.viewBinding.firstRoadLayout));
    }

    @Test
    public void theStoredAnalysisPageGetsTheGameAndItsAnswerReachesTheChart() {
        TableFragmentTest.handsOnTable(casino, "Pp", "B");
        // the page as the app keeps it, encrypted with the member's key
        String page = "<html><body><script>function parseData(json, start) {}</script></body></html>";
        // Stored encrypted with the member's current key, as the app keeps it.
        PrefsStore.putString("html_source", CryptoUtil.encrypt(page, CryptoUtil.secureKey));
        Screens.menu(R.id.menu_analysis);
        AnalysisFragment screen = choose((AnalysisFragment) Screens.current(), 1);

        // The page is expected to be decrypted and loaded as is.
        assertEquals(page, shadowOf(screen.chartWebView).getLastLoadDataWithBaseURL().data);
        // The chosen game reaches the page as a JSON string passed to parseData.
        assertEquals("javascript:parseData('[{\"v\":0,\"p\":1,\"d\":-1},{\"v\":1,\"p\":0,\"d\":-1}]', 9);",
                shadowOf(screen.chartWebView).getLastLoadedUrl());

        ((JsBridge) shadowOf(screen.chartWebView).getJavascriptInterface("Android")).showChartMartinIndex("0,1,2", "1,0,0");
        // Lets the work the bridge posted run before the assertions.
        settle();
        assertEquals("javascript:showChartMartinIndex('0,1,2', '1,0,0')",
                shadowOf((WebView) screen.viewBinding.martinChart.h).getLastLoadedUrl());
        assertEquals("2", text(screen, R.id.tv_count1));
        assertEquals("0", text(screen, R.id.tv_count2));
    }
}
