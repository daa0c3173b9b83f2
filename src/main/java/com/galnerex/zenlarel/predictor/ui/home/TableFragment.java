/*
 * Records player, banker and tie results for the tables of one casino, and redraws the roads,
 * counts, pattern hints and server statistics after each change. onCreate loads the casino and
 * picks its colour and icon set, onCreateView binds the layout into tableViews, betControls and
 * statsViews, and onViewCreated wires the controls and fills the table spinner from the database.
 * The methods share currentRound and selectedTableId: loadRound and onClickSave reload or extend
 * currentRound, and showBetDialog may create it. After that, updateRoundViews redraws everything
 * and ends in refreshChart, which calls postStatistics once enough hands exist. The binding fields
 * must be set by onCreateView before any other method touches views.
 */
package com.galnerex.zenlarel.predictor.ui.home;

import com.galnerex.zenlarel.predictor.R;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.bet.BetSheet;

import controls.BetControlsBinding;
import databinding.StatsBinding;
import databinding.TableBinding;

import listeners.CheckListener;

import app.main.GameDatabase;

import app.model.ZenlarelNumber;
import app.model.Casino;

import app.prefs.PrefsStore;

import app.roadmap.RoadmapFragment;

import app.ui.callbacks.BettingSettingsSaveListener;
import app.ui.callbacks.ClickHandler;
import app.ui.callbacks.LongClickHandler;
import app.ui.callbacks.PredictionResponseHandler;
import app.ui.callbacks.ScrollTableRunnable;
import app.ui.callbacks.TableMenuProvider;

import app.crypto.CryptoUtil;

import app.dispatch.ApiRequest;
import dispatch.SpinnerListener;

import app.api.ApiClient;
import androidx.navigation.Navigation;

import util.AmountWatcher;

