// Stand-in for AndroidX core's AccessibilityViewCommand as app.net.Wrapper's merged SwipeDismissBehavior copy implements it (one argument). Compile only.
package app.accessibility;

import android.view.View;


public interface ViewAction {
    boolean perform(View view);
}
