/*
 * Dispatches a view click to a fragment action chosen by the mode fixed at construction: 0 saves
 * through onClickSave, 1 redraws the chart, and every other mode unchecks the bankerSixCheck box
 * of the bet controls.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.CheckBox;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

public final class ClickHandler implements View.OnClickListener {

    public final int mode;
    public final TableFragment fragment;

    public ClickHandler(TableFragment tableFragment, int mode) {
        this.mode = mode;
        this.fragment = tableFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.fragment.onClickSave(view);
                return;
            case 1:
                this.fragment.refreshChart();
                return;
            default:
                ((CheckBox) this.fragment.betControls.bankerSixCheck).setChecked(false);
                return;
        }
    }
}
