package app.fonts;

import app.ui.callbacks.PredictionResponseHandler;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

/**
 * Posted after a /generate4 reply (kind 5): draws the Martin index and its reverse over the hands
 * of the current round in the table screen's chart.
 */
public final class PredictionRunnable implements Runnable {
    public final PredictionResponseHandler handler;
    public final String martinIndex;
    public final String martinIndexReverse;
    public final int kind;

    public PredictionRunnable(PredictionResponseHandler handler, String martinIndex, String martinIndexReverse, int kind) {
        this.handler = handler;
        this.martinIndex = martinIndex;
        this.martinIndexReverse = martinIndexReverse;
        this.kind = kind;
    }

    /**
     * Runs through a main-thread post, as WebView calls require.
     */
    @Override
    public final void run() {
        TableFragment fragment = this.handler.fragment;
        // The page function takes the index, its reverse and the current round's position list, in
        // that order.
        fragment.tableViews.chartView.loadUrl("javascript:showChartMartinIndex('" + this.martinIndex + "', '"
                + this.martinIndexReverse + "', '" + fragment.currentRound.buildPositionList() + "')");
    }
}
