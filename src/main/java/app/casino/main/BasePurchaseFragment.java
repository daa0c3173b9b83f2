/*
 * Builds an ordered table of locations from two parallel string-array resources when the fragment
 * is created. Once the view exists, it copies the title view, the three spinners, the drawer and
 * the database out of the hosting BaseUpdateActivity into public fields. Subclasses read those
 * fields, so bindViews has to run before any of them is used.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.TreeMap;

import common.BaseFragment;
import app.data.LocationRepository;
import app.model.Casino;
import app.net.BaseUpdateActivity;

public class BasePurchaseFragment extends BaseFragment
{
    public DrawerLayout drawer;
    public Spinner locationSpinner;
    public Spinner tableSpinner;
    public Spinner startTimeSpinner;
    public LocationRepository database;
    /**
     * Keys are the positions 0 to n-1 in resource order, so get(position) with a list position
     * returns the matching Casino; the map is raw, so callers cast each value to Casino.
     */
    public final TreeMap locations;
    public TextView titleText;
    
    public BasePurchaseFragment() {
        this.locations = new TreeMap();
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final String[] locationIds = this.getResources().getStringArray(R.array.location_key);
        final String[] locationNames = this.getResources().getStringArray(R.array.location_value);
        int i = 0;
        // The loop is bounded by the names array, so the ids array must be at least as long or
        // indexing throws, and every id must parse as a long. Example: ids {"10","20"} with names
        // {"A","B"} give 0 to (10, A) and 1 to (20, B).
        while (i < locationNames.length) {
            final Casino location = new Casino();
            location.locationId = Long.valueOf(locationIds[i]);
            location.locationName = locationNames[i];
            // The int key is boxed to Integer, so lookups must also use int or Integer keys; a
            // Long key of the same value would not match.
            this.locations.put(i, location);
            ++i;
        }
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        this.bindViews();
    }
    
    public final void bindViews() {
        // locationSpinner acts as the marker that binding has already happened, so it runs once per
        // fragment instance.
        if (this.locationSpinner != null) {
            return;
        }
        // The cast throws ClassCastException under any other host activity; these views belong to
        // the activity and are only borrowed here.
        final BaseUpdateActivity baseUpdateActivity = (BaseUpdateActivity)this.requireActivity();
        this.titleText = baseUpdateActivity.titleView;
        this.locationSpinner = baseUpdateActivity.locationSpinner;
        this.tableSpinner = baseUpdateActivity.tableSpinner;
        this.startTimeSpinner = baseUpdateActivity.startTimeSpinner;
        this.drawer = baseUpdateActivity.drawerLayout;
        this.database = baseUpdateActivity.gameDatabase;
    }
}
