/*
 * A Runnable that scrolls one of TableFragment's tableViews scrollers fully to the right when run.
 * The action fixed at construction picks the view: 0 the player/banker scroll, 1 to 3 the numbered
 * road scrolls, and anything else the bead road scroll.
 */
package app.ui.callbacks;

import android.view.View;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

/**
 * Same as the analysis version but for TableFragment's scroll views; any
 * action from 4 up selects the fifth view.
 */
public final class ScrollTableRunnable implements Runnable {
    public final int action;
    public final TableFragment fragment;

    public ScrollTableRunnable(TableFragment tableFragment, int action) {
        this.action = action;
        this.fragment = tableFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.tableViews.playerBankerScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            case 1:
                this.fragment.tableViews.roadScroll1.fullScroll(View.FOCUS_RIGHT);
                return;
            case 2:
                this.fragment.tableViews.roadScroll2.fullScroll(View.FOCUS_RIGHT);
                return;
            case 3:
                this.fragment.tableViews.roadScroll3.fullScroll(View.FOCUS_RIGHT);
                return;
            // Negative actions also land here, on the bead road scroll.
            default:
                this.fragment.tableViews.beadRoadScroll.fullScroll(View.FOCUS_RIGHT);
                return;
        }
    }
}
