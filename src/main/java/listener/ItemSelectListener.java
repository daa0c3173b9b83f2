package listener;

import android.view.View;
import android.widget.AdapterView;

import com.galnerex.zenlarel.predictor.ui.home.AnalysisFragment;

/**
 * Item listener, chosen by kind. Kind 2: the saved-game spinner of AnalysisFragment, whose first
 * item is a label, so position p is game p - 1 (-1 shows no game).
 */
public final class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public ItemSelectListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        AnalysisFragment fragment = (AnalysisFragment) this.owner;
        // Position 0, the label, gives -1, and position 3 gives game 2; refreshDetails must accept
        // -1.
        fragment.selectedIndex = position - 1;
        fragment.refreshDetails();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
