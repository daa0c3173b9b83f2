/*
 * Tests the table screen end to end under Robolectric. Before each test the process is reset, a
 * paid member is signed in, and one casino with table T1 is written to the app's database. Each
 * test then opens that table through the home list, enters hands by tapping the screen's own radio
 * buttons, boxes and save button, and checks the stored rows, the counters, the drawn roads and
 * what the server replied. hand taps in one hand, handsOnTable opens the screen and taps in a
 * sequence, text reads a label, and cells and BigRoad turn road views into values an assertion can
 * compare.
 */
package com.galnerex.zenlarel.predictor.ui.home;

import static com.galnerex.zenlarel.predictor.ui.home.Screens.columns;
import static com.galnerex.zenlarel.predictor.ui.home.Screens.rows;
import static com.galnerex.zenlarel.predictor.ui.home.Screens.settle;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import server.ServerRoute;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import com.galnerex.zenlarel.predictor.R;

import app.crypto.CryptoUtil;
import app.model.ZenlarelNumber;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {
    /**
     * These are the drawable ids that road cells are compared against. Screens.columns reports an
     * empty cell as 0, so 0 never stands for one of these.
     */
    static final int P = R.drawable.player, B = R.drawable.banker, T = R.drawable.tie;

    String email;
    /**
     * These are the row ids returned by SQLite's insert. Tests splice them into SQL and use them
     * to find the casino's row in the home list.
     */
    long casino;
    long table;

    @Before
    public void paidMemberWithACasinoTable() throws Exception {
        Screens.freshPhone();
        email = Screens.paidMember();
        // The setting gives the casino colour 1 and one stored pattern whose aone entry is B, B,
        // P. The pattern test expects those three icons, and the analysis test expects colour 1 in
        // the fragment's arguments.
        casino = Screens.casino("Lisboa", 1, "{\"color\":1,\"betting_pattern\":[{\"aone\":[\"B\",\"B\",\"P\"]}]}");
        // The prediction test asks the server under the name Lisboa_T1, which matches this casino
        // and table name.
        table = Screens.table(casino, "T1");
    }

    /** Picks the result (and pair/banker-6 boxes) and taps save, as the user does. */
    static void hand(TableFragment screen, String hand) {
        // A hand string's first character picks the radio: P for player, B for banker, anything
        // else for tie. A lowercase p or b ticks the player or banker pair, and a 6 ticks banker
        // six. For example, "B6b" gives banker with the banker pair and banker six ticked and the
        // player pair unticked.
        int radio = hand.charAt(0) == 'P' ? R.id.radio_player : hand.charAt(0) == 'B' ? R.id.radio_banker : R.id.radio_tie;
        View root = screen.requireView();
        // The pair boxes are set both ways on every hand, so a box left ticked by the previous
        // hand is cleared. Banker six below is only ever ticked here, never unticked.
        root.findViewById(radio).performClick();
        ((CheckBox) root.findViewById(R.id.check_player_pair)).setChecked(hand.contains("p"));
        ((CheckBox) root.findViewById(R.id.check_banker_pair)).setChecked(hand.contains("b"));
        if (hand.contains("6")) {
            ((CheckBox) root.findViewById(R.id.check_banker_six)).setChecked(true);
        }
        root.findViewById(R.id.btn_save).performClick();
        // Settling after each save lets the write and the redraw finish before the next hand is
        // tapped or an assertion reads the screen.
        settle();
    }

    static TableFragment handsOnTable(long casino, String... hands) {
        // With no hands this only opens the screen, which some tests need in order to call the
        // road builders or the menu.
        TableFragment screen = Screens.openTable(casino);
        for (String hand : hands) {
            hand(screen, hand);
        }
        return screen;
    }

    static String text(TableFragment screen, int id) {
        return ((TextView) screen.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void handsEnteredOnACasinoTableAreSavedAndDrawn() {
        // P, B and T are these five hands entered in order.
        TableFragment screen = handsOnTable(casino, "B", "B", "Pp", "T", "B6b");

        // The query joins each number row to its game and keeps only this table's games, in
        // insertion order. An unticked box is stored as null, not N, and every row stays N for
        // send_result until a new game uploads it.
        assertEquals(Arrays.asList(
                "value=B ppair=null bpair=null banker6=null send_result=N",
                "value=B ppair=null bpair=null banker6=null send_result=N",
                "value=P ppair=Y bpair=null banker6=null send_result=N",
                "value=T ppair=null bpair=null banker6=null send_result=N",
                "value=B ppair=null bpair=Y banker6=Y send_result=N"),
                rows("SELECT n.value, n.ppair, n.bpair, n.banker6, n.send_result FROM zenlarel_table_number n, zenlarel_table_game g"
                        + " WHERE n.table_game_id = g._id AND g.zenlarel_table_id = " + table + " ORDER BY n._id"));
        // big road: one column per streak, the tie folded onto the player bead before it
        List<List<Integer>> big = columns(screen.tableViews.beadRoadRow);
        // Trace: B and B fill the first column. P with a player pair starts the second column as
        // player_pp. The tie adds no column. B with banker pair and six starts the third column as
        // bank_side_b. That gives three columns of six cells each.
        assertEquals(3, big.size());
        assertEquals(Arrays.asList(B, B, 0, 0, 0, 0), big.get(0));
        assertEquals(Arrays.asList(R.drawable.player_pp, 0, 0, 0, 0, 0), big.get(1));
        assertEquals(Arrays.asList(R.drawable.bank_side_b, 0, 0, 0, 0, 0), big.get(2));
        // The total counts the tie as a hand (5). The banker count is 3 and the tie count is 1.
        // The single player pair comes from "Pp".
        assertEquals("5", text(screen, R.id.tv_total));
        assertEquals("3", text(screen, R.id.tv_banker));
        assertEquals("1", text(screen, R.id.tv_tie));
        assertEquals("1", text(screen, R.id.tv_player_pair));
    }

    /** A big road's cells with the tie marks drawn over its beads. */
    static final class BigRoad {
        /**
         * road is the row's first child, which holds one ViewGroup per column. columns is read
         * through Screens.columns from the same row.
         */
        final android.view.ViewGroup road;
        final List<List<Integer>> columns;

        BigRoad(android.view.ViewGroup row) {
            road = (android.view.ViewGroup) row.getChildAt(0);
            columns = columns(row);
        }

        /**
         * A cell is taken to be a frame whose second child, if there is one, is the mark drawn
         * over the bead. A frame with fewer than two children gives 0.
         */
        int overlay(int column, int cell) {
            android.view.ViewGroup frame = (android.view.ViewGroup) ((android.view.ViewGroup) road.getChildAt(column)).getChildAt(cell);
            return frame.getChildCount() < 2 ? 0 : Screens.icon(frame.getChildAt(1));
        }
    }

    /** A built road's cells column by column: P for the first icon, B for another, . for an empty cell. */
    static String cells(LinearLayout road, int first) {
        // The built road is wrapped in a fresh row because Screens.columns reads the road from a
        // row's first child.
        LinearLayout row = new LinearLayout(road.getContext());
        row.addView(road);
        StringBuilder out = new StringBuilder();
        for (List<Integer> column : columns(row)) {
            out.append(' ');
            for (int icon : column) {
                // Columns are joined with single spaces, and trim drops the leading one. For
                // example, columns [[first, other, 0], [other]] give "PB. B".
                out.append(icon == 0 ? '.' : icon == first ? 'P' : 'B');
            }
        }
        return out.toString().trim();
    }

    @Test
    public void aStreakWhoseColumnIsTakenAtTheTopByATailStartsInTheNextFreeColumnAndGoesOn() {
        // The table is opened only to reach its road builders. No hand is entered.
        TableFragment screen = handsOnTable(casino);
        // each tail turns right one row higher than the one before, until the sixth streak's tail
        // takes the top of the seventh streak's column
        ArrayList<List<ZenlarelNumber>> groups = new ArrayList<>();
        List<List<Boolean>> derived = new ArrayList<>();
        // The streak lengths are 8, 7, 6, 5, 5, 2 and 3, on a board whose columns are six cells
        // high.
        for (String streak : "BBBBBBBB PPPPPPP BBBBBB PPPPP BBBBB PP BBB".split(" ")) {
            List<ZenlarelNumber> group = new ArrayList<>();
            List<Boolean> column = new ArrayList<>();
            for (char hand : streak.toCharArray()) {
                ZenlarelNumber number = new ZenlarelNumber();
                number.value = String.valueOf(hand);
                group.add(number);
                column.add(hand == 'P');
            }
            groups.add(group);
            derived.add(column);
        }
        // Trace: the eight B fill column one and turn right along its bottom row into columns two
        // and three. Each later streak stops one row above the tail beside it and turns right
        // there. The two P take the tops of columns six and seven. The three B therefore start at
        // the top of column eight, find row two taken by the fifth streak's tail, and go right
        // into columns nine and ten.
        String road = "BBBBBB PPPPPB BBBBPB PPPBP. BBPB.. PBP... PB.... BB.... B..... B.....";
        assertEquals(road, cells(screen.buildBeadRoad(groups), P));
        // a derived road draws true with its first icon
        assertEquals(road, cells(screen.buildBigRoad(1, derived), R.drawable.road1_b));
    }

    /**
     * confirm presses the positive button of the dialog shown most recently and settles, so the
     * confirmed action has finished when it returns.
     */
    static AlertDialog confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        return dialog;
    }

    @Test
    public void predictionReplyOfTheServerIsShownWithMartinStakes() throws Exception {
        // the default start position 9 asks for a prediction from the 8th hand on
        TableFragment screen = handsOnTable(casino, "B", "B", "P", "B", "P", "P", "B", "Bp");

        // These parameters are posted straight to /generate4, so the expected labels come from the
        // server's own reply rather than from constants.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", email);
        params.put("name", "Lisboa_T1");
        params.put("resultMessage", "HHDHDDHF");
        // The reply's values field is decrypted with the session key fetched at start and then
        // parsed as JSON.
        JSONObject reply = new JSONObject(CryptoUtil.decrypt(ServerRoute.post("/generate4", params).getString("values"), CryptoUtil.secureKey));
        String[] next = reply.getString("nextPredictValue").split(",");
        assertEquals(next[0], text(screen, R.id.tv_prediction1));
        assertEquals(next[1], text(screen, R.id.tv_prediction2));
        assertEquals(next[2], text(screen, R.id.tv_prediction3));
        int step = reply.getInt("martinIndex");
        // For martinIndex step the Martin stake is 2^step and the Super Martin stake is 2^(step+1)
        // - 1. For example, step 2 gives "Martin : 4 (4) " and "Super Martin : 7 (7) ". Each
        // figure appears twice, and each label ends with a space.
        assertEquals("Martin : " + (1 << step) + " (" + (1 << step) + ") ", text(screen, R.id.tv_martin));
        assertEquals("Super Martin : " + ((2 << step) - 1) + " (" + ((2 << step) - 1) + ") ", text(screen, R.id.tv_super_martin));
        assertEquals(String.valueOf(reply.getDouble("totalMartin")), text(screen, R.id.tv_martin_total));
        // The chart is fed through a javascript: URL with both martin buffers and the fixed labels
        // 0 to 8.
        assertEquals("javascript:showChartMartinIndex('" + reply.getString("bufferMartinIndex") + "', '"
                        + reply.getString("bufferMartinIndexReverse") + "', '0,1,2,3,4,5,6,7,8')",
                org.robolectric.Shadows.shadowOf(screen.tableViews.chartView).getLastLoadedUrl());
    }

    @Test
    public void undoRemovesTheLastHand() {
        // After B and P, undo needs its confirmation. Afterwards only the B row is left, the total
        // is 1, and the big road has one column.
        TableFragment screen = handsOnTable(casino, "B", "P");
        Screens.menu(R.id.menu_undo);
        confirm();

        assertEquals(Arrays.asList("value=B"), rows("SELECT value FROM zenlarel_table_number"));
        assertEquals("1", text(screen, R.id.tv_total));
        assertEquals(1, columns(screen.tableViews.beadRoadRow).size());
    }

    @Test
    public void newGameUploadsTheUnsentRowsAndStartsAnEmptyBoard() {
        // Choosing a new game marks every stored level Y for send_result, before the confirmation
        // is even answered. Confirming then adds a second game row and clears the counters and the
        // big road.
        TableFragment screen = handsOnTable(casino, "B", "P");
        Screens.menu(R.id.menu_new_round);
        // the upload runs before the confirmation
        assertEquals(Arrays.asList("send_result=Y", "send_result=Y"), rows("SELECT send_result FROM zenlarel_table_number"));
        assertEquals(Arrays.asList("send_result=Y"), rows("SELECT send_result FROM zenlarel_table_game"));
        assertEquals(Arrays.asList("send_result=Y"), rows("SELECT send_result FROM zenlarel_table"));
        assertEquals(Arrays.asList("send_result=Y"), rows("SELECT send_result FROM casino"));
        confirm();

        assertEquals(2, rows("SELECT _id FROM zenlarel_table_game").size());
        assertEquals("0", text(screen, R.id.tv_total));
        assertEquals(0, columns(screen.tableViews.beadRoadRow).size());
    }

    @Test
    public void aTieOnTheFirstHandIsCountedButStartsNoBigRoadColumn() {
        // Trace: the bead road keeps all four hands in one column: T, P, T, B. The big road gets a
        // P column and a B column. The first tie has no bead under it and is dropped. The second
        // tie becomes tie_one over the P cell, and the B cell has no mark.
        TableFragment screen = handsOnTable(casino, "T", "P", "T", "B");

        assertEquals("4", text(screen, R.id.tv_total));
        assertEquals("2", text(screen, R.id.tv_tie));
        // the bead road keeps every hand in order
        assertEquals(Arrays.asList(T, P, T, B), columns(screen.tableViews.playerBankerRow).get(0));
        // the big road: the first tie has no bead to sit on; the second marks the player bead
        BigRoad big = new BigRoad(screen.tableViews.beadRoadRow);
        assertEquals(Arrays.asList(P, 0, 0, 0, 0, 0), big.columns.get(0));
        assertEquals(Arrays.asList(B, 0, 0, 0, 0, 0), big.columns.get(1));
        assertEquals(R.drawable.tie_one, big.overlay(0, 0));
        assertEquals(0, big.overlay(1, 0));
    }

    @Test
    public void derivedRoadsStartAtTheSecondHandOfTheirFirstColumn() {
        // After B and P the big road has one column per hand, and derived road 1 is still empty.
        TableFragment screen = handsOnTable(casino, "B", "P");
        assertEquals(0, columns(screen.tableViews.roadRow1).size());

        hand(screen, "P");
        hand(screen, "B");
        hand(screen, "B");
        // road 1 compares with the column before: P P ends where B did (blue), B starts after
        // columns of unequal length (blue), then B B goes on beside P P (red)
        int blue1 = R.drawable.road1_p, red1 = R.drawable.road1_b;
        // The hands now form big road columns B, P P and B B. Road 1 gets two blue marks and then
        // a red one in a new column, as the comment above describes.
        assertEquals(Arrays.asList(Arrays.asList(blue1, blue1, 0, 0, 0, 0), Arrays.asList(red1, 0, 0, 0, 0, 0)),
                columns(screen.tableViews.roadRow1));
        // road 2 starts at the third column's second hand, road 3 a column later
        assertEquals(Arrays.asList(Arrays.asList(R.drawable.road2_p, 0, 0, 0, 0, 0)), columns(screen.tableViews.roadRow2));
        assertEquals(0, columns(screen.tableViews.roadRow3).size());
    }

    @Test
    public void aStoredPatternIsShownWhileTheLatestHandsMatchIt() {
        // After P P B B the pattern row is visible. It shows the stored pattern's three icons, B,
        // B, P, and then a text from a string resource. One more P hides it again.
        TableFragment screen = handsOnTable(casino, "P", "P", "B", "B");
        assertEquals(View.VISIBLE, screen.tableViews.patternRow.getVisibility());
        android.view.ViewGroup line = (android.view.ViewGroup) screen.tableViews.patternRow.getChildAt(0);
        assertEquals(Arrays.asList(B, B, P), Arrays.asList(Screens.icon(line.getChildAt(0)), Screens.icon(line.getChildAt(1)),
                Screens.icon(line.getChildAt(2))));
        assertEquals(screen.getString(2131952005), ((TextView) line.getChildAt(3)).getText().toString());

        hand(screen, "P");
        assertEquals(View.GONE, screen.tableViews.patternRow.getVisibility());
    }

    @Test
    public void betSettingsAreSavedInTheGameSetting() throws Exception {
        TableFragment screen = handsOnTable(casino, "B");
        // The bet dialog formats the unit field with grouping: typing 10000 shows "10,000". The
        // value saved to the game setting is still "10000".
        Screens.menu(R.id.menu_bet_setting);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        android.widget.EditText unit = dialog.findViewById(R.id.edit_betting_unit);
        unit.setText("10000");
        assertEquals("10,000", unit.getText().toString());
        ((CheckBox) dialog.findViewById(R.id.check_commission)).setChecked(false);
        dialog.findViewById(R.id.radio_13).performClick();
        // Unticking commission stores N, and the radio_13 button stores 13 as start_position.
        // step_length, which the test never touches, reads 9.
        confirm();

        // The setting column holds JSON, so the "setting=" prefix that rows adds is cut off before
        // parsing.
        JSONObject setting = new JSONObject(rows("SELECT setting FROM zenlarel_table_game").get(0).substring("setting=".length()));
        assertEquals("10000", setting.getString("betting_unit"));
        assertEquals("N", setting.getString("commission"));
        assertEquals(13, setting.getInt("start_position"));
        assertEquals(9, setting.getInt("step_length"));
        assertEquals(10000, screen.currentRound.getBettingUnit());
    }

    @Test
    public void onlineResultsOfATableFillTheBoardAtMostEvery30Seconds() {
        // the hands of Lisboa's table T1 reach the server with a new game's upload
        handsOnTable(casino, "B", "P", "P");
        // The new-game upload sends T1's three hands (B, P, P), so the server now holds them.
        Screens.menu(R.id.menu_new_round);

        // The second casino has the same name, location id 100 and no setting. Its table T1 is
        // empty until the online results arrive.
        long online = Screens.casino("Lisboa", 100, null);
        Screens.table(online, "T1");
        // the home list shows the Online casinos, which follow the five configured locations
        app.prefs.PrefsStore.putString("selected_location_position", "5");
        TableFragment screen = Screens.openTable(online);
        // Loading online results fills the board with the three uploaded hands. They take two big
        // road columns: B, then P P.
        Screens.menu(R.id.menu_online);
        assertEquals("3", text(screen, R.id.tv_total));
        assertEquals(2, columns(screen.tableViews.beadRoadRow).size());

        // A second tap right away shows a toast with a string resource instead of loading again.
        Screens.menu(R.id.menu_online);
        assertEquals(screen.getString(2131951836), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutASessionKeyTheTableSendsToThePurchaseScreen() {
        // no member signed in, so the start fetches no key
        app.prefs.PrefsStore.putString("email", null);
        Screens.open(casino);
        assertEquals(2131296705, Screens.destination());
    }
    @Test
    public void anAddedTableIsSelected() {
        TableFragment screen = handsOnTable(casino);
        // The new table's name is typed into the dialog's editVersion field. Its row takes the
        // next id after T1, and the spinner selects it.
        Screens.menu(R.id.menu_add_table);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.editVersion)).setText("T2");
        confirm();

        assertEquals(Arrays.asList("name=T1", "name=T2"), rows("SELECT name FROM zenlarel_table ORDER BY _id"));
        assertEquals("T2", ((TextView) screen.tableSpinner.getSelectedView()).getText().toString());
        assertEquals(table + 1, screen.selectedTableId);
    }

    @Test
    public void theMenuOpensTheAnalysisAndTogglesThePanels() {
        // Each toggle menu item flips its panel between visible and gone. The analysis screen then
        // opens with the selected table's id and the casino's colour 1 in its arguments.
        TableFragment screen = handsOnTable(casino);
        Screens.menu(R.id.menu_toggle_roads);
        assertEquals(View.GONE, screen.tableViews.roadsPanel.getVisibility());
        Screens.menu(R.id.menu_toggle_roads);
        assertEquals(View.VISIBLE, screen.tableViews.roadsPanel.getVisibility());
        Screens.menu(R.id.menu_toggle_chart);
        assertEquals(View.GONE, screen.tableViews.chartPanel.getVisibility());

        Screens.menu(R.id.menu_analysis);
        AnalysisFragment analysis = (AnalysisFragment) Screens.current();
        assertEquals(table, analysis.selectedTableId);
        assertEquals(1, analysis.getArguments().getInt("color"));
    }
}
