package app.appbar;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.galnerex.zenlarel.predictor2.R;

/**
 * View binding of layout app_bar_main: the toolbar with the screen title and the location, table
 * and start-time spinners that the screens show or hide.
 */
public final class AppBarBinding {
    public final CoordinatorLayout root;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final Spinner locationSpinner;
    public final Spinner tableSpinner;
    public final Spinner startTimeSpinner;

    /**
     * Looks each view up once under root. A view id the layout lacks leaves its field null.
     */
    private AppBarBinding(CoordinatorLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.titleText = root.findViewById(R.id.textViewActivitTitle);
        this.locationSpinner = root.findViewById(R.id.spinner_location);
        this.tableSpinner = root.findViewById(R.id.spinner_table);
        this.startTimeSpinner = root.findViewById(R.id.spinner_start_time);
    }

    /**
     * Binds a root that is already inflated, such as the app bar that ActivityMainBinding finds
     * inside activity_main.
     */
    public static AppBarBinding bind(CoordinatorLayout root) {
        return new AppBarBinding(root);
    }
}
