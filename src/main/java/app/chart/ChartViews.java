/*
 * Groups the scan overlay's views in one holder whose fields the constructor sets once.
 * ActionListener reaches it through the roadmap view's binding. It writes the three predictions
 * into textView1 to textView3, colours indicatorView and loads the Martin chart script into
 * webView.
 */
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
    public final ImageButton stopButton;
    public final ImageView appImage;
    /**
     * ActionListener makes this blue for a first prediction of P and red for B; any other first
     * label leaves its colour as it was.
     */
    public final LinearLayout indicatorView;
    public final FrameLayout root;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final WebView webView;

    public ChartViews(ImageButton stopButton, ImageView appImage, LinearLayout indicatorView, FrameLayout root,
                      TextView textView1, TextView textView2, TextView textView3, WebView webView) {
        this.stopButton = stopButton;
        this.appImage = appImage;
        this.indicatorView = indicatorView;
        this.root = root;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.webView = webView;
    }
}
