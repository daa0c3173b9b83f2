/*
 * A Runnable that scrolls one of AnalysisFragment's five road scroll views to its right-hand end.
 * The action code fixed at construction picks the view: 0 the grouped road, 1 the number road, and
 * 2 to 4 the first, second and third roads.
 */
package app.ui.callbacks;

import android.view.View;

import com.galnerex.zenlarel.predictor.ui.home.AnalysisFragment;

public final class ScrollAnalysisRunnable implements Runnable {
    public final int action;
    public final AnalysisFragment fragment;

    public ScrollAnalysisRunnable(AnalysisFragment analysisFragment, int action) {
        this.action = action;
        this.fragment = analysisFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // fullScroll(View.FOCUS_RIGHT) jumps to the right-hand end, where the
                // newest entries sit.
                this.fragment.viewBinding.groupedRoadScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            case 1:
                this.fragment.viewBinding.numberRoadScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            case 2:
                this.fragment.viewBinding.firstRoadScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            case 3:
                this.fragment.viewBinding.secondRoadScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            // Any code outside 0 to 3, negative ones included, scrolls the third road.
            default:
                this.fragment.viewBinding.thirdRoadScroll.fullScroll(View.FOCUS_RIGHT);
                return;
        }
    }
}
