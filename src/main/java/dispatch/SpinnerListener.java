package dispatch;

import android.view.View;
import android.widget.AdapterView;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

/**
 * Item listener of a toolbar spinner, chosen by kind. Kind 3: the table spinner of TableFragment,
 * whose item ids are zenlarel_table row ids; the chosen table's latest game is loaded.
 */
public final class SpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public SpinnerListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The owner is cast whatever the kind, so it must be a TableFragment.
        TableFragment fragment = (TableFragment) this.owner;
        // Both fields are set before loadRound runs, so anything it reads from them is the new
        // choice.
        fragment.selectedPosition = position;
        fragment.selectedTableId = id;
        fragment.loadRound();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
