/*
 * Handles the OK press of the add-casino dialog. It reads the typed name and builds a Casino
 * stamped with the current time, taking its location from the position captured when the dialog
 * opened, then inserts it through the fragment's database. On a successful insert it clears the
 * field, reloads that location's casinos into the adapter, hides the bottom layout and shows the
 * recycler view. A blank name shows a short toast instead.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.TreeMap;

import app.model.Casino;
import app.net.AppUtils;
import app.binding.DialogBinding;

public final class LocationSaveListener implements DialogInterface.OnClickListener
{
    public final int position;
    public final DialogBinding dialogBinding;
    public final CasinoFragment fragment;

    public LocationSaveListener(final CasinoFragment fragment, final DialogBinding dialogBinding, final int position) {
        super();
        this.fragment = fragment;
        this.dialogBinding = dialogBinding;
        this.position = position;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final String name = ((EditText)dialogBinding.transportName).getText().toString();
        // trim() sends names made only of spaces, such as "   ", to the toast branch as well.
        if (name != null && name.trim().length() != 0) {
            final Casino casino = new Casino();
            casino.inputDate = AppUtils.now();
            casino.name = name;
            final TreeMap locations = fragment.locations;
            final int position = this.position;
            // position must be a key of fragment.locations; otherwise get returns null and reading
            // locationId throws.
            casino.locationId = ((Casino)locations.get(position)).locationId;
            casino.locationName = ((Casino)fragment.locations.get(position)).locationName;
            // A result of 0 or less counts as a failed insert and leaves the text field and the
            // list as they were.
            if (fragment.database.insertCasino(casino) > 0L) {
                ((EditText)dialogBinding.transportName).setText("");
                fragment.casinoAdapter.items = fragment.database.getCasinosByLocation(((Casino)fragment.locations.get(position)).locationId);
                fragment.casinoAdapter.notifyDataSetChanged();
                fragment.binding.bottomLayout.setVisibility(View.GONE);
                fragment.binding.recyclerView.setVisibility(View.VISIBLE);
            }
        }
        else {
            Toast.makeText(fragment.requireContext(), R.string.name_empty, Toast.LENGTH_SHORT).show();
        }
    }
}