import app.net.AppUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.galnerex.casino.android.BaseApplication;
import com.google.android.gms.internal.play_billing.M_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class TableFragment extends RoadmapFragment {

    /**
     * Holds the views found in onCreateView; every drawing method reads the layout through it, so
     * it stays null until onCreateView has returned normally.
     */
    public TableBinding tableViews;
    /**
     * Bound from the root view in onCreateView; its radios and checkboxes supply the result and
     * the pair and six flags that onClickSave stores.
     */
    public BetControlsBinding betControls;
    /**
     * Statistics widgets: the Martin and Super Martin totals, labels and index bar, and the three
     * prediction texts that postStatistics, refreshChart and resetViews reset to zero or empty.
     */
    public StatsBinding statsViews;


    /**
     * Set in onCreate only when the casino argument is positive; its id filters the table query,
     * its patterns drive the hints in updateRoundViews, and its name or code prefixes the request
     * name in postStatistics.
     */
    public Casino casinoInfo;
    /**
     * Kept across view recreation so onViewCreated can release the cursor of the previous adapter
     * before building a new one over a fresh query.
     */
    public SimpleCursorAdapter tableAdapter;

    /**
     * Zero means no table has been chosen; onClickSave refuses to save while it is below 1, and
     * every round created here is stored against this id.
     */
    public long selectedTableId = 0L;
    /**
     * Spinner position reapplied at the end of onViewCreated, so a recreated view shows the same
     * table row again.
     */
    public int selectedPosition = 0;

    /**
     * Null while the selected table has no round; showBetDialog and onClickSave create and insert
     * one on demand, loadRound replaces it with the newest stored round, and finishRound drops it.
     */
    public BetSheet currentRound = null;
    public final GameDatabase dataManager = GameDatabase.getInstance();

    /**
     * One ClickHandler instance serves both the player and the tie radio; the save button and the
     * refresh-chart text each get their own instance, built with 0 and 1 instead of 2.
     */
    public final ClickHandler radioListener = new ClickHandler(this, 2);
    /**
     * Attached to the banker-six checkbox in onViewCreated; the spinner listener below is attached
     * to the table spinner there as well.
     */
    public final CheckListener checkListener = new CheckListener(3, this);
    public final SpinnerListener spinnerListener = new SpinnerListener(3, this);
    /**
     * Starts at 1000 ms; refreshChart lowers it to 100 ms the first time statistics are requested,
     * and no method in this class raises it again.
     */
    public long refreshDelay = 1000L;
    /**
     * Registered in onViewCreated together with the view lifecycle owner, so the menu entries are
     * removed when the view is destroyed and added again with the next view.
     */
    public final TableMenuProvider menuProvider = new TableMenuProvider(this);
    /**
     * Shared by the Martin and Super Martin total texts for long presses.
     */
    public final LongClickHandler longClickListener = new LongClickHandler(0, this);
    public long lastOnlineRequestTime = 0L;
    public long lastOnlineRequestTableId = 0L;
    /**
     * Two response handlers over the same fragment, told apart by the int they are built with;
     * predictionCallback is the one postStatistics attaches to its request.
     */
    public final PredictionResponseHandler onlineGameCallback = new PredictionResponseHandler(this, 0);
    public final PredictionResponseHandler predictionCallback = new PredictionResponseHandler(this, 1);

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all
     * setup happens in the lifecycle methods below.
     */
    public TableFragment() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A missing casino key reads as 0, in which case no casino is loaded and the colour and
        // icon fields keep the values they already had.
        long id = getArguments().getLong("casino");
        if (id > 0L) {
            casinoInfo = dataManager.getCasino(id);
            // the casino type decides which colour and icon set is used
            if (casinoInfo.getColor() == 1) {
                playerColor = R.color.color_player;
                bankerColor = R.color.color_banker;
                playerIcon = R.drawable.player;
                playerPairPlayerIcon = R.drawable.player_pp;
                playerPairBankerIcon = R.drawable.player_b;
                playerPairBothIcon = R.drawable.player_pb;
                bankerIcon = R.drawable.banker;
                bankerPairBothIcon = R.drawable.banker_pb;
                bankerPairBankerIcon = R.drawable.banker_b;
                bankerPairPlayerIcon = R.drawable.banker_pp;
                bankerSideIcon = R.drawable.bank_side;
                bankerSideBothIcon = R.drawable.bank_side_pb;
                bankerSideBankerIcon = R.drawable.bank_side_b;
                bankerSidePlayerIcon = R.drawable.bank_side_pp;
                tieIcon = R.drawable.tie;
                tieBothIcon = R.drawable.tie_pb;
                tieBankerIcon = R.drawable.tie_b;
                tiePlayerIcon = R.drawable.tie_pp;
            } else {
                // For any colour code other than 1 the two colour resources are swapped, so player
                // marks use color_banker and banker marks color_player, and every icon switches to
                // its variant whose name ends in 2.
                playerColor = R.color.color_banker;
                bankerColor = R.color.color_player;
                playerIcon = R.drawable.player2;
                playerPairPlayerIcon = R.drawable.player_pp2;
                playerPairBankerIcon = R.drawable.player_b2;
                playerPairBothIcon = R.drawable.player_pb2;
                bankerIcon = R.drawable.banker2;
                bankerPairBothIcon = R.drawable.banker_pb2;
                bankerPairBankerIcon = R.drawable.banker_b2;
                bankerPairPlayerIcon = R.drawable.banker_pp2;
                bankerSideIcon = R.drawable.bank_side2;
                bankerSideBothIcon = R.drawable.bank_side_pb2;
                bankerSideBankerIcon = R.drawable.bank_side_b2;
                bankerSidePlayerIcon = R.drawable.bank_side_pp2;
                tieIcon = R.drawable.tie2;
                tieBothIcon = R.drawable.tie_pb2;
                tieBankerIcon = R.drawable.tie_b2;
                tiePlayerIcon = R.drawable.tie_pp2;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would attach it twice.
        View view = inflater.inflate(R.layout.fragment_table, container, false);
        LinearLayout root = (LinearLayout) view;
        // missingId always holds the id about to be looked up, so after a break out of the block
        // it names the view that was not found.
        int missingId = R.id.hsv_road1;
        // every required child view is looked up in turn; the first one missing is reported below
        lookup:
        {
            // Each failed lookup breaks out of the labelled block to the exception after it; views
            // that are only checked and not stored, such as the legend icons and panels, must
            // still be present for the layout to be accepted.
            HorizontalScrollView roadScroll1 = (HorizontalScrollView) M_2.findInChildren(view, missingId);
            if (roadScroll1 == null) { break lookup; }
            missingId = R.id.hsv_road2;
            HorizontalScrollView roadScroll2 = (HorizontalScrollView) M_2.findInChildren(view, missingId);
            if (roadScroll2 == null) { break lookup; }
            missingId = R.id.hsv_road3;
            HorizontalScrollView roadScroll3 = (HorizontalScrollView) M_2.findInChildren(view, missingId);
            if (roadScroll3 == null) { break lookup; }
            missingId = R.id.hsv_counts;
            if ((HorizontalScrollView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.hsv_bead;
            HorizontalScrollView beadRoadScroll = (HorizontalScrollView) M_2.findInChildren(view, missingId);
            if (beadRoadScroll == null) { break lookup; }
            missingId = R.id.hsv_number;
            HorizontalScrollView playerBankerScroll = (HorizontalScrollView) M_2.findInChildren(view, missingId);
            if (playerBankerScroll == null) { break lookup; }
            missingId = R.id.hsv_legend;
            if ((HorizontalScrollView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.legend_player;
            if ((ImageView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.legend_banker;
            if ((ImageView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.legend_tie;
            if ((ImageView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.legend_road1;
            if ((ImageView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.legend_road2;
            if ((ImageView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.legend_road3;
            if ((ImageView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.include_bet_controls;
            View betControlsView = M_2.findInChildren(view, missingId);
            if (betControlsView == null) { break lookup; }
            BetControlsBinding.bind(betControlsView);
            missingId = R.id.include_stats;
            View statsView = M_2.findInChildren(view, missingId);
            if (statsView == null) { break lookup; }
            StatsBinding.bind(statsView);
            missingId = R.id.layout_china;
            LinearLayout chinaRow = (LinearLayout) M_2.findInChildren(view, missingId);
            if (chinaRow == null) { break lookup; }
            missingId = R.id.panel_roads;
            if ((LinearLayout) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.layout_road1;
            LinearLayout roadRow1 = (LinearLayout) M_2.findInChildren(view, missingId);
            if (roadRow1 == null) { break lookup; }
            missingId = R.id.panel_patterns;
            if ((LinearLayout) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.layout_road2;
            LinearLayout roadRow2 = (LinearLayout) M_2.findInChildren(view, missingId);
            if (roadRow2 == null) { break lookup; }
            missingId = R.id.panel_chart;
            if ((LinearLayout) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.layout_road3;
            LinearLayout roadRow3 = (LinearLayout) M_2.findInChildren(view, missingId);
            if (roadRow3 == null) { break lookup; }
            missingId = R.id.layout_counts;
            if ((LinearLayout) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.layout_one_array;
            LinearLayout oneArrayRow = (LinearLayout) M_2.findInChildren(view, missingId);
            if (oneArrayRow == null) { break lookup; }
            missingId = R.id.layout_bead;
            LinearLayout beadRoadRow = (LinearLayout) M_2.findInChildren(view, missingId);
            if (beadRoadRow == null) { break lookup; }
            missingId = R.id.layout_china1;
            LinearLayout china1Row = (LinearLayout) M_2.findInChildren(view, missingId);
            if (china1Row == null) { break lookup; }
            missingId = R.id.layout_china2;
            LinearLayout china2Row = (LinearLayout) M_2.findInChildren(view, missingId);
            if (china2Row == null) { break lookup; }
            missingId = R.id.layout_china3;
            LinearLayout china3Row = (LinearLayout) M_2.findInChildren(view, missingId);
            if (china3Row == null) { break lookup; }
            missingId = R.id.layout_pattern;
            LinearLayout patternRow = (LinearLayout) M_2.findInChildren(view, missingId);
            if (patternRow == null) { break lookup; }
            missingId = R.id.layout_number;
            LinearLayout playerBankerRow = (LinearLayout) M_2.findInChildren(view, missingId);
            if (playerBankerRow == null) { break lookup; }
            missingId = R.id.layout_table_area;
            LinearLayout tableArea = (LinearLayout) M_2.findInChildren(view, missingId);
            if (tableArea == null) { break lookup; }
            missingId = R.id.layout_legend;
            if ((LinearLayout) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.tv_round1;
            if ((TextView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.tv_round1_right;
            TextView round1Right = (TextView) M_2.findInChildren(view, missingId);
            if (round1Right == null) { break lookup; }
            missingId = R.id.tv_round1_left;
            TextView round1Left = (TextView) M_2.findInChildren(view, missingId);
            if (round1Left == null) { break lookup; }
            missingId = R.id.tv_round2;
            if ((TextView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.tv_round2_right;
            TextView round2Right = (TextView) M_2.findInChildren(view, missingId);
            if (round2Right == null) { break lookup; }
            missingId = R.id.tv_round2_left;
            TextView round2Left = (TextView) M_2.findInChildren(view, missingId);
            if (round2Left == null) { break lookup; }
            missingId = R.id.tv_round3;
            if ((TextView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.tv_round3_right;
            TextView round3Right = (TextView) M_2.findInChildren(view, missingId);
            if (round3Right == null) { break lookup; }
            missingId = R.id.tv_round3_left;
            TextView round3Left = (TextView) M_2.findInChildren(view, missingId);
            if (round3Left == null) { break lookup; }
            missingId = R.id.tv_counts_label;
            if ((TextView) M_2.findInChildren(view, missingId) == null) { break lookup; }
            missingId = R.id.tv_banker_pair;
            TextView bankerPairText = (TextView) M_2.findInChildren(view, missingId);
            if (bankerPairText == null) { break lookup; }
            missingId = R.id.tv_banker;
            TextView bankerWinsText = (TextView) M_2.findInChildren(view, missingId);
            if (bankerWinsText == null) { break lookup; }
            missingId = R.id.tv_player_pair;
            TextView playerPairText = (TextView) M_2.findInChildren(view, missingId);
            if (playerPairText == null) { break lookup; }
            missingId = R.id.tv_player;
            TextView playerWinsText = (TextView) M_2.findInChildren(view, missingId);
            if (playerWinsText == null) { break lookup; }
            missingId = R.id.tv_tie;
            TextView tieText = (TextView) M_2.findInChildren(view, missingId);
            if (tieText == null) { break lookup; }
            missingId = R.id.tv_total;
            TextView totalText = (TextView) M_2.findInChildren(view, missingId);
            if (totalText == null) { break lookup; }
            missingId = R.id.tv_summary;
            TextView summaryText = (TextView) M_2.findInChildren(view, missingId);
            if (summaryText == null) { break lookup; }
            missingId = R.id.tv_start_time;
            TextView timeText = (TextView) M_2.findInChildren(view, missingId);
            if (timeText == null) { break lookup; }
            missingId = R.id.webViewChart;
            WebView chartView = (WebView) M_2.findInChildren(view, missingId);
            if (chartView == null) { break lookup; }

            // Reached only once every lookup has succeeded; the stored views are handed to
            // TableBinding in the order of its constructor parameters, so adding a view means
            // adding it both to the lookups and to this call.
            tableViews = new TableBinding(root, roadScroll1, roadScroll2, roadScroll3, beadRoadScroll,
                    playerBankerScroll, chinaRow, roadRow1, roadRow2, roadRow3, oneArrayRow, beadRoadRow,
                    china1Row, china2Row, china3Row, patternRow, playerBankerRow, tableArea, round1Right,
                    round1Left, round2Right, round2Left, round3Right, round3Left, bankerPairText, bankerWinsText,
                    playerPairText, playerWinsText, tieText, totalText, summaryText, timeText, chartView);
            // The bet-control and statistics bindings kept in the fields are both made from the
            // root view, whose included children were confirmed present above.
            betControls = BetControlsBinding.bind(root);
            statsViews = StatsBinding.bind(tableViews.root);
            return tableViews.root;
        }
        // getResourceName returns the package-qualified name of the id, so the exception text
        // tells which layout view was absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        // Nothing beyond the superclass happens on resume; the round is redrawn only through
        // loadRound, saves and the dialog.
        super.onResume();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.bindViews();
        // JavaScript is enabled before the page loads because the chart is later driven by
        // javascript: URLs calling showChartMartinIndex.
        tableViews.chartView.getSettings().setJavaScriptEnabled(true);
        tableViews.chartView.loadUrl("file:///android_asset/www/chartjs.html");
        Point displaySize = new Point();
        this.getActivity().getWindowManager().getDefaultDisplay().getSize(displaySize);
        float density = this.getResources().getDisplayMetrics().density;
        ((Button) betControls.saveButton).setOnClickListener(new ClickHandler(this, 0));
        ((TextView) betControls.refreshChartText).setOnClickListener(new ClickHandler(this, 1));
        // Passing the view lifecycle owner ties the menu to this view rather than to the fragment,
        // so recreating the view does not add the provider twice.
        this.requireActivity().addMenuProvider(this.menuProvider, this.getViewLifecycleOwner());

        String key = CryptoUtil.secureKey;
        // When CryptoUtil.secureKey is null or only whitespace the user is sent to the nav_billing
        // destination; the rest of this method still runs afterwards.
        if (key == null || key.trim().length() == 0) {
            Navigation.findNavController(tableViews.root).navigate(R.id.nav_billing, null, null);
        }

        // Three help strings separated by blank lines; the text is shown in place of the table
        // area when the casino has no tables.
        String infoText = this.getString(R.string.table_help1) + "\n\n\n" + this.getString(R.string.table_help2) + "\n\n\n" + this.getString(R.string.table_help3);
        tableViews.summaryText.setText(infoText);
        Context appContext = BaseApplication.instance.getApplicationContext();
        // The file name is the package name plus "_preferences", the same file that
        // PreferenceManager uses for default preferences, so settings screens writing there are
        // seen here.
        SharedPreferences prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The single-row result strip is shown unless the one_array setting is off; its default is
        // true.
        boolean oneArray = prefs.getBoolean("one_array", true);
        if (oneArray) {
            tableViews.oneArrayRow.setVisibility(View.VISIBLE);
        } else {
            tableViews.oneArrayRow.setVisibility(View.GONE);
        }

        appContext = BaseApplication.instance.getApplicationContext();
        prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // The china road row is hidden unless the china setting is on; its default is false.
        boolean china = prefs.getBoolean("china", false);
        if (china) {
            tableViews.chinaRow.setVisibility(View.VISIBLE);
        } else {
            tableViews.chinaRow.setVisibility(View.GONE);
        }

        ((RadioButton) betControls.playerRadio).setOnClickListener(this.radioListener);
        ((RadioButton) betControls.tieRadio).setOnClickListener(this.radioListener);
        ((CheckBox) betControls.bankerSixCheck).setOnCheckedChangeListener(this.checkListener);
        ((TextView) statsViews.martinTotal).setOnLongClickListener(this.longClickListener);
        ((TextView) statsViews.superMartinTotal).setOnLongClickListener(this.longClickListener);

        // In this screen the shared header shows only the table spinner, and the drawer is locked
        // closed so it cannot be swiped open.
        titleText.setVisibility(View.GONE);
        locationSpinner.setVisibility(View.GONE);
        tableSpinner.setVisibility(View.VISIBLE);
        startTimeSpinner.setVisibility(View.GONE);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Tables of this casino ordered by _id ascending; the adapter below reads only their name
        // column.
        String sql = "SELECT a.* FROM zenlarel_table a   WHERE a.casino_id = " + casinoInfo.id
                + " order by a._id asc  ";
        Cursor cursor = dataManager.helper.getReadableDatabase().rawQuery(sql, null);
        // With no tables the help text replaces the whole table area; the spinner still receives
        // the empty cursor.
        if (cursor.getCount() <= 0) {
            tableViews.summaryText.setVisibility(View.VISIBLE);
            tableViews.tableArea.setVisibility(View.GONE);
        }

        String[] from = new String[]{"name"};
        // text1 is the text view inside the spinner item layouts used below, where each table name
        // is written.
        int[] to = new int[]{android.R.id.text1};
        // The adapter of an earlier view closes its cursor before it is replaced.
        if (this.tableAdapter != null) {
            this.tableAdapter.changeCursor(null);
        }
        // The new adapter takes over this cursor; the next call of onViewCreated closes it through
        // changeCursor before building a replacement.
        this.tableAdapter = new SimpleCursorAdapter(this.requireContext(), R.layout.simple_spinner_item, cursor, from, to, CursorAdapter.FLAG_AUTO_REQUERY);
        this.tableAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        tableSpinner.setAdapter(this.tableAdapter);
        tableSpinner.setOnItemSelectedListener(this.spinnerListener);
        // Restores the table chosen before the view was recreated; position 0 is used the first
        // time.
        tableSpinner.setSelection(this.selectedPosition);
    }

    /**
     * Clears the statistics views, then asks the server for new values. The reply is handled by
     * predictionCallback, which runs after this method returns.
     */
    public final void postStatistics() {
        ((TextView) statsViews.martinTotal).setText("0");
        ((TextView) statsViews.superMartinTotal).setText("0");
        ((TextView) statsViews.prediction1Text).setText("");
        ((TextView) statsViews.prediction2Text).setText("");
        ((TextView) statsViews.prediction3Text).setText("");
        ((SeekBar) statsViews.martinIndexBar).setProgress(0);
        ((TextView) statsViews.martinLabel).setText(Html.fromHtml("Martin : <big>" + 0 + "</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) statsViews.martinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ((TextView) statsViews.superMartinLabel).setText(Html.fromHtml("Super Martin : <big>" + 0 + "</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) statsViews.superMartinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The chart page is set to zeros before anything is sent, so old values are not left
        // showing while a reply is pending or when no request goes out.
        tableViews.chartView.loadUrl("javascript:showChartMartinIndex('0', '0', '0')");
        // The network check comes first, then M_2.g(); each failing step shows its own message and
        // sends nothing, with the statistics already cleared.
        if (!M_2.isConnected()) {
            this.showMessage(this.getString(R.string.no_network));
        } else if (M_2.g()) {
            try {
                // The request fields are kept in key order by the TreeMap.
                Map params = new TreeMap();
                String email = PrefsStore.getString("email", "");
                // Without a stored email no request is made and the user is asked for one.
                if (email == null || email.trim().length() == 0) {
                    this.showMessage(this.getString(R.string.members_empty_email));
                    return;
                }

                String type = PrefsStore.getString("member_type", "");
                // Member types B, F and J get no request and no message; the views were already
                // cleared above.
                if (!type.equals("B") && !type.equals("F") && !type.equals("J")) {
                    // buildPattern turns the current round into the resultMessage text the server
                    // receives.
                    String resultMessage = currentRound.buildPattern();
                    // The table name is read from the row view the spinner currently shows, not
                    // from the cursor.
                    String tableName = ((TextView) tableSpinner.getSelectedView()).getText().toString();
                    String seriesName = casinoInfo.name;
                    // When the casino has a blank name its code is used instead.
                    if (AppUtils.isBlank(seriesName)) {
                        seriesName = casinoInfo.code;
                    }

                    params.put("email", email);
                    // The request name joins series and table with an underscore; a casino named
                    // Main and a table T3 give Main_T3.
                    params.put("name", seriesName + "_" + tableName);
                    params.put("resultMessage", resultMessage);
                    ApiRequest req = ApiClient.instance.newRequest();
                    req.callback = this.predictionCallback;
                    // Any exception while building or sending the request is swallowed by the
                    // catch below, leaving the cleared views as they are.
                    req.post(AppUtils.baseUrl.concat("/generate4"), params);
                }
            } catch (Exception ignore) {
            }
        } else {
            this.showMessage(this.getString(R.string.subscription_invalid));
        }
    }

    public final void loadRound() {
        // Views are cleared first so nothing from the previous table remains, then the newest
        // round of the selected table and its hands are read, and updateRoundViews draws from that
        // state.
        this.resetViews();
        // getLatestGame returning null leaves currentRound null, so updateRoundViews shows the
        // current time and zero counts.
        this.currentRound = this.dataManager.getLatestGame(this.selectedTableId);
        if (this.currentRound != null) {
            this.currentRound.items = this.dataManager.getNumbersByGame(this.currentRound.id);
        }

        this.updateRoundViews();
    }

    /**
     * Redraws counts, the three derived roads, their next-result labels and the pattern hints, and
     * finally hands off to refreshChart for the bead road and statistics.
     */
    public final void updateRoundViews() {
        if (this.currentRound == null) {
            // With no round, the current clock time is shown in the round-time field, for example
            // - 14:05:09, all counts are set to zero, and the roads are left as they were cleared.
            SimpleDateFormat sdf = new SimpleDateFormat("- HH:mm:ss");
            String timeLabel = sdf.format(new Date(System.currentTimeMillis())).toString();
            tableViews.timeText.setText(timeLabel);
            tableViews.totalText.setText(String.valueOf(0));
            tableViews.playerWinsText.setText(String.valueOf(0));
            tableViews.bankerWinsText.setText(String.valueOf(0));
            tableViews.tieText.setText(String.valueOf(0));
            tableViews.playerPairText.setText(String.valueOf(0));
            tableViews.bankerPairText.setText(String.valueOf(0));
            return;
        }

        String timeLabel = AppUtils.formatDate(this.currentRound.startDate, "- HH:mm:ss");
        tableViews.timeText.setText(timeLabel);
        // updateTotals returning null is treated like an empty round and shows zero for every
        // count.
        ZenlarelNumber numbers = this.currentRound.updateTotals();
        if (numbers == null) {
            tableViews.totalText.setText(String.valueOf(0));
            tableViews.playerWinsText.setText(String.valueOf(0));
            tableViews.bankerWinsText.setText(String.valueOf(0));
            tableViews.tieText.setText(String.valueOf(0));
            tableViews.playerPairText.setText(String.valueOf(0));
            tableViews.bankerPairText.setText(String.valueOf(0));
        } else {
            // The total counts only player, banker and tie hands; pairs come with one of those
            // hands and are shown separately. For example 5 player, 4 banker and 1 tie give a
            // total of 10.
            int total = numbers.playerCount + numbers.bankerCount + numbers.ties;
            tableViews.totalText.setText(Integer.toString(total));
            tableViews.playerWinsText.setText(Integer.toString(numbers.playerCount));
            tableViews.bankerWinsText.setText(Integer.toString(numbers.bankerCount));
            tableViews.tieText.setText(Integer.toString(numbers.ties));
            tableViews.playerPairText.setText(Integer.toString(numbers.playerPairCount));
            tableViews.bankerPairText.setText(Integer.toString(numbers.bankerPairCount));
        }

        // groupItems returns a list of lists; the label logic below treats each inner list as one
        // column of results, the last being the newest.
        List rounds = this.currentRound.groupItems();
        // computeMatches(k) gives the columns of true/false marks for derived road k; buildBigRoad
        // draws them and the old row content is removed first so rows never accumulate.
        List matches1 = this.currentRound.computeMatches(1);
        LinearLayout road1 = this.buildBigRoad(1, matches1);
        tableViews.roadRow1.removeAllViews();
        tableViews.roadRow1.addView(road1);
        // The ScrollTableRunnable index selects the scroll view: 1 to 3 for the derived roads
        // here, 4 for the bead road and 0 for the player/banker strip in refreshChart. It runs 100
        // ms later, after the new row has been added.
        tableViews.roadScroll1.postDelayed(new ScrollTableRunnable(this, 1), 100L);
        List matches2 = this.currentRound.computeMatches(2);
        LinearLayout road2 = this.buildBigRoad(2, matches2);
        tableViews.roadRow2.removeAllViews();
        tableViews.roadRow2.addView(road2);
        tableViews.roadScroll2.postDelayed(new ScrollTableRunnable(this, 2), 100L);
        List matches3 = this.currentRound.computeMatches(3);
        LinearLayout road3 = this.buildBigRoad(3, matches3);
        tableViews.roadRow3.removeAllViews();
        tableViews.roadRow3.addView(road3);
        tableViews.roadScroll3.postDelayed(new ScrollTableRunnable(this, 3), 100L);
        if (rounds.size() >= 2) {
            // ties are ignored when the last column is compared with an earlier one
            List earlierColumn = (List) rounds.get(rounds.size() - 2);
            // Entries are removed through the iterator because removing inside a for-each loop
            // would throw ConcurrentModificationException; this edits the lists that groupItems
            // returned.
            Iterator iterator = earlierColumn.iterator();

            while (iterator.hasNext()) {
                if (((ZenlarelNumber) iterator.next()).value.equals("T")) {
                    iterator.remove();
                }
            }

            List lastColumn = (List) rounds.get(rounds.size() - 1);
            iterator = lastColumn.iterator();

            while (iterator.hasNext()) {
                if (((ZenlarelNumber) iterator.next()).value.equals("T")) {
                    iterator.remove();
                }
            }

            // The newest result after ties are dropped decides which side each label gets.
            ZenlarelNumber lastNumber = (ZenlarelNumber) lastColumn.get(lastColumn.size() - 1);
            String lastResult1 = lastNumber.value;
            // Compares the newest column with the one a fixed number of columns before it. For
            // example an earlier column B,B and a last column P,P give 0; a last column of a
            // single P gives -1.
            int lengthDifference = lastColumn.size() - earlierColumn.size();
            // With equal lengths the left label gets the side opposite the newest result; with
            // unequal lengths it gets the same side. A road-1 B mark is later shown with the left
            // label and a P mark with the right one.
            if (lengthDifference == 0) {
                if (lastResult1.equals("P")) {
                    tableViews.round1Left.setText(R.string.banker_label);
                    tableViews.round1Left.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                    tableViews.round1Right.setText(R.string.player_label);
                    tableViews.round1Right.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                } else {
                    tableViews.round1Left.setText(R.string.player_label);
                    tableViews.round1Left.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                    tableViews.round1Right.setText(R.string.banker_label);
                    tableViews.round1Right.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                }
            } else if (lastResult1.equals("P")) {
                tableViews.round1Left.setText(R.string.player_label);
                tableViews.round1Left.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                tableViews.round1Right.setText(R.string.banker_label);
                tableViews.round1Right.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
            } else {
                tableViews.round1Left.setText(R.string.banker_label);
                tableViews.round1Left.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                tableViews.round1Right.setText(R.string.player_label);
                tableViews.round1Right.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
            }

            // Road 2 compares the newest column with the one three columns back, using the same
            // left and right rule for its labels.
            if (rounds.size() >= 3) {
                earlierColumn = (List) rounds.get(rounds.size() - 3);
                iterator = earlierColumn.iterator();

                while (iterator.hasNext()) {
                    if (((ZenlarelNumber) iterator.next()).value.equals("T")) {
                        iterator.remove();
                    }
                }

                // The newest column is filtered again here; it holds no ties after the first pass,
                // so this leaves it unchanged.
                lastColumn = (List) rounds.get(rounds.size() - 1);
                iterator = lastColumn.iterator();

                while (iterator.hasNext()) {
                    if (((ZenlarelNumber) iterator.next()).value.equals("T")) {
                        iterator.remove();
                    }
                }

                lastNumber = (ZenlarelNumber) lastColumn.get(lastColumn.size() - 1);
                String lastResult2 = lastNumber.value;
                lengthDifference = lastColumn.size() - earlierColumn.size();
                if (lengthDifference == 0) {
                    if (lastResult2.equals("P")) {
                        tableViews.round2Left.setText(R.string.banker_label);
                        tableViews.round2Left.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                        tableViews.round2Right.setText(R.string.player_label);
                        tableViews.round2Right.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                    } else {
                        tableViews.round2Left.setText(R.string.player_label);
                        tableViews.round2Left.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                        tableViews.round2Right.setText(R.string.banker_label);
                        tableViews.round2Right.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                    }
                } else if (lastResult2.equals("P")) {
                    tableViews.round2Left.setText(R.string.player_label);
                    tableViews.round2Left.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                    tableViews.round2Right.setText(R.string.banker_label);
                    tableViews.round2Right.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                } else {
                    tableViews.round2Left.setText(R.string.banker_label);
                    tableViews.round2Left.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                    tableViews.round2Right.setText(R.string.player_label);
                    tableViews.round2Right.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                }

                // Road 3 compares the newest column with the one four columns back, using the same
                // rule again.
                if (rounds.size() >= 4) {
                    earlierColumn = (List) rounds.get(rounds.size() - 4);
                    iterator = earlierColumn.iterator();

                    while (iterator.hasNext()) {
                        if (((ZenlarelNumber) iterator.next()).value.equals("T")) {
                            iterator.remove();
                        }
                    }

                    lastColumn = (List) rounds.get(rounds.size() - 1);
                    iterator = lastColumn.iterator();

                    while (iterator.hasNext()) {
                        if (((ZenlarelNumber) iterator.next()).value.equals("T")) {
                            iterator.remove();
                        }
                    }

                    lastNumber = (ZenlarelNumber) lastColumn.get(lastColumn.size() - 1);
                    String lastResult3 = lastNumber.value;
                    lengthDifference = lastColumn.size() - earlierColumn.size();
                    if (lengthDifference == 0) {
                        if (lastResult3.equals("P")) {
                            tableViews.round3Left.setText(R.string.banker_label);
                            tableViews.round3Left.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                            tableViews.round3Right.setText(R.string.player_label);
                            tableViews.round3Right.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                        } else {
                            tableViews.round3Left.setText(R.string.player_label);
                            tableViews.round3Left.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                            tableViews.round3Right.setText(R.string.banker_label);
                            tableViews.round3Right.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                        }
                    } else if (lastResult3.equals("P")) {
                        tableViews.round3Left.setText(R.string.player_label);
                        tableViews.round3Left.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                        tableViews.round3Right.setText(R.string.banker_label);
                        tableViews.round3Right.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                    } else {
                        tableViews.round3Left.setText(R.string.banker_label);
                        tableViews.round3Left.setTextColor(ContextCompat.getColor(this.requireContext(), bankerColor));
                        tableViews.round3Right.setText(R.string.player_label);
                        tableViews.round3Right.setTextColor(ContextCompat.getColor(this.requireContext(), playerColor));
                    }
                }
            }
        }

        // Flattens road 1 into one list in drawing order, true becoming B and false P; columns
        // [true, true] and [false] give B, B, P.
        List roadResults1 = new ArrayList();
        if (matches1.size() > 0) {
            Iterator columns = matches1.iterator();

            while (columns.hasNext()) {
                List column = (List) columns.next();
                Iterator marks = column.iterator();

                while (marks.hasNext()) {
                    boolean isBanker = (Boolean) marks.next();
                    if (isBanker) {
                        roadResults1.add("B");
                    } else {
                        roadResults1.add("P");
                    }
                }
            }
        }

        // Road 2 is flattened the same way, so its pattern sections can be compared with the
        // newest marks.
        List roadResults2 = new ArrayList();
        if (matches2.size() > 0) {
            Iterator columns = matches2.iterator();

            while (columns.hasNext()) {
                List column = (List) columns.next();
                Iterator marks = column.iterator();

                while (marks.hasNext()) {
                    boolean isBanker = (Boolean) marks.next();
                    if (isBanker) {
                        roadResults2.add("B");
                    } else {
                        roadResults2.add("P");
                    }
                }
            }
        }

        // Road 3 is flattened the same way.
        List roadResults3 = new ArrayList();
        if (matches3.size() > 0) {
            Iterator columns = matches3.iterator();

            while (columns.hasNext()) {
                List column = (List) columns.next();
                Iterator marks = column.iterator();

                while (marks.hasNext()) {
                    boolean isBanker = (Boolean) marks.next();
                    if (isBanker) {
                        roadResults3.add("B");
                    } else {
                        roadResults3.add("P");
                    }
                }
            }
        }

        // All four hint rows are hidden and emptied first, so only patterns matching the current
        // state appear after this redraw.
        tableViews.patternRow.setVisibility(View.GONE);
        tableViews.patternRow.removeAllViews();
        tableViews.china1Row.setVisibility(View.GONE);
        tableViews.china1Row.removeAllViews();
        tableViews.china2Row.setVisibility(View.GONE);
        tableViews.china2Row.removeAllViews();
        tableViews.china3Row.setVisibility(View.GONE);
        tableViews.china3Row.removeAllViews();
        // The lengths of the hand list and of each flattened road bound how long a pattern section
        // can be.
        int itemCount = this.currentRound.items.size();
        int count1 = roadResults1.size();
        int count2 = roadResults2.size();
        int count3 = roadResults3.size();
        // Each pattern is a map whose optional aone, china1, china2 and china3 entries are lists
        // of P, B or T strings.
        List patterns = casinoInfo.getPatterns();
        Iterator patternIterator = patterns.iterator();

        // a pattern matches when all entries but its last equal the latest results;
        // its last entry is then shown as the expected next result
        while (patternIterator.hasNext()) {
            boolean patternMatches = true;
            Map pattern = (Map) patternIterator.next();
            List aone = (List) pattern.get("aone");
            List china1 = (List) pattern.get("china1");
            List china2 = (List) pattern.get("china2");
            List china3 = (List) pattern.get("china3");
            int i;
            // A section that is null or empty is not checked, so a pattern passes when every
            // section it does have matches.
            if (aone != null && aone.size() > 0) {
                int aoneSize = aone.size();
                // A section must be shorter than the hand list. With 10 hands and a 4-entry
                // pattern the offset is 7, so entries 0 to 2 are compared with hands 7, 8 and 9,
                // the last three, and entry 3 becomes the hint.
                if (aoneSize >= itemCount) {
                    continue;
                }

                for (i = 0; i < aoneSize - 1; ++i) {
                    int offset = itemCount - aoneSize + 1;
                    String aoneElem = (String) aone.get(i);
                    ZenlarelNumber item = (ZenlarelNumber) this.currentRound.items.get(offset + i);
                    if (!aoneElem.equals(item.value)) {
                        patternMatches = false;
                        break;
                    }
                }

                if (!patternMatches) {
                    continue;
                }
            }

            if (china1 != null && china1.size() > 0) {
                int china1Size = china1.size();
                // The same rule against road 1 marks: the section must be shorter than the mark
                // list, and all but its last entry must equal the newest marks.
                if (china1Size >= count1) {
                    continue;
                }

                for (i = 0; i < china1Size - 1; ++i) {
                    String china1Elem = (String) china1.get(i);
                    int offset = count1 - china1Size + 1;
                    if (!china1Elem.equals((String) roadResults1.get(offset + i))) {
                        patternMatches = false;
                        break;
                    }
                }

                if (!patternMatches) {
                    continue;
                }
            }

            if (china2 != null && china2.size() > 0) {
                int china2Size = china2.size();
                // The same rule against road 2 marks.
                if (china2Size >= count2) {
                    continue;
                }

                for (i = 0; i < china2Size - 1; ++i) {
                    String china2Elem = (String) china2.get(i);
                    int offset = count2 - china2Size + 1;
                    if (!china2Elem.equals((String) roadResults2.get(offset + i))) {
                        patternMatches = false;
                        break;
                    }
                }

                if (!patternMatches) {
                    continue;
                }
            }

            if (china3 != null && china3.size() > 0) {
                int china3Size = china3.size();
                // The same rule against road 3 marks.
                if (china3Size >= count3) {
                    continue;
                }

                for (i = 0; i < china3Size - 1; ++i) {
                    String china3Elem = (String) china3.get(i);
                    int offset = count3 - china3Size + 1;
                    if (!china3Elem.equals((String) roadResults3.get(offset + i))) {
                        patternMatches = false;
                        break;
                    }
                }

                if (!patternMatches) {
                    continue;
                }
            }

            // Every section of a matching pattern adds one line to its own row: the whole sequence
            // as icons followed by a label for the last entry.
            if (patternMatches) {
                if (aone != null && aone.size() > 0) {
                    tableViews.patternRow.setVisibility(View.VISIBLE);
                    LinearLayout patternLine = new LinearLayout(this.requireContext());
                    patternLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    patternLine.setOrientation(LinearLayout.HORIZONTAL);
                    for (Object element : aone) {
                        String result = (String) element;
                        ImageView icon = new ImageView(this.requireContext());
                        // 20 dp is converted to pixels for the current screen density, so icons
                        // keep their size across screens.
                        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F,
                                requireContext().getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0F,
                                requireContext().getResources().getDisplayMetrics());
                        icon.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                        // P uses the player icon and B the banker icon; any other value is drawn
                        // as a tie.
                        icon.setImageResource(result.equals("P") ? playerIcon : result.equals("B") ? bankerIcon : tieIcon);
                        patternLine.addView(icon);
                    }

                    TextView label = new TextView(this.requireContext());
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelParams.setMarginStart(10);
                    label.setLayoutParams(labelParams);
                    // The hint is the last entry. Unlike the derived-road hints, these labels use
                    // the fixed color_player, color_banker and color_tie resources, not the
                    // colours swapped in onCreate.
                    String next = (String) aone.get(aone.size() - 1);
                    if (next.equals("P")) {
                        label.setText(R.string.player_label);
                        label.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_player));
                    } else if (next.equals("B")) {
                        label.setText(R.string.banker_label);
                        label.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_banker));
                    } else if (next.equals("T")) {
                        label.setText(R.string.tie_label);
                        label.setTextColor(ContextCompat.getColor(this.requireContext(), R.color.color_tie));
                    }

                    patternLine.addView(label);
                    tableViews.patternRow.addView(patternLine);
                }

                if (china1 != null && china1.size() > 0) {
                    tableViews.china1Row.setVisibility(View.VISIBLE);
                    LinearLayout patternLine = new LinearLayout(this.requireContext());
                    patternLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    patternLine.setOrientation(LinearLayout.HORIZONTAL);
                    for (Object element : china1) {
                        String result = (String) element;
                        ImageView icon = new ImageView(this.requireContext());
                        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                requireContext().getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                requireContext().getResources().getDisplayMetrics());
                        icon.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                        // Only P and B have road-1 icons; any other value leaves the image empty
                        // but still takes up its space.
                        if (result.equals("P")) {
                            icon.setImageResource(R.drawable.road1_p);
                        } else if (result.equals("B")) {
                            icon.setImageResource(R.drawable.road1_b);
                        }

                        patternLine.addView(icon);
                    }

                    TextView label = new TextView(this.requireContext());
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelParams.setMarginStart(10);
                    label.setLayoutParams(labelParams);
                    // The last china1 entry becomes a result label by copying round1Right for P
                    // and round1Left for B, so this relies on the labels set earlier in this
                    // method for the same state.
                    String next = (String) china1.get(china1.size() - 1);
                    if (next.equals("P")) {
                        label.setText(tableViews.round1Right.getText());
                        label.setTextColor(tableViews.round1Right.getCurrentTextColor());
                    } else if (next.equals("B")) {
                        label.setText(tableViews.round1Left.getText());
                        label.setTextColor(tableViews.round1Left.getCurrentTextColor());
                    }

                    patternLine.addView(label);
                    tableViews.china1Row.addView(patternLine);
                }

                if (china2 != null && china2.size() > 0) {
                    tableViews.china2Row.setVisibility(View.VISIBLE);
                    LinearLayout patternLine = new LinearLayout(this.requireContext());
                    patternLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    patternLine.setOrientation(LinearLayout.HORIZONTAL);
                    for (Object element : china2) {
                        String result = (String) element;
                        ImageView icon = new ImageView(this.requireContext());
                        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                requireContext().getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                requireContext().getResources().getDisplayMetrics());
                        icon.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                        if (result.equals("P")) {
                            icon.setImageResource(R.drawable.road2_p);
                        } else if (result.equals("B")) {
                            icon.setImageResource(R.drawable.road2_b);
                        }

                        patternLine.addView(icon);
                    }

                    TextView label = new TextView(this.requireContext());
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelParams.setMarginStart(10);
                    label.setLayoutParams(labelParams);
                    // Road-2 hints copy the round2 labels in the same way.
                    String next = (String) china2.get(china2.size() - 1);
                    if (next.equals("P")) {
                        label.setText(tableViews.round2Right.getText());
                        label.setTextColor(tableViews.round2Right.getCurrentTextColor());
                    } else if (next.equals("B")) {
                        label.setText(tableViews.round2Left.getText());
                        label.setTextColor(tableViews.round2Left.getCurrentTextColor());
                    }

                    patternLine.addView(label);
                    tableViews.china2Row.addView(patternLine);
                }

                if (china3 != null && china3.size() > 0) {
                    tableViews.china3Row.setVisibility(View.VISIBLE);
                    LinearLayout patternLine = new LinearLayout(this.requireContext());
                    patternLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    patternLine.setOrientation(LinearLayout.HORIZONTAL);
                    for (Object element : china3) {
                        String result = (String) element;
                        ImageView icon = new ImageView(this.requireContext());
                        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                requireContext().getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                                requireContext().getResources().getDisplayMetrics());
                        icon.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                        if (result.equals("P")) {
                            icon.setImageResource(R.drawable.road3_p);
                        } else if (result.equals("B")) {
                            icon.setImageResource(R.drawable.road3_b);
                        }

                        patternLine.addView(icon);
                    }

                    TextView label = new TextView(this.requireContext());
                    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    labelParams.setMarginStart(10);
                    label.setLayoutParams(labelParams);
                    // Road-3 hints copy the round3 labels in the same way.
                    String next = (String) china3.get(china3.size() - 1);
                    if (next.equals("P")) {
                        label.setText(tableViews.round3Right.getText());
                        label.setTextColor(tableViews.round3Right.getCurrentTextColor());
                    } else if (next.equals("B")) {
                        label.setText(tableViews.round3Left.getText());
                        label.setTextColor(tableViews.round3Left.getCurrentTextColor());
                    }

                    patternLine.addView(label);
                    tableViews.china3Row.addView(patternLine);
                }
            }
        }

        // The Martin index bar then runs from 0 to 8, nine positions.
        if (this.currentRound != null) {
            ((SeekBar) statsViews.martinIndexBar).setMax(9 - 1);
        }

        // The bead road, player/banker strip and statistics are drawn last, after the counts and
        // roads.
        this.refreshChart();
    }

    /**
     * Redraws the bead road and the player/banker strip, then either zeroes the statistics or asks
     * the server for new ones, depending on how many hands exist.
     */
    public final void refreshChart() {
        try {
            LinearLayout beadRoad = this.buildBeadRoad(this.currentRound.groupItems());
            tableViews.beadRoadRow.removeAllViews();
            tableViews.beadRoadRow.addView(beadRoad);
            // Index 4 scrolls the bead road and index 0 the player/banker strip.
            tableViews.beadRoadScroll.postDelayed(new ScrollTableRunnable(this, 4), 100L);
            LinearLayout playerBankerLine = this.buildPlayerBankerRow(this.currentRound.items);
            tableViews.playerBankerRow.removeAllViews();
            tableViews.playerBankerRow.addView(playerBankerLine);
            tableViews.playerBankerScroll.postDelayed(new ScrollTableRunnable(this, 0), 100L);
            List items = this.currentRound.items;
            // Statistics are requested only once the hand count reaches the start position minus
            // one. With start position 9, seven hands keep the zeros and eight or more send a
            // request.
            if (items == null || items.size() < this.currentRound.getStartPosition() - 1) {
                ((TextView) statsViews.martinTotal).setText("0");
                ((TextView) statsViews.superMartinTotal).setText("0");
                ((TextView) statsViews.prediction1Text).setText("");
                ((TextView) statsViews.prediction2Text).setText("");
                ((TextView) statsViews.prediction3Text).setText("");
                ((SeekBar) statsViews.martinIndexBar).setProgress(0);
                ((TextView) statsViews.martinLabel).setText(Html.fromHtml("Martin : <big>" + 0 + "</big>", Html.FROM_HTML_MODE_COMPACT));
                ((TextView) statsViews.martinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ((TextView) statsViews.superMartinLabel).setText(Html.fromHtml("Super Martin : <big>" + 0 + "</big>", Html.FROM_HTML_MODE_COMPACT));
                ((TextView) statsViews.superMartinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                tableViews.chartView.loadUrl("javascript:showChartMartinIndex('0', '0', '0')");
            } else {
                // Only the first request lowers the delay from 1000 ms to 100 ms; later calls find
                // it already below 500 and leave it.
                if (this.refreshDelay > 500L) {
                    this.refreshDelay = 100L;
                }

                // postStatistics clears the statistics again before sending, so both branches
                // begin from zeros.
                this.postStatistics();
            }
        } catch (Exception e) {
            // Any exception is printed and dropped, so whatever was drawn before the failure stays
            // on screen.
            e.printStackTrace();
        }
    }

    /**
     * Clears every road container, the bet inputs, predictions, derived-road labels and
     * statistics; loadRound calls it before reading another round, so no earlier table's state
     * survives.
     */
    public final void resetViews() {
        tableViews.beadRoadRow.removeAllViews();
        tableViews.playerBankerRow.removeAllViews();
        tableViews.roadRow1.removeAllViews();
        tableViews.roadRow2.removeAllViews();
        tableViews.roadRow3.removeAllViews();
        ((RadioGroup) betControls.radioGroup).clearCheck();
        ((CheckBox) betControls.bankerPairCheck).setChecked(false);
        ((CheckBox) betControls.playerPairCheck).setChecked(false);
        ((CheckBox) betControls.bankerSixCheck).setChecked(false);
        ((TextView) statsViews.prediction1Text).setText("");
        ((TextView) statsViews.prediction2Text).setText("");
        ((TextView) statsViews.prediction3Text).setText("");
        tableViews.round1Left.setText("");
        tableViews.round1Right.setText("");
        tableViews.round2Left.setText("");
        tableViews.round2Right.setText("");
        tableViews.round3Left.setText("");
        tableViews.round3Right.setText("");
        ((TextView) statsViews.martinTotal).setText("0");
        ((TextView) statsViews.superMartinTotal).setText("0");
        ((SeekBar) statsViews.martinIndexBar).setProgress(0);
        ((TextView) statsViews.martinLabel).setText(Html.fromHtml("Martin : <big>" + 0 + "</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) statsViews.martinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ((TextView) statsViews.superMartinLabel).setText(Html.fromHtml("Super Martin : <big>" + 0 + "</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) statsViews.superMartinTotal).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The chart page is set back to zeros as well.
        tableViews.chartView.loadUrl("javascript:showChartMartinIndex('0', '0', '0')");
    }

    /**
     * Closes the current round before a new one replaces it; its hands are already saved.
     */
    public final void finishRound() {
        // After this the next save or betting dialog creates and inserts a fresh round for the
        // selected table.
        this.currentRound = null;
    }

    /**
     * Resets only the bet inputs; onClickSave calls it after each stored hand, so the next hand
     * starts with nothing checked.
     */
    public final void clearSelections() {
        ((RadioGroup) betControls.radioGroup).clearCheck();
        ((CheckBox) betControls.bankerPairCheck).setChecked(false);
        ((CheckBox) betControls.playerPairCheck).setChecked(false);
        ((CheckBox) betControls.bankerSixCheck).setChecked(false);
    }

    public final void showBetDialog() {
        // A round without a database id is replaced by a new one stored for the selected table; if
        // the insert returns 0 or less, no dialog opens.
        if (this.currentRound == null || this.currentRound.id == null) {
            BetSheet round = new BetSheet();
            round.tableId = this.selectedTableId;
            long roundId = this.dataManager.insertGame(round);
            if (roundId <= 0L) {
                return;
            }

            round.id = roundId;
            this.currentRound = round;
            String timeLabel = AppUtils.formatDate(round.startDate, "- HH:mm:ss");
            // The new round's start time is shown at once, without redrawing the rest of the
            // table.
            tableViews.timeText.setText(timeLabel);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.requireContext());
        LayoutInflater inflater = LayoutInflater.from(this.requireContext());
        View dialogView = inflater.inflate(R.layout.dialog_betting_setting, null);
        builder.setView(dialogView);
        CheckBox dialogCommission = (CheckBox) dialogView.findViewById(R.id.check_commission);
        EditText dialogUnit = (EditText) dialogView.findViewById(R.id.edit_betting_unit);
        // A betting unit of 1 or less leaves the field empty, showing its hint.
        int defaultUnit = this.currentRound.getBettingUnit();
        if (defaultUnit > 1) {
            dialogUnit.setText(Integer.toString(defaultUnit));
        }

        // The watcher is given the field it edits and enabled before it is attached to that field.
        AmountWatcher amountWatcher = new AmountWatcher();
        amountWatcher.enabled = true;
        amountWatcher.editText = dialogUnit;
        dialogUnit.addTextChangedListener(amountWatcher);
        // Commission defaults to on. Unreadable settings JSON or a missing or non-string
        // commission value keeps "Y", and only exactly "N" unchecks the box.
        boolean commissionOn = true;
        if (this.currentRound != null) {
            String commission = "Y";
            if (this.currentRound.settingsJson != null) {
                try {
                    JSONObject json = new JSONObject(this.currentRound.settingsJson);
                    commission = (String) json.get("commission");
                } catch (Exception ignore) {
                }
            }

            commissionOn = !commission.equals("N");
        }

        dialogCommission.setChecked(commissionOn);
        RadioButton start9Radio = (RadioButton) dialogView.findViewById(R.id.radio_9);
        RadioButton start13Radio = (RadioButton) dialogView.findViewById(R.id.radio_13);
        RadioButton start19Radio = (RadioButton) dialogView.findViewById(R.id.radio_19);
        // Start positions 9, 13 and 19 check their radio; any other value leaves all three
        // unchecked.
        int startPosition = this.currentRound.getStartPosition();
        if (startPosition == 9) {
            start9Radio.setChecked(true);
        } else if (startPosition == 13) {
            start13Radio.setChecked(true);
        } else if (startPosition == 19) {
            start19Radio.setChecked(true);
        }

        RadioButton p1Radio = (RadioButton) dialogView.findViewById(R.id.radio_p1);
        RadioButton p2Radio = (RadioButton) dialogView.findViewById(R.id.radio_p2);
        RadioButton p3Radio = (RadioButton) dialogView.findViewById(R.id.radio_p3);
        RadioButton p4Radio = (RadioButton) dialogView.findViewById(R.id.radio_p4);
        RadioButton p5Radio = (RadioButton) dialogView.findViewById(R.id.radio_p5);
        RadioButton p6Radio = (RadioButton) dialogView.findViewById(R.id.radio_p6);
        RadioButton ptcRadio = (RadioButton) dialogView.findViewById(R.id.radio_ptc);
        // The ptc radio is checked every time the dialog opens, whatever the round's stored
        // settings.
        ptcRadio.setChecked(true);
        // The save listener receives the commission box, the unit field and the three start
        // radios, and reads them when OK is pressed.
        builder.setPositiveButton(android.R.string.ok, new BettingSettingsSaveListener(this, dialogCommission,
                dialogUnit, start9Radio, start13Radio, start19Radio));
        // The negative button has no listener, so it only dismisses the dialog and nothing is
        // saved.
        builder.setNegativeButton(android.R.string.no, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void onClickSave(View view) {
        // Checks run in order: a table must be chosen, the network must be up and M_2.g() must
        // return true, and each failure shows its own message.
        if (this.selectedTableId < 1L) {
            this.showMessage(this.getString(R.string.select_table_first));
        } else if (!M_2.isConnected()) {
            this.showMessage(this.getString(R.string.no_network));
        } else if (!M_2.g()) {
            this.showMessage(this.getString(R.string.subscription_invalid));
        } else {
            // The result comes from the first checked radio in the order player, tie, banker; with
            // none checked the user is asked to choose one.
            String result = "";
            if (((RadioButton) betControls.playerRadio).isChecked()) {
                result = "P";
            } else if (((RadioButton) betControls.tieRadio).isChecked()) {
                result = "T";
            } else if (((RadioButton) betControls.bankerRadio).isChecked()) {
                result = "B";
            }

            if (result.length() == 0) {
                this.showMessage(this.getString(R.string.choose_result_first));
            } else {
                String memberType = PrefsStore.getString("member_type", "");
                // Member types B and F store nothing and get no message; unlike postStatistics,
                // type J may save hands.
                if (!memberType.equals("B") && !memberType.equals("F")) {
                    // Each flag is stored as "Y" when its box is checked and left null otherwise.
                    String bankerSix = null;
                    String playerPair = null;
                    String bankerPair = null;
                    if (((CheckBox) betControls.bankerSixCheck).isChecked()) {
                        bankerSix = "Y";
                    }

                    if (((CheckBox) betControls.playerPairCheck).isChecked()) {
                        playerPair = "Y";
                    }

                    if (((CheckBox) betControls.bankerPairCheck).isChecked()) {
                        bankerPair = "Y";
                    }

                    ZenlarelNumber item = new ZenlarelNumber();
                    item.value = result;
                    item.banker6 = bankerSix;
                    item.bpair = bankerPair;
                    item.ppair = playerPair;
                    item.memberId = new Long(1L);
                    // With no round yet, one starting now is created and stored first; if that
                    // insert fails the hand is not saved and the inputs keep their state.
                    if (this.currentRound == null) {
                        this.currentRound = new BetSheet();
                        this.currentRound.startDate = AppUtils.now();
                        this.currentRound.tableId = this.selectedTableId;
                        long roundId = this.dataManager.insertGame(this.currentRound);
                        if (roundId <= 0L) {
                            return;
                        }

                        // A freshly created round has no loaded hands, so it gets an empty list
                        // for the new hand to join.
                        this.currentRound.items = new ArrayList();
                        this.currentRound.id = roundId;
                    }

                    item.tableGameId = this.currentRound.id;
                    // Only a hand with a positive database id joins the in-memory list, so the
                    // list matches what is stored.
                    long itemId = this.dataManager.insertNumber(item);
                    if (itemId > 0L) {
                        item.id = itemId;
                        this.currentRound.items.add(item);
                    }

                    // Inputs are cleared and everything is redrawn; the redraw ends in
                    // refreshChart, which may send a statistics request.
                    this.clearSelections();
                    this.updateRoundViews();
                }
            }
        }
    }
}
