package app.chart;

import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of the scan overlay (layout view_table_scan): its two buttons, the coloured indicator
 * holding the three prediction labels, and the chart page.
 */
public final class ChartViews {
    public final ImageButton imageButton;
    public final ImageView imageView;
    public final LinearLayout indicatorView;
    public final FrameLayout root;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final WebView chartWebView;

    public ChartViews(ImageButton imageButton, ImageView imageView, LinearLayout indicatorView, FrameLayout root,
                      TextView firstText, TextView secondText, TextView thirdText, WebView chartWebView) {
        this.imageButton = imageButton;
        this.imageView = imageView;
        this.indicatorView = indicatorView;
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.chartWebView = chartWebView;
    }
}
