// Stand-in for AppCompat's overflow MenuPopupHelper, named by the unreachable case 0 of DispatchRunnable (merged library code). Compile only, no behaviour.
package app.dispatch;

import android.view.View;


public class PopupHelper {
    public View anchor;

    public boolean isShowing() {
        return false;
    }

    public void show(int x, int y, boolean useOffsets, boolean showTitle) {
    }
}
