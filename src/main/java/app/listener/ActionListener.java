package app.listener;

import android.graphics.Color;

import app.api.ResponseListener;
import app.chart.ChartViews;
import app.crypto.CryptoUtil;
import app.roadmap.AbstractRoadmapView;

import org.json.JSONObject;

/**
 * Reply of the scan overlay's /generate3 request (kind 29, the only kind built): the three next
 * predictions go into the overlay's labels, the first one's side colours the indicator (P blue,
 * B red), and the Martin steps go to the chart. Failures and result codes of 0 or less leave the
 * overlay as sendResultToServer reset it.
 */
public final class ActionListener implements ResponseListener {
    public final int kind;
    public final AbstractRoadmapView view;

    public ActionListener(int kind, AbstractRoadmapView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onResponse(JSONObject reply) {
        ChartViews views = this.view.binding;
        try {
            // A result code of 0 or less leaves the labels and the chart as they are.
            if (reply.getInt("resultCode") <= 0) {
                return;
            }
            // values is cipher text under the current secureKey. If that key changes before the
            // reply arrives, decrypt throws and the catch below ignores the reply.
            JSONObject values = new JSONObject(CryptoUtil.decrypt(reply.getString("values"), CryptoUtil.secureKey));
            String[] next = values.getString("nextPredictValue").split(",");
            // With fewer than three predictions nothing is shown, not even the chart.
            if (next.length < 3) {
                return;
            }
            views.textView1.setText(next[0]);
            views.textView2.setText(next[1]);
            views.textView3.setText(next[2]);
            // Any first value other than P or B keeps the indicator's current colour.
            if (next[0].equals("P")) {
                views.indicatorView.setBackgroundColor(Color.BLUE);
            } else if (next[0].equals("B")) {
                views.indicatorView.setBackgroundColor(Color.RED);
            }
            // This page call takes two arguments, the index and its reverse.
            views.webView.loadUrl("javascript:showChartMartinIndex('" + values.getString("bufferMartinIndex") + "', '"
                    + values.getString("bufferMartinIndexReverse") + "')");
        } catch (Exception e) {
        }
    }

    @Override
    public final void onError() {
    }
}
