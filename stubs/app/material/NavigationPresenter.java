// Stand-in for Material's NavigationMenuPresenter padding state, read by app.net.Wrapper's unreachable inset copy. Compile only.
package app.material;

import android.view.View;
import android.widget.LinearLayout;


public class NavigationPresenter {
    public int paddingTopDefault;
    public LinearLayout headerLayout;
    public boolean behindStatusBar;
    public View menuView;
}
