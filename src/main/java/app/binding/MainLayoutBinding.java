/*
 * Keeps the main screen's two linear layouts, one RecyclerView and six WebViews as final fields,
 * each filled once by the constructor from its parameters.
 */
package app.binding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class MainLayoutBinding {

    public final LinearLayout topLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView recyclerView;
    public final WebView webView1;
    public final WebView webView2;
    public final WebView webView3;
    public final WebView webView4;
    public final WebView webView5;
    public final WebView webView6;

    /**
     * button1 is accepted but stored in no field, so this binding gives no access to that button.
     * Every other argument maps to the field of the same name.
     */
    public MainLayoutBinding(LinearLayout topLayout, Button button1, LinearLayout bottomLayout, RecyclerView recyclerView, WebView webView1, WebView webView2, WebView webView3, WebView webView4, WebView webView5, WebView webView6) {
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.webView1 = webView1;
        this.webView2 = webView2;
        this.webView3 = webView3;
        this.webView4 = webView4;
        this.webView5 = webView5;
        this.webView6 = webView6;
    }
}
