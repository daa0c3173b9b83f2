/*
 * Writes a settings switch's state into the casino's JSON setting string and saves the casino
 * through the game database. The owner is cast to the settings fragment only for kind 4; every
 * other kind returns without touching it.
 */
package listener;

import android.widget.CompoundButton;

import com.galnerex.zenlarel.predictor.ui.setting.ZenlarelCasinoSettingsFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switch listener chosen by kind: 4 writes the casino's "wrong_predicted_value_color" ("Y" when
 * on, "N" when off) into its setting JSON and saves the casino.
 */
public final class CheckedChangeAction implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // For kinds other than 4 the owner is never cast, so it may be of any type.
        switch (this.kind) {
            case 4: {
                ZenlarelCasinoSettingsFragment fragment = (ZenlarelCasinoSettingsFragment) this.owner;
                try {
                    JSONObject casinoSettings;
                    // Null or blank settings start a new object instead of being parsed; for
                    // example a null setting with the switch on becomes
                    // {"wrong_predicted_value_color":"Y"}.
                    if (fragment.casino.setting != null && fragment.casino.setting.trim().length() != 0) {
                        casinoSettings = new JSONObject(fragment.casino.setting);
                    } else {
                        casinoSettings = new JSONObject();
                    }
                    casinoSettings.put("wrong_predicted_value_color", checked ? "Y" : "N");
                    fragment.casino.setting = casinoSettings.toString();
                } catch (JSONException e) {
                    // Unparsable settings are kept unchanged.
                }
                // This runs even after a parse failure, so in that case the casino is saved with
                // its setting unchanged.
                fragment.gameDatabase.updateCasinoSetting(fragment.casino);
                return;
            }
            default:
                return;
        }
    }
}
