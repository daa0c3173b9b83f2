/*
 * Displays the recorded hands of one table's saved games, one game at a time. onCreate chooses one
 * of two icon sets from the arguments. onCreateView checks that every required view is present and
 * keeps them in viewBinding. onViewCreated loads the table's games, sets up a visible chart page
 * and a hidden WebView fed through a JavaScript bridge, and fills the start-time spinner.
 * refreshDetails clears every count and road. When selectedIndex points at a game, it reloads that
 * game's hands and redraws the totals, the hand JSON, the bead and number grids and three computed
 * roads. viewBinding and games must be set before refreshDetails runs.
 */
package com.galnerex.zenlarel.predictor.ui.home;

import com.galnerex.zenlarel.predictor.R;
import app.bet.BetSheet;

import app.net.AppUtils;

import listener.ItemSelectListener;

import app.main.GameDatabase;

import app.roadmap.RoadmapFragment;

import app.ui.callbacks.ScrollAnalysisRunnable;

import app.prefs.PrefsStore;

import app.crypto.CryptoUtil;

import app.model.ZenlarelNumber;

import bridge.JsBridge;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.play_billing.M_2;

import ui.UiHandler;

import app.database.CursorUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import binding.AnalysisBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the saved games of one zenlarel table as count totals, a chart, a bead grid and three
 * derived roads, all redrawn for whichever game the spinner selects.
 */
public class AnalysisFragment extends RoadmapFragment
{
    /**
     * Read from the arguments in onCreate and used as the filter in the game query.
     */
    public long selectedTableId = 0;
    /**
     * Index into games; any negative value means no game is selected, and refreshDetails then
     * stops right after clearing the views.
     */
    public int selectedIndex = -1;
    /**
     * Filled in onViewCreated with BetSheet rows; game i appears as spinner entry i + 1 because
     * entry 0 is the prompt.
     */
    public ArrayList games = null;
    /**
     * Shared database instance, used for the game query in onViewCreated and for getNumbersByGame
     * in refreshDetails.
     */
    public final GameDatabase repository = GameDatabase.getInstance();
    /**
     * Given to the JsBridge so calls from the hidden page's scripts reach this handler, which is
     * bound to the looper of the thread that constructs the fragment.
     */
    public final UiHandler jsHandler = new UiHandler(this, Looper.myLooper(), 3);
    /**
     * Registered on the start-time spinner; it is built with a reference to this fragment.
     */
    public final ItemSelectListener itemSelectedListener = new ItemSelectListener(2, this);
    public static final int DEFAULT_INDEX = 0;

    /**
     * Null until onCreateView finishes, so nothing that reads it may run earlier.
     */
    public AnalysisBinding viewBinding;

