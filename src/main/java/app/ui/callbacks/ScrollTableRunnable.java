package app.ui.callbacks;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

/**
 * Same as the analysis version but for TableFragment's scroll views; 66 means FOCUS_RIGHT, and any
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
                this.fragment.tableViews.playerBankerScroll.fullScroll(66);
                return;
            case 1:
                this.fragment.tableViews.roadScroll1.fullScroll(66);
                return;
            case 2:
                this.fragment.tableViews.roadScroll2.fullScroll(66);
                return;
            case 3:
                this.fragment.tableViews.roadScroll3.fullScroll(66);
                return;
            default:
                this.fragment.tableViews.beadRoadScroll.fullScroll(66);
                return;
        }
    }
}
