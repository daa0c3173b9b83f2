package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.galnerex.zenlarel.predictor.ui.home.AnalysisFragment;

/**
 * Main-thread handler of a screen, chosen by kind. Kind 3: AnalysisFragment's, fed by its page's
 * JsBridge with the Martin index and its reverse, which go to the Martin chart, and their current
 * steps to the two count texts.
 */
public final class UiHandler extends Handler {
    public final Object owner;
    public final int kind;

    public UiHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 3: {
                AnalysisFragment fragment = (AnalysisFragment) this.owner;
                String[] indexes = (String[]) message.obj;
                ((WebView) fragment.viewBinding.martinChart.h).loadUrl("javascript:showChartMartinIndex('" + indexes[0]
                        + "', '" + indexes[1] + "')");
                fragment.viewBinding.firstCountText.setText(lastStep(indexes[0]));
                fragment.viewBinding.secondCountText.setText(lastStep(indexes[1]));
                return;
            }
            default:
                return;
        }
    }

    static String lastStep(String indexes) {
        return indexes.substring(indexes.lastIndexOf(',') + 1).trim();
    }
}
