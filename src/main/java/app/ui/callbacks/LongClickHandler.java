/*
 * Handles long presses for two kinds of target fixed at construction. Kind 0 opens the bet dialog
 * of a TableFragment. Any other kind treats the target as a PatternViewHolder and sets up a delete
 * prompt for its row.
 */
package app.ui.callbacks;

import com.galnerex.zenlarel.predictor2.R;
import android.content.Context;
import android.view.View;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;
import com.google.android.gms.internal.play_billing.M_2;

import app.zenlarel.pattern.PatternSaveTask;
import app.zenlarel.pattern.PatternViewHolder;

public final class LongClickHandler implements View.OnLongClickListener {

    public final int kind;
    public final Object target;

    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((TableFragment) target).showBetDialog();
                // Both branches return false, so Android treats the long press as not consumed.
                return false;
            default:
                final PatternViewHolder patternViewHolder = (PatternViewHolder) target;
                // The row position is stored on the holder before the two PatternSaveTask objects,
                // with codes 0 and 1, are built on that same holder and handed over with the
                // delete title and message.
                patternViewHolder.patternIndex = patternViewHolder.getAdapterPosition();
                String message = view.getContext().getString(R.string.delete_message);
                PatternSaveTask deleteTask = new PatternSaveTask(patternViewHolder, 0);
                PatternSaveTask cancelTask = new PatternSaveTask(patternViewHolder, 1);
                Context context = view.getContext();
                M_2.confirm(context.getString(R.string.delete_title), message, deleteTask, cancelTask, context);
                return false;
        }
    }
}