    /**
     * Created in onViewCreated and never added to the layout; refreshDetails sends each game's
     * hand data to it through parseData.
     */
    public WebView chartWebView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null. A missing key gives getLong 0 and getInt 0, so an
        // absent "color" falls into the else branch.
        this.selectedTableId = getArguments().getLong("selectedTableId");
        int colorTheme = getArguments().getInt("color");
        // Only colour 1 picks the first icon set; any other value, including 0, picks the
        // drawables ending in 2. refreshDetails reads these fields when drawing the number road.
        if (colorTheme == 1) {
            super.playerIcon = R.drawable.player;
            super.playerPairBothIcon = R.drawable.player_pb;
            super.playerPairBankerIcon = R.drawable.player_b;
            super.playerPairPlayerIcon = R.drawable.player_pp;
            super.bankerIcon = R.drawable.banker;
            super.bankerPairBothIcon = R.drawable.banker_pb;
            super.bankerPairBankerIcon = R.drawable.banker_b;
            super.bankerPairPlayerIcon = R.drawable.banker_pp;
            super.tieIcon = R.drawable.tie;
            super.tieBothIcon = R.drawable.tie_pb;
            super.tieBankerIcon = R.drawable.tie_b;
            super.tiePlayerIcon = R.drawable.tie_pp;
        } else {
            super.playerIcon = R.drawable.player2;
            super.playerPairBothIcon = R.drawable.player_pb2;
            super.playerPairBankerIcon = R.drawable.player_b2;
            super.playerPairPlayerIcon = R.drawable.player_pp2;
            super.bankerIcon = R.drawable.banker2;
            super.bankerPairBothIcon = R.drawable.banker_pb2;
            super.bankerPairBankerIcon = R.drawable.banker_b2;
            super.bankerPairPlayerIcon = R.drawable.banker_pp2;
            super.tieIcon = R.drawable.tie2;
            super.tieBothIcon = R.drawable.tie_pb2;
            super.tieBankerIcon = R.drawable.tie_b2;
            super.tiePlayerIcon = R.drawable.tie_pp2;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with attachToRoot false; the view is returned for the fragment manager to
        // attach.
        View root = inflater.inflate(R.layout.fragment_analysis, container, false);
        // The id of the first required view that is missing
        int missingId;
        // missingId is set before each lookup, so a break leaves it holding the id that failed,
        // and control falls through to the throw after the block. Some views are only checked for
        // presence and are not kept in the binding.
        missing:
        {
            missingId = R.id.hsv_road1;
            HorizontalScrollView firstRoadScroll = (HorizontalScrollView) M_2.findInChildren(root, missingId);
            if (firstRoadScroll == null) break missing;
            missingId = R.id.hsv_road2;
            HorizontalScrollView secondRoadScroll = (HorizontalScrollView) M_2.findInChildren(root, missingId);
            if (secondRoadScroll == null) break missing;
            missingId = R.id.hsv_road3;
            HorizontalScrollView thirdRoadScroll = (HorizontalScrollView) M_2.findInChildren(root, missingId);
            if (thirdRoadScroll == null) break missing;
            missingId = R.id.hsv_extra1;
            if ((HorizontalScrollView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.hsv_bead;
            HorizontalScrollView groupedRoadScroll = (HorizontalScrollView) M_2.findInChildren(root, missingId);
            if (groupedRoadScroll == null) break missing;
            missingId = R.id.hsv_number;
            HorizontalScrollView numberRoadScroll = (HorizontalScrollView) M_2.findInChildren(root, missingId);
            if (numberRoadScroll == null) break missing;
            missingId = R.id.hsv_extra2;
            if ((HorizontalScrollView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.legend_player;
            if ((ImageView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.legend_banker;
            if ((ImageView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.legend_tie;
            if ((ImageView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.legend_road1;
            if ((ImageView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.legend_road2;
            if ((ImageView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.legend_road3;
            if ((ImageView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.include_chart;
            View chartRoot = M_2.findInChildren(root, missingId);
            if (chartRoot == null) break missing;
            // webViewChart is looked up inside the chart include rather than the root, and
            // missingId is not updated for it, so its absence throws here with its own resource
            // name.
            WebView chartWeb = (WebView) M_2.findInChildren(chartRoot, R.id.webViewChart);
            if (chartWeb == null)
            {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(chartRoot.getResources().getResourceName(R.id.webViewChart)));
            }
            // Wraps the chart include, the constant 13 and the chart WebView; onViewCreated and
            // refreshDetails reach this WebView through viewBinding.martinChart.
            Z1_2 martinChart = new Z1_2((LinearLayout) chartRoot, 13, chartWeb);
            missingId = R.id.layout_road1;
            LinearLayout firstRoadLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (firstRoadLayout == null) break missing;
            missingId = R.id.layout_road2;
            LinearLayout secondRoadLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (secondRoadLayout == null) break missing;
            missingId = R.id.layout_road3;
            LinearLayout thirdRoadLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (thirdRoadLayout == null) break missing;
            missingId = R.id.layout_extra1;
            LinearLayout firstExtraLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (firstExtraLayout == null) break missing;
            missingId = R.id.layout_one_array;
            if ((LinearLayout) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.layout_bead;
            LinearLayout groupedRoadLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (groupedRoadLayout == null) break missing;
            missingId = R.id.layout_pattern;
            if ((LinearLayout) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.layout_number;
            LinearLayout numberRoadLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (numberRoadLayout == null) break missing;
            missingId = R.id.layout_extra2;
            LinearLayout secondExtraLayout = (LinearLayout) M_2.findInChildren(root, missingId);
            if (secondExtraLayout == null) break missing;
            missingId = R.id.tv_count1_label;
            if ((TextView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.tv_count1;
            TextView firstCountText = (TextView) M_2.findInChildren(root, missingId);
            if (firstCountText == null) break missing;
            missingId = R.id.tv_count2_label;
            if ((TextView) M_2.findInChildren(root, missingId) == null) break missing;
            missingId = R.id.tv_count2;
            TextView secondCountText = (TextView) M_2.findInChildren(root, missingId);
            if (secondCountText == null) break missing;
            missingId = R.id.tv_banker_pair;
            TextView bankerPairCountText = (TextView) M_2.findInChildren(root, missingId);
            if (bankerPairCountText == null) break missing;
            missingId = R.id.tv_banker;
            TextView bankerCountText = (TextView) M_2.findInChildren(root, missingId);
            if (bankerCountText == null) break missing;
            missingId = R.id.tv_player_pair;
            TextView playerPairCountText = (TextView) M_2.findInChildren(root, missingId);
            if (playerPairCountText == null) break missing;
            missingId = R.id.tv_player;
            TextView playerCountText = (TextView) M_2.findInChildren(root, missingId);
            if (playerCountText == null) break missing;
            missingId = R.id.tv_tie;
            TextView tieCountText = (TextView) M_2.findInChildren(root, missingId);
            if (tieCountText == null) break missing;
            missingId = R.id.tv_total;
            TextView totalCountText = (TextView) M_2.findInChildren(root, missingId);
            if (totalCountText == null) break missing;
            missingId = R.id.tv_start_time;
            TextView startTimeText = (TextView) M_2.findInChildren(root, missingId);
            if (startTimeText == null) break missing;
            // Assumes the layout's root element is a LinearLayout; any other root type causes a
            // ClassCastException here.
            LinearLayout rootLayout = (LinearLayout) root;
            viewBinding = new AnalysisBinding(rootLayout, firstRoadScroll, secondRoadScroll, thirdRoadScroll,
                    groupedRoadScroll, numberRoadScroll, martinChart, firstRoadLayout, secondRoadLayout,
                    thirdRoadLayout, firstExtraLayout, groupedRoadLayout, numberRoadLayout,
                    secondExtraLayout, firstCountText, secondCountText, bankerPairCountText, bankerCountText,
                    playerPairCountText, playerCountText, tieCountText, totalCountText, startTimeText);
            return rootLayout;
        }
        // Reached only through a break, after one of the required views was not found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Must run before the inherited title, spinners and drawer are used below.
        super.bindViews();
        super.titleText.setVisibility(View.GONE);
        super.locationSpinner.setVisibility(View.GONE);
        super.tableSpinner.setVisibility(View.GONE);
        super.startTimeSpinner.setVisibility(View.VISIBLE);
        // The drawer is locked closed, so it cannot be opened while this screen is shown.
        super.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Load this table's games, newest first
        ArrayList gameList = new ArrayList<>();
        // Because of the descending _id order, games.get(0) and spinner entry 1 hold the newest
        // game.
        Cursor cursor = repository.helper.getReadableDatabase()
                .rawQuery("SELECT * FROM zenlarel_table_game WHERE zenlarel_table_id = " + selectedTableId
                        + " order by _id desc  ", null);
        while (cursor.moveToNext())
        {
            BetSheet game = new BetSheet();
            // id is filled from the row _id, and refreshDetails uses it as the game key
            // for getNumbersByGame.
            game.id = CursorUtils.getLong(cursor, "_id");
            game.startDate = cursor.getString(cursor.getColumnIndex("start_time"));
            game.model = cursor.getString(cursor.getColumnIndex("model"));
            game.settingsJson = cursor.getString(cursor.getColumnIndex("setting"));
            // The predict_value column is kept in predictValue and later read as a comma-separated list
            // of per-hand predictions.
            game.predictValue = cursor.getString(cursor.getColumnIndex("predict_value"));
            game.tableId = CursorUtils.getLong(cursor, "zenlarel_table_id");
            gameList.add(game);
        }
        // All rows are copied into BetSheet objects before the cursor is closed, so nothing later
        // reads from it.
        cursor.close();
        games = gameList;
        super.startTimeSpinner.setOnItemSelectedListener(itemSelectedListener);

        // Setup for Martin Index WebView
        WebSettings chartSettings = ((WebView) viewBinding.martinChart.h).getSettings();
        chartSettings.setJavaScriptEnabled(true);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250,
                getResources().getDisplayMetrics());
        // The inflated WebView already has layout parameters, so only the height is changed and
        // then reapplied.
        ViewGroup.LayoutParams params = ((WebView) viewBinding.martinChart.h).getLayoutParams();
        params.height = height;
        ((WebView) viewBinding.martinChart.h).setLayoutParams(params);
        ((WebView) viewBinding.martinChart.h).loadUrl("file:///android_asset/www/chartjs2.html");
        // Off-screen WebView that receives the hand data
        Context context = requireContext();
        // requireContext throws if the fragment is not attached. This WebView exists only in
        // memory.
        chartWebView = new WebView(context);
        WebSettings webSettings = this.chartWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        JsBridge bridge = new JsBridge();
        bridge.handler = this.jsHandler;
        // Page scripts in chartWebView see the bridge as the global object Android, and its calls
        // go through jsHandler.
        this.chartWebView.addJavascriptInterface(bridge,
                "Android");
        String key = CryptoUtil.secureKey;
        // Content is loaded only when the key is non-null and not blank; otherwise chartWebView
        // stays empty.
        if (key != null && key.trim().length() > 0)
        {
            try
            {
                // The stored source defaults to an empty string when the preference is absent,
                // before it is decrypted with the key.
                String sourceHtml = PrefsStore.getString("html_source", "");
                String decodedHtml = CryptoUtil.decrypt(sourceHtml, CryptoUtil.secureKey);
                // The base URL lets relative references in the decoded page resolve against the
                // app's assets folder.
                this.chartWebView
                        .loadDataWithBaseURL("file:///android_asset/", decodedHtml, "text/html",
                                "UTF-8", null);
            }
            catch (Exception e)
            {
                // the page stays empty if the stored source cannot be decoded
            }
        }
        // Setup Spinner
        int labelIndex = 0;
        // One extra slot for the prompt. For example, 3 games give 4 entries: prompt, then games 0
        // to 2 at entries 1 to 3.
        String[] spinnerItems = new String[games.size() + 1];
        spinnerItems[labelIndex] = getString(R.string.select_game);
        for (int i = 0; i < games.size(); i++)
        {
            BetSheet game = (BetSheet) games.get(i);
            spinnerItems[i + 1] = M_2.shownDate(game.startDate);
        }

        Context adapterContext = requireContext();
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(adapterContext,
                R.layout.simple_spinner_item, spinnerItems);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // The listener is set again after the adapter is attached; it is the same instance set
        // earlier.
        super.startTimeSpinner.setAdapter(spinnerArrayAdapter);
        super.startTimeSpinner.setOnItemSelectedListener(itemSelectedListener);

        // On first creation selectedIndex is still -1, so this call only resets the views and the
        // chart to zeros.
        refreshDetails();
    }

    /**
     * Resets every count, road and the chart first. It then draws only when selectedIndex is
     * non-negative, and that index must lie within games. Each road layout is emptied again right
     * before its new content is added.
     */
    public final void refreshDetails()
    {
        viewBinding.startTimeText.setText("");
        viewBinding.totalCountText.setText("0");
        viewBinding.playerCountText.setText("0");
        viewBinding.bankerCountText.setText("0");
        viewBinding.tieCountText.setText("0");
        viewBinding.playerPairCountText.setText("0");
        viewBinding.bankerPairCountText.setText("0");
        viewBinding.firstExtraLayout.removeAllViews();
        viewBinding.secondExtraLayout.removeAllViews();

        viewBinding.firstCountText.setText("0");
        viewBinding.secondCountText.setText("0");
        viewBinding.firstRoadLayout.removeAllViews();
        viewBinding.secondRoadLayout.removeAllViews();
        viewBinding.thirdRoadLayout.removeAllViews();
        viewBinding.groupedRoadLayout.removeAllViews();
        viewBinding.numberRoadLayout.removeAllViews();

        ((WebView) viewBinding.martinChart.h).loadUrl("javascript:showChartMartinIndex('0'" + ", " + "'0')");
        if (selectedIndex < 0) return;
        BetSheet game = (BetSheet) games.get(selectedIndex);
        long gameId = game.id;
        // The hands are reloaded from the database on every refresh and stored on the game. This
        // must happen before updateTotals, groupItems and computeMatches, which work on
        // game.items.
        game.items = repository.getNumbersByGame(gameId);
        String startTime = AppUtils.formatDate(game.startDate, "- HH:mm:ss");

        viewBinding.startTimeText.setText(startTime);
        ZenlarelNumber totals = game.updateTotals();
        // With no totals, the counts go back to zero and the method returns before the JSON, bead,
        // number and road views are built, so they stay empty.
        if (totals == null)
        {
            viewBinding.totalCountText.setText("0");
            viewBinding.playerCountText.setText("0");
            viewBinding.bankerCountText.setText("0");
            viewBinding.tieCountText.setText("0");
            viewBinding.playerPairCountText.setText("0");
            viewBinding.bankerPairCountText.setText("0");
            return;
        }

        // The total counts results only; pairs are not added. For example, 10 player, 8 banker and
        // 2 ties give 20.
        int totalHands = totals.playerCount + totals.bankerCount + totals.ties;
        viewBinding.totalCountText.setText(Integer.toString(totalHands));
        viewBinding.playerCountText.setText(Integer.toString(totals.playerCount));
        viewBinding.bankerCountText.setText(Integer.toString(totals.bankerCount));
        viewBinding.tieCountText.setText(Integer.toString(totals.ties));
        viewBinding.playerPairCountText.setText(Integer.toString(totals.playerPairCount));
        viewBinding.bankerPairCountText.setText(Integer.toString(totals.bankerPairCount));
        // Grouped before the JSON step; the groups feed buildBeadRoad further down.
        ArrayList beadGroups = game.groupItems();
        // One entry per hand: v = result, p = pairs, d = prediction (-1 when none)
        JSONArray hands = new JSONArray();
        // With null or empty items, hands stays as [] and parseData is still sent with an empty
        // array.
        if (game.items != null && game.items.size() != 0)
        {
            try
            {
                String[] predictions = null;
                if (game.predictValue != null)
                {
                    // Prediction i pairs with hand i. A null predictValue leaves every d at -1.
                    predictions = game.predictValue.split(",");
                }
                for (int i = 0; i < game.items.size(); i++)
                {
                    int valueCode = 0;
                    int pairCode = 0;
                    int predictionCode = -1;
                    ZenlarelNumber item = (ZenlarelNumber) game.items.get(i);
                    String mainResult = item.value;
                    // v is 1 for "B", 2 for "T", and 0 for anything else, including "P".
                    if (mainResult.equals("B"))
                    {
                        valueCode = 1;
                    }
                    else if (mainResult.equals("T"))
                    {
                        valueCode = 2;
                    }
                    String pairPlayerResult = item.ppair;
                    String pairBankerResult = item.bpair;
                    // p is 3 when both pairs are "Y", 1 for a player pair only, 2 for a banker
                    // pair only, and 0 otherwise. For example, ppair "Y" with bpair "N" gives 1.
                    if (pairPlayerResult != null && pairBankerResult != null &&
                            pairPlayerResult.equals("Y") && pairBankerResult.equals("Y"))
                    {
                        pairCode = 3;
                    }
                    else if (pairPlayerResult != null && pairPlayerResult.equals("Y"))
                    {
                        pairCode = 1;
                    }
                    else if (pairBankerResult != null && pairBankerResult.equals("Y"))
                    {
                        pairCode = 2;
                    }
                    // Hands beyond the prediction list keep -1. "P" maps to 0 and any other text,
                    // including an empty entry, maps to 1. For example, "P,B" with 3 hands gives d
                    // values 0, 1 and -1.
                    if (predictions != null && i < predictions.length)
                    {
                        String predicted = predictions[i];
                        if (predicted.equals("P"))
                        {
                            predictionCode = 0;
                        }
                        else
                        {
                            predictionCode = 1;
                        }
                    }
                    JSONObject itemJson = new JSONObject();
                    itemJson.put("v", valueCode);
                    itemJson.put("p", pairCode);
                    itemJson.put("d", predictionCode);
                    hands.put(itemJson);
                }
            }
            catch (JSONException e)
            {
                // If an exception occurs, the objects already added to hands are still sent below.
                e.printStackTrace();
            }
        }

        String jsonString = hands.toString();
        // The JSON text is placed inside a single-quoted JavaScript string, and the game's start
        // position is passed as the second argument.
        String parseDataUrl = "javascript:parseData('" + jsonString + "', " + game.getStartPosition() + ");";
        chartWebView.loadUrl(parseDataUrl);

        // Replaces the bead grid with a view built from the groups made above.
        LinearLayout beadRoadView = buildBeadRoad(beadGroups);
        viewBinding.groupedRoadLayout.removeAllViews();
        viewBinding.groupedRoadLayout.addView(beadRoadView);

        // Each scroll view gets a ScrollAnalysisRunnable with its own code (0 to 4 across this
        // method), posted to run 100 ms later.
        viewBinding.groupedRoadScroll.postDelayed(
                new ScrollAnalysisRunnable(this, 0),
                100L);
        // One column of bead images per six hands
        List items = game.items;
        // The number road is a horizontal row of vertical columns, each holding up to six beads.
        LinearLayout numberRoadView = new LinearLayout(requireContext());
        LinearLayout.LayoutParams numberRoadParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberRoadView.setLayoutParams(numberRoadParams);
        numberRoadView.setOrientation(LinearLayout.HORIZONTAL);

        int columnOffset = 0;
        LinearLayout column = null;
        for (int i = 0; i < items.size(); i++)
        {
            ZenlarelNumber item = (ZenlarelNumber) items.get(i);
            // columnOffset is always 0, so a new column starts at hands 0, 6, 12 and so on. Every
            // column except the first is added when the next one starts.
            if (i % 6 == columnOffset)
            {
                if (i > columnOffset)
                {
                    // The finished previous column is added when a new one starts. For example, 14
                    // hands form columns starting at hands 0, 6 and 12; the first two are added
                    // here and the third after the loop, giving 6, 6 and 2 beads.
                    numberRoadView.addView(column);
                }
                column = new LinearLayout(requireContext());
                column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                column.setOrientation(LinearLayout.VERTICAL);
            }
            String mainResult = item.value;
            String pairPlayerResult = item.ppair;
            String pairBankerResult = item.bpair;
            ImageView beadView = new ImageView(requireContext());
            // Each bead is a 20 dp square converted to pixels.
            float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, requireContext().getResources().getDisplayMetrics());
            int width = (int) widthPx;
            float heightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, requireContext().getResources().getDisplayMetrics());
            int height = (int) heightPx;
            beadView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            // The icon depends on the result first, then on the pairs, with "both pairs" checked
            // before either single pair. Any result other than "P" or "B" uses the tie icons, from
            // the set chosen in onCreate.
            int iconId;
            if (mainResult.equals("P"))
            {
                if (pairPlayerResult != null && pairPlayerResult.equals("Y") &&
                        pairBankerResult != null && pairBankerResult.equals("Y"))
                {
                    iconId = playerPairBothIcon;
                }
                else if (pairPlayerResult != null && pairPlayerResult.equals("Y"))
                {
                    iconId = playerPairPlayerIcon;
                }
                else if (pairBankerResult != null && pairBankerResult.equals("Y"))
                {
                    iconId = playerPairBankerIcon;
                }
                else
                {
                    iconId = playerIcon;
                }
            }
            else if (mainResult.equals("B"))
            {
                if (pairPlayerResult != null && pairPlayerResult.equals("Y") &&
                        pairBankerResult != null && pairBankerResult.equals("Y"))
                {
                    iconId = bankerPairBothIcon;
                }
                else if (pairPlayerResult != null && pairPlayerResult.equals("Y"))
                {
                    iconId = bankerPairPlayerIcon;
                }
                else if (pairBankerResult != null && pairBankerResult.equals("Y"))
                {
                    iconId = bankerPairBankerIcon;
                }
                else
                {
                    iconId = bankerIcon;
                }
            }
            else
            {
                if (pairPlayerResult != null && pairPlayerResult.equals("Y") &&
                        pairBankerResult != null && pairBankerResult.equals("Y"))
                {
                    iconId = tieBothIcon;
                }
                else if (pairPlayerResult != null && pairPlayerResult.equals("Y"))
                {
                    iconId = tiePlayerIcon;
                }
                else if (pairBankerResult != null && pairBankerResult.equals("Y"))
                {
                    iconId = tieBankerIcon;
                }
                else
                {
                    iconId = tieIcon;
                }
            }
            beadView.setImageResource(iconId);
            column.addView(beadView);
        }
        // column is null only when there are no hands, so an empty game adds no column.
        if (column != null)
        {
            numberRoadView.addView(column);
        }
        viewBinding.numberRoadLayout.removeAllViews();
        viewBinding.numberRoadLayout.addView(numberRoadView);

        viewBinding.numberRoadScroll.postDelayed(new ScrollAnalysisRunnable(this, 1), 100L);
        int firstRoadType = 1;
        // Roads 1, 2 and 3 are each computed by computeMatches with their type, drawn by
        // buildBigRoad into their own layout, and scrolled with codes 2, 3 and 4.
        ArrayList firstRoad = game.computeMatches(firstRoadType);

        LinearLayout firstRoadView = buildBigRoad(firstRoadType, firstRoad);
        viewBinding.firstRoadLayout.removeAllViews();
        viewBinding.firstRoadLayout.addView(firstRoadView);
        viewBinding.firstRoadScroll.postDelayed(new ScrollAnalysisRunnable(this, 2),
                100L);
        int secondRoadType = 2;
        ArrayList secondRoad = game.computeMatches(secondRoadType);
        LinearLayout secondRoadView = buildBigRoad(secondRoadType, secondRoad);
        viewBinding.secondRoadLayout.removeAllViews();
        viewBinding.secondRoadLayout.addView(secondRoadView);

        viewBinding.secondRoadScroll.postDelayed(new ScrollAnalysisRunnable(this, 3),
                100L);
        int thirdRoadType = 3;
        ArrayList thirdRoad = game.computeMatches(thirdRoadType);
        LinearLayout thirdRoadView = buildBigRoad(thirdRoadType, thirdRoad);
        viewBinding.thirdRoadLayout.removeAllViews();
        viewBinding.thirdRoadLayout.addView(thirdRoadView);
        viewBinding.thirdRoadScroll.postDelayed(new ScrollAnalysisRunnable(this, 4),
                100L);
    }
}
