package dispatch;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.scanner.TableScanView;

/**
 * The scan overlay's app image (kind 2, the only kind built): asks MainActivity, through its
 * "MOVE_TO_FRONT_ACTIVITY" receiver, to come back to the front. The overlay keeps scanning.
 */
public final class ClickListener implements View.OnClickListener {
    public final TableScanView view;
    public final Context context;
    public final int kind;

    public ClickListener(TableScanView view, Context context, int kind) {
        this.view = view;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(View clicked) {
        // setPackage limits the broadcast to receivers in this app's own package.
        this.context.sendBroadcast(new Intent("MOVE_TO_FRONT_ACTIVITY").setPackage(this.context.getPackageName()));
    }
}
