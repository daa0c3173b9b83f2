package callback;

import android.content.Intent;
import android.view.View;

import app.scanner.TableScanView;

import com.galnerex.zenlarel.predictor.ui.GameHeaderService;

/**
 * The scan overlay's button (kind 3, the only kind built): stops the capture service, which
 * takes the overlay away.
 */
public final class CallbackListener implements View.OnClickListener {
    public final int kind;
    public final TableScanView view;

    public CallbackListener(int kind, TableScanView view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        // Stopping the service runs its onDestroy, which removes the overlay and ends the capture.
        this.view.context.stopService(new Intent(this.view.context, GameHeaderService.class));
    }
}
