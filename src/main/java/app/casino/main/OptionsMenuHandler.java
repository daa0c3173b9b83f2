/*
 * Supplies the options menu for three screens, selected by menuType: 0 for the casino list, 1 for
 * login and any other value for settings. onCreateMenu inflates the matching menu resource.
 * onMenuItemSelected casts owner to the fragment that menuType implies, then opens a dialog or
 * navigates up. The dialogs pass their OK press to LocationSaveListener or DialogClickListener.
 * menuType and owner must agree, since a mismatch makes the casts throw ClassCastException.
 */
package app.casino.main;

import com.galnerex.casino.R;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnerex.casino.ui.LoginFragment;
import com.galnerex.casino.ui.SettingsFragment;
import app.prefs.PrefsStore;

import app.ui.callbacks.DialogClickListener;
import androidx.core.view.MenuProvider;
import app.model.Casino;
import app.net.AppUtils;
import app.binding.DialogBinding;

public final class OptionsMenuHandler implements MenuProvider
{
    /**
     * menuType is fixed at construction and drives both the inflated menu and the item handling,
     * so the two methods always pick the same branch.
     */
    public final int menuType;
    public final Fragment owner;

    public OptionsMenuHandler(final int menuType, final Fragment owner) {
        this.menuType = menuType;
        this.owner = owner;
    }

    @Override
    public final void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
        // Every value other than 0 or 1 falls to the settings menu, so for example 2 and 7 behave
        // alike.
        switch (menuType) {
            case 0: {
                menuInflater.inflate(R.menu.main, menu);
                return;
            }
            case 1: {
                menuInflater.inflate(R.menu.menu_login, menu);
                return;
            }
            default: {
                menuInflater.inflate(R.menu.menu_setting, menu);
                return;
            }
        }
    }

    @Override
    public final boolean onMenuItemSelected(final MenuItem menuItem) {
        final int menuType = this.menuType;
        // handled stays false for any case-0 item other than menu_add, which lets the system pass
        // unhandled items on.
        boolean handled = false;
        final Fragment owner = this.owner;

        switch (menuType) {
            case 0:
                if (menuItem.getItemId() == R.id.menu_add) {
                    final CasinoFragment casinoFragment = (CasinoFragment)owner;
                    final AlertDialog.Builder builder = new AlertDialog.Builder(casinoFragment.requireContext());
                    builder.setTitle(R.string.casino_add_title);
                    final DialogBinding dialogBinding = DialogBinding.inflate(LayoutInflater.from(casinoFragment.requireContext()));
                    // This reads the position saved by LocationSelectListener, or "0" before any
                    // selection. A stored value that is not a number would throw
                    // NumberFormatException here.
                    final int position = Integer.parseInt(PrefsStore.getString("selected_location_position", "0"));
                    final String locationName = ((Casino)casinoFragment.locations.get(position)).locationName;
                    ((TextView)dialogBinding.transformer).setText(locationName);
                    builder.setView((LinearLayout)dialogBinding.context);
                    // The position is captured now, so the new casino goes to the location named
                    // in the dialog even if the spinner changes before OK is pressed.
                    builder.setPositiveButton(android.R.string.ok, new LocationSaveListener(casinoFragment, dialogBinding, position));
                    builder.setNegativeButton(android.R.string.no, null);
                    builder.create().show();
                    handled = true;
                }
                return handled;
            case 1:
                {
                    final int itemId = menuItem.getItemId();
                    // Unlike case 0, this branch returns true for every item, including ids it
                    // does nothing with.
                    if (itemId == android.R.id.home) {
                        ((LoginFragment)owner).navController.navigateUp();
                    }
                    else if (itemId != R.id.menu_key && itemId != R.id.menu_forgot_password) {
                        if (itemId == R.id.menu_info) {
                            final LoginFragment loginFragment = (LoginFragment)owner;
                            final AlertDialog.Builder builder = new AlertDialog.Builder(loginFragment.requireContext());
                            final View dialogView = LayoutInflater.from(loginFragment.requireContext()).inflate(R.layout.dialog_info, null);
                            final TextView titleView = (TextView)dialogView.findViewById(R.id.tv_message);
                            final TextView bodyView = (TextView)dialogView.findViewById(R.id.tv_message_body);
                            titleView.setText(R.string.info_title);
                            // The two string resources are joined with no separator between them.
                            bodyView.setText(loginFragment.getString(R.string.info_message1) + loginFragment.getString(R.string.info_message2));
                            builder.setView(dialogView);
                            builder.setPositiveButton(android.R.string.ok, null);
                            builder.create().show();
                        }
                    }
                    else {
                        final LoginFragment loginFragment = (LoginFragment)owner;
                        final AlertDialog.Builder builder = new AlertDialog.Builder(loginFragment.requireContext());
                        builder.setTitle(R.string.key_title);
                        final View dialogView = LayoutInflater.from(loginFragment.requireContext()).inflate(R.layout.dialog_login_key, null);
                        final TextView firstKeyText = (TextView)dialogView.findViewById(R.id.tv_key_text1);
                        final TextView secondKeyText = (TextView)dialogView.findViewById(R.id.tv_key_text2);
                        ((TextView)dialogView.findViewById(R.id.tv_key_note)).setVisibility(View.VISIBLE);
                        firstKeyText.setText(R.string.key_text);
                        // Both key fields start with the same key_text string. The OK press gives
                        // DialogClickListener the inflated view and mode 1.
                        secondKeyText.setText(R.string.key_text);
                        builder.setView(dialogView);
                        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(loginFragment, dialogView, 1));
                        builder.setNegativeButton(android.R.string.cancel, null);
                        builder.create().show();
                    }
                    return true;
                }
            default:
                {
                    final int itemId = menuItem.getItemId();
                    if (itemId == android.R.id.home) {
                        ((SettingsFragment)owner).navController.navigateUp();
                    }
                    else if (itemId == R.id.menu_change_password) {
                        final SettingsFragment settingsFragment = (SettingsFragment)owner;
                        // A network callback is registered each time this item is chosen, before
                        // the dialog appears.
                        AppUtils.registerNetworkCallback(settingsFragment.requireContext());
                        final AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireContext());
                        builder.setTitle(R.string.change_password_title);
                        final View dialogView = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.dialog_change_password, null);
                        builder.setView(dialogView);
                        // The same DialogClickListener class is used here with mode 2, against
                        // mode 1 for the login key dialog.
                        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(settingsFragment, dialogView, 2));
                        builder.setNegativeButton(android.R.string.no, null);
                        builder.create().show();
                    }
                    return true;
                }
        }
    }
}
