/*
 * Stores the chosen spinner position as a string under "selected_location_position" and reloads
 * the casino list. The add dialog in OptionsMenuHandler later parses that string back to choose
 * the location.
 */
package app.casino.main;

import android.view.View;
import android.widget.AdapterView;

import app.prefs.PrefsStore;

public final class LocationSelectListener implements AdapterView.OnItemSelectedListener
{
    public final CasinoFragment fragment;

    public LocationSelectListener(final CasinoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(final AdapterView adapterView, final View view, final int position, final long id) {
        PrefsStore.putString("selected_location_position", Integer.toString(position));
        fragment.refreshList();
    }

    @Override
    public final void onNothingSelected(final AdapterView adapterView) {
    }
}
