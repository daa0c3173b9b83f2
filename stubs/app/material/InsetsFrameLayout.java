// Stand-in for Material's ScrimInsetsFrameLayout / NavigationView internals (inset rect, foreground, menu presenter, item listener) that app.net.Wrapper's unreachable copies read. Compile only.
package app.material;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;


import com.google.android.material.navigation.NavigationView;

public class InsetsFrameLayout extends FrameLayout {
    public Rect insetsRect;
    public Drawable insetForeground;
    public NavigationPresenter presenter;
    public NavigationView.OnNavigationItemSelectedListener listener;

    public InsetsFrameLayout(Context context) {
        super(context);
    }
}
