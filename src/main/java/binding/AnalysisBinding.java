/*
 * Holds the analysis screen's views as final fields that the constructor sets once, so
 * AnalysisFragment can use them without looking them up again. The constructor takes twenty-three
 * views in one fixed order and stores each in the field of the same name. Many parameters share a
 * type, so a call that swaps two of them still compiles but binds the wrong view.
 */
package binding;

import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.Z1_2;

/** Views of the analysis screen (layout fragment_analysis) that AnalysisFragment binds. */
public final class AnalysisBinding {
    public final LinearLayout root;
    public final HorizontalScrollView firstRoadScroll;
    public final HorizontalScrollView secondRoadScroll;
    public final HorizontalScrollView thirdRoadScroll;
    public final HorizontalScrollView groupedRoadScroll;
    public final HorizontalScrollView numberRoadScroll;
    public final Z1_2 martinChart;
    public final LinearLayout firstRoadLayout;
    public final LinearLayout secondRoadLayout;
    public final LinearLayout thirdRoadLayout;
    public final LinearLayout firstExtraLayout;
    public final LinearLayout groupedRoadLayout;
    public final LinearLayout numberRoadLayout;
    public final LinearLayout secondExtraLayout;
    public final TextView firstCountText;
    public final TextView secondCountText;
    public final TextView bankerPairCountText;
    public final TextView bankerCountText;
    public final TextView playerPairCountText;
    public final TextView playerCountText;
    public final TextView tieCountText;
    public final TextView totalCountText;
    public final TextView startTimeText;

    /**
     * The parameters are grouped by type: the root, then five scroll views, the chart, seven
     * layouts and nine text views. Each parameter goes straight into its field without a null
     * check, so a view missing from the layout only shows up when the screen first uses it.
     */
    public AnalysisBinding(LinearLayout root, HorizontalScrollView firstRoadScroll, HorizontalScrollView secondRoadScroll,
            HorizontalScrollView thirdRoadScroll, HorizontalScrollView groupedRoadScroll, HorizontalScrollView numberRoadScroll,
            Z1_2 martinChart, LinearLayout firstRoadLayout, LinearLayout secondRoadLayout, LinearLayout thirdRoadLayout,
            LinearLayout firstExtraLayout, LinearLayout groupedRoadLayout, LinearLayout numberRoadLayout,
            LinearLayout secondExtraLayout, TextView firstCountText, TextView secondCountText, TextView bankerPairCountText,
            TextView bankerCountText, TextView playerPairCountText, TextView playerCountText, TextView tieCountText,
            TextView totalCountText, TextView startTimeText) {
        // Nothing is configured here. The constructor only stores references, so listeners, texts
        // and chart data are all set later by the screen that owns this binding.
        this.root = root;
        this.firstRoadScroll = firstRoadScroll;
        this.secondRoadScroll = secondRoadScroll;
        this.thirdRoadScroll = thirdRoadScroll;
        this.groupedRoadScroll = groupedRoadScroll;
        this.numberRoadScroll = numberRoadScroll;
        this.martinChart = martinChart;
        this.firstRoadLayout = firstRoadLayout;
        this.secondRoadLayout = secondRoadLayout;
        this.thirdRoadLayout = thirdRoadLayout;
        this.firstExtraLayout = firstExtraLayout;
        this.groupedRoadLayout = groupedRoadLayout;
        this.numberRoadLayout = numberRoadLayout;
        this.secondExtraLayout = secondExtraLayout;
        this.firstCountText = firstCountText;
        this.secondCountText = secondCountText;
        this.bankerPairCountText = bankerPairCountText;
        this.bankerCountText = bankerCountText;
        this.playerPairCountText = playerPairCountText;
        this.playerCountText = playerCountText;
        this.tieCountText = tieCountText;
        this.totalCountText = totalCountText;
        this.startTimeText = startTimeText;
    }
}
