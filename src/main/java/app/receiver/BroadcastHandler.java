package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.net.BaseUpdateActivity;

/**
 * The activity's broadcast receivers, by kind: 1 brings the activity back to the front
 * ("MOVE_TO_FRONT_ACTIVITY"), 2 shows the valid dates again after a push message changed them
 * ("sub_valid_date").
 */
public final class BroadcastHandler extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public BroadcastHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // owner must be a BaseUpdateActivity.
        BaseUpdateActivity activity = (BaseUpdateActivity) this.owner;
        switch (this.kind) {
            case 1:
                Intent front = new Intent(activity, activity.getClass());
                // REORDER_TO_FRONT brings the running instance forward instead of starting a
                // second one.
                front.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(front);
                return;
            default:
                // Every kind other than 1 calls onProceed, not only kind 2.
                activity.onProceed();
        }
    }
}
