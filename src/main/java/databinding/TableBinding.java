/*
 * Holds the table screen's scrolls, rows, texts and chart WebView, which the caller has already
 * found and passes in, plus three panels that it finds itself under root. The long constructor
 * only stores what it is given, in its fixed order, and does no lookups for those views.
 * roadsPanel, patternsPanel and chartPanel are the only fields resolved here, so they rely on root
 * already holding their ids when the binding is built.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnerex.zenlarel.predictor.R;

/**
 * Views of the table screen (layout fragment_table) that TableFragment binds; the three panels
 * that the table menu shows and hides are looked up in the root.
 */
public final class TableBinding {
    /**
     * The three panel lookups search under this view, so it must be the inflated fragment_table
     * hierarchy and not one of its rows.
     */
    public final LinearLayout root;
    public final HorizontalScrollView roadScroll1;
    public final HorizontalScrollView roadScroll2;
    public final HorizontalScrollView roadScroll3;
    public final HorizontalScrollView beadRoadScroll;
    public final HorizontalScrollView playerBankerScroll;
    public final LinearLayout chinaRow;
    public final LinearLayout roadRow1;
    public final LinearLayout roadRow2;
    public final LinearLayout roadRow3;
    public final LinearLayout oneArrayRow;
    public final LinearLayout beadRoadRow;
    public final LinearLayout china1Row;
    public final LinearLayout china2Row;
    public final LinearLayout china3Row;
    public final LinearLayout patternRow;
    public final LinearLayout playerBankerRow;
    public final LinearLayout tableArea;
    /**
     * Texts for rounds one to three, each round with a right and a left view, kept as separate
     * fields in that pairing.
     */
    public final TextView round1Right;
    public final TextView round1Left;
    public final TextView round2Right;
    public final TextView round2Left;
    public final TextView round3Right;
    public final TextView round3Left;
    public final TextView bankerPairText;
    public final TextView bankerWinsText;
    public final TextView playerPairText;
    public final TextView playerWinsText;
    public final TextView tieText;
    public final TextView totalText;
    public final TextView summaryText;
    public final TextView timeText;
    public final WebView chartView;
    /**
     * These three panels are typed only as View and are never passed in; the constructor fills
     * them from root, and each is null when root lacks its id.
     */
    public final View roadsPanel;
    public final View patternsPanel;
    public final View chartPanel;

    /**
     * Arguments are positional and many share a type, so swapping two of the same type still
     * compiles but binds the wrong view; keep the order matched to the fields.
     */
    public TableBinding(LinearLayout root, HorizontalScrollView roadScroll1, HorizontalScrollView roadScroll2,
            HorizontalScrollView roadScroll3, HorizontalScrollView beadRoadScroll, HorizontalScrollView playerBankerScroll,
            LinearLayout chinaRow, LinearLayout roadRow1, LinearLayout roadRow2, LinearLayout roadRow3,
            LinearLayout oneArrayRow, LinearLayout beadRoadRow, LinearLayout china1Row, LinearLayout china2Row,
            LinearLayout china3Row, LinearLayout patternRow, LinearLayout playerBankerRow, LinearLayout tableArea,
            TextView round1Right, TextView round1Left, TextView round2Right, TextView round2Left, TextView round3Right,
            TextView round3Left, TextView bankerPairText, TextView bankerWinsText, TextView playerPairText,
            TextView playerWinsText, TextView tieText, TextView totalText, TextView summaryText, TextView timeText,
            WebView chartView) {
        this.root = root;
        this.roadScroll1 = roadScroll1;
        this.roadScroll2 = roadScroll2;
        this.roadScroll3 = roadScroll3;
        this.beadRoadScroll = beadRoadScroll;
        this.playerBankerScroll = playerBankerScroll;
        this.chinaRow = chinaRow;
        this.roadRow1 = roadRow1;
        this.roadRow2 = roadRow2;
        this.roadRow3 = roadRow3;
        this.oneArrayRow = oneArrayRow;
        this.beadRoadRow = beadRoadRow;
        this.china1Row = china1Row;
        this.china2Row = china2Row;
        this.china3Row = china3Row;
        this.patternRow = patternRow;
        this.playerBankerRow = playerBankerRow;
        this.tableArea = tableArea;
        this.round1Right = round1Right;
        this.round1Left = round1Left;
        this.round2Right = round2Right;
        this.round2Left = round2Left;
        this.round3Right = round3Right;
        this.round3Left = round3Left;
        this.bankerPairText = bankerPairText;
        this.bankerWinsText = bankerWinsText;
        this.playerPairText = playerPairText;
        this.playerWinsText = playerWinsText;
        this.tieText = tieText;
        this.totalText = totalText;
        this.summaryText = summaryText;
        this.timeText = timeText;
        this.chartView = chartView;
        // These lookups run last and search root's whole subtree, so a panel nested anywhere under
        // it is found, and the first view with the id wins.
        this.roadsPanel = root.findViewById(R.id.panel_roads);
        this.patternsPanel = root.findViewById(R.id.panel_patterns);
        this.chartPanel = root.findViewById(R.id.panel_chart);
    }
}
