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

/**
 * One provider for three screens: menuType 0 is CasinoFragment, 1 LoginFragment, and any other
 * value SettingsFragment. The owner must have the matching type, or the casts throw.
 */
public final class OptionsMenuHandler implements MenuProvider
{
    public final int menuType;
    public final Fragment owner;

    public OptionsMenuHandler(final int menuType, final Fragment owner) {
        this.menuType = menuType;
        this.owner = owner;
    }

    @Override
    public final void onCreateMenu(final Menu menu, final MenuInflater menuInflater) {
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
        boolean handled = false;
        final Fragment owner = this.owner;

        switch (menuType) {
            case 0:
                // Only this item is handled on the casino menu; everything else returns false so
                // other handlers can take it.
                if (menuItem.getItemId() == R.id.menu_add) {
                    final CasinoFragment casinoFragment = (CasinoFragment)owner;
                    final AlertDialog.Builder builder5 = new AlertDialog.Builder(casinoFragment.requireContext());
                    builder5.setTitle(R.string.casino_add_title);
                    final DialogBinding b3 = DialogBinding.inflate(LayoutInflater.from(casinoFragment.requireContext()));
                    // The stored spinner position picks the location; if nothing is stored it
                    // defaults to 0. It must be a key in locations, or the lookup gives null and
                    // the next line throws.
                    final int int1 = Integer.parseInt(PrefsStore.getString("selected_location_position", "0"));
                    final String n = ((Casino)casinoFragment.locations.get(int1)).locationName;
                    ((TextView)b3.transformer).setText(n);
                    builder5.setView((LinearLayout)b3.context);
                    builder5.setPositiveButton(android.R.string.ok, new LocationSaveListener(casinoFragment, b3, int1));
                    builder5.setNegativeButton(android.R.string.no, null);
                    builder5.create().show();
                    handled = true;
                }
                return handled;
            case 1:
                {
                    final int itemId = menuItem.getItemId();
                    if (itemId == android.R.id.home) {
                        ((LoginFragment)owner).presenter.navigateUp();
                    }
                    else if (itemId != R.id.menu_key && itemId != R.id.menu_forgot_password) {
                        if (itemId == R.id.menu_info) {
                            final LoginFragment loginFragment3 = (LoginFragment)owner;
                            final int noFlags = LoginFragment.NO_FLAGS;
                            final AlertDialog.Builder builder4 = new AlertDialog.Builder(loginFragment3.requireContext());
                            final View inflate4 = LayoutInflater.from(loginFragment3.requireContext()).inflate(R.layout.dialog_info, null);
                            final TextView textView7 = (TextView)inflate4.findViewById(R.id.tv_message);
                            final TextView textView8 = (TextView)inflate4.findViewById(R.id.tv_message_body);
                            textView7.setText(R.string.info_title);
                            // The message is the two strings joined with no separator between
                            // them.
                            textView8.setText(loginFragment3.getString(R.string.info_message1) + loginFragment3.getString(R.string.info_message2));
                            builder4.setView(inflate4);
                            builder4.setPositiveButton(android.R.string.ok, null);
                            builder4.create().show();
                        }
                    }
                    else {
                        final LoginFragment loginFragment = (LoginFragment)owner;
                        final int noFlags = LoginFragment.NO_FLAGS;
                        final AlertDialog.Builder builder2 = new AlertDialog.Builder(loginFragment.requireContext());
                        builder2.setTitle(R.string.key_title);
                        final View inflate2 = LayoutInflater.from(loginFragment.requireContext()).inflate(R.layout.dialog_login_key, null);
                        final TextView textView = (TextView)inflate2.findViewById(R.id.tv_key_text1);
                        final TextView textView2 = (TextView)inflate2.findViewById(R.id.tv_key_text2);
                        ((TextView)inflate2.findViewById(R.id.tv_key_note)).setVisibility(0);
                        textView.setText(R.string.key_text);
                        textView2.setText(R.string.key_text);
                        builder2.setView(inflate2);
                        builder2.setPositiveButton(android.R.string.ok, new DialogClickListener(loginFragment, inflate2, 1));
                        builder2.setNegativeButton(android.R.string.cancel, null);
                        builder2.create().show();
                    }
                    // All items on the login and settings menus are reported as handled, even ids
                    // that are not recognised.
                    return true;
                }
            default:
                {
                    final int itemId2 = menuItem.getItemId();
                    if (itemId2 == android.R.id.home) {
                        ((SettingsFragment)owner).presenter.navigateUp();
                    }
                    else if (itemId2 == R.id.menu_change_password) {
                        final SettingsFragment settingsFragment = (SettingsFragment)owner;
                        final int noFlags = SettingsFragment.NO_FLAGS;
                        // AppUtils is initialised with the context before the settings dialog is
                        // built.
                        AppUtils.registerNetworkCallback(settingsFragment.requireContext());
                        final AlertDialog.Builder builder = new AlertDialog.Builder(settingsFragment.requireContext());
                        builder.setTitle(R.string.change_password_title);
                        final View inflate = LayoutInflater.from(settingsFragment.requireContext()).inflate(R.layout.dialog_change_password, null);
                        builder.setView(inflate);
                        builder.setPositiveButton(android.R.string.ok, new DialogClickListener(settingsFragment, inflate, 2));
                        builder.setNegativeButton(android.R.string.no, null);
                        builder.create().show();
                    }
                    return true;
                }
        }
    }
}
