package app.ui.callbacks;

import com.galnerex.zenlarel.predictor.ui.home.AnalysisFragment;

/**
 * Posted to scroll one of the fragment's five scroll views to its end; action 0 to 3 picks the
 * first four and any other value picks the fifth.
 */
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
                // 66 is View.FOCUS_RIGHT, so fullScroll jumps to the right-hand end, where the
                // newest entries sit.
                this.fragment.viewBinding.groupedRoadScroll.fullScroll(66);
                return;
            case 1:
                this.fragment.viewBinding.numberRoadScroll.fullScroll(66);
                return;
            case 2:
                this.fragment.viewBinding.firstRoadScroll.fullScroll(66);
                return;
            case 3:
                this.fragment.viewBinding.secondRoadScroll.fullScroll(66);
                return;
            default:
                this.fragment.viewBinding.thirdRoadScroll.fullScroll(66);
                return;
        }
    }
}
