/*
 * Inflates the drawer layout and binds the app bar included in it, so an activity gets the drawer,
 * the toolbar with its spinners and the navigation view from one inflate call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import app.appbar.AppBarBinding;

import com.galnerex.zenlarel.predictor2.R;
import com.google.android.material.navigation.NavigationView;

/**
 * View binding of layout activity_main: the drawer, the app bar it includes and the navigation
 * view.
 */
public final class ActivityMainBinding {
    public final DrawerLayout root;
    public final AppBarBinding appBarMain;
    /**
     * This is the same object as root, since the constructor stores its one DrawerLayout in both
     * fields.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;

    private ActivityMainBinding(DrawerLayout root, AppBarBinding appBarMain, NavigationView navView) {
        this.root = root;
        this.appBarMain = appBarMain;
        this.drawerLayout = root;
        this.navView = navView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the caller must set root as its content view.
        // The cast throws if the layout's top element is not a DrawerLayout.
        DrawerLayout root = (DrawerLayout) inflater.inflate(R.layout.activity_main, null, false);
        AppBarBinding appBarMain = AppBarBinding.bind((CoordinatorLayout) root.findViewById(R.id.app_bar_main));
        return new ActivityMainBinding(root, appBarMain, root.findViewById(R.id.nav_view));
    }
}
