package bridge;

import android.os.Handler;
import android.webkit.JavascriptInterface;

/**
 * The "Android" object of the analysis page: the page hands back the Martin index and its reverse
 * that it computed from parseData, and they go to handler (AnalysisFragment's UiHandler) as
 * message 0.
 */
public final class JsBridge {
    /**
     * Must be set before the page calls in, or the call below throws.
     */
    public Handler handler;

    @JavascriptInterface
    public final void showChartMartinIndex(String martinIndex, String martinIndexReverse) {
        // The WebView calls this on a background thread. The message carries the index first and
        // its reverse second to the handler's thread.
        this.handler.obtainMessage(0, new String[]{martinIndex, martinIndexReverse}).sendToTarget();
    }
}
