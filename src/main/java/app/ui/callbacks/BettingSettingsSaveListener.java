/*
 * Saves the options picked in a betting settings dialog into the JSON settings string of the
 * fragment's current round, then stores that string in the round's game row. The constructor
 * captures the dialog's controls. When the dialog button is pressed, onClick merges the betting
 * unit, the commission flag, the start position and a fixed step length into settingsJson one key
 * at a time. It then updates the setting column of zenlarel_table_game and has the fragment redraw
 * its chart. The BetSheet in currentRound is shared with the fragment and must be non-null when
 * the click arrives.
 */
package app.ui.callbacks;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.galnerex.zenlarel.predictor.ui.home.TableFragment;

import org.json.JSONException;
import org.json.JSONObject;

import app.bet.BetSheet;
import app.main.GameDatabase;

public final class BettingSettingsSaveListener implements DialogInterface.OnClickListener {

    /**
     * These dialog controls are read at click time; the fragment supplies the round that is edited
     * and redrawn.
     */
    public final TableFragment fragment;
    public final CheckBox commissionCheck;
    public final EditText unitEdit;
    public final RadioButton start9Radio;
    public final RadioButton start13Radio;
    public final RadioButton start19Radio;

    public BettingSettingsSaveListener(TableFragment tableFragment, CheckBox commissionCheck, EditText unitEdit, RadioButton start9Radio, RadioButton start13Radio, RadioButton start19Radio) {
        this.fragment = tableFragment;
        this.commissionCheck = commissionCheck;
        this.unitEdit = unitEdit;
        this.start9Radio = start9Radio;
        this.start13Radio = start13Radio;
        this.start19Radio = start19Radio;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Stored as the string "Y" when the box is checked and "N" otherwise.
        String commission;
        if (!this.commissionCheck.isChecked()) {
            commission = "N";
        } else {
            commission = "Y";
        }
        String unitText = this.unitEdit.getText().toString();
        TableFragment tableFragment = this.fragment;
        // A blank unit field leaves any betting_unit already in the settings untouched; otherwise
        // commas are stripped, so "1,000" is saved as the string "1000" rather than as a number.
        if (unitText != null && unitText.trim().length() > 0) {
            BetSheet betSheet = tableFragment.currentRound;
            String bettingUnit = unitText.replaceAll(",", "");
            String settings = betSheet.settingsJson;
            try {
                JSONObject jsonObject;
                // Null or blank settings start a fresh object, so the first save of a round builds
                // its JSON from these keys alone.
                if (settings != null && settings.trim().length() != 0) {
                    jsonObject = new JSONObject(betSheet.settingsJson);
                } else {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("betting_unit", bettingUnit);
                betSheet.settingsJson = jsonObject.toString();
            } catch (JSONException e) {
                // settings that are not valid JSON stay unchanged
            }
        }
        {
            // Each block re-reads the settingsJson written by the block before it, so the keys
            // accumulate in one object. If the stored string is not valid JSON, every block fails
            // the same way and the unchanged string is what gets written to the database.
            BetSheet betSheet = tableFragment.currentRound;
            String settings = betSheet.settingsJson;
            try {
                JSONObject jsonObject;
                if (settings != null && settings.trim().length() != 0) {
                    jsonObject = new JSONObject(betSheet.settingsJson);
                } else {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("commission", commission);
                betSheet.settingsJson = jsonObject.toString();
            } catch (JSONException e) {
                // settings that are not valid JSON stay unchanged
            }
        }
        // Radio order decides the value: 9 wins if checked, then 13, and 19 only when neither of
        // the others is; with no radio checked the position falls back to 13.
        int startPosition;
        if (this.start9Radio.isChecked()) {
            startPosition = 9;
        } else {
            boolean secondChecked = this.start13Radio.isChecked();
            startPosition = 13;
            if (!secondChecked && this.start19Radio.isChecked()) {
                startPosition = 19;
            }
        }
        {
            BetSheet betSheet = tableFragment.currentRound;
            String settings = betSheet.settingsJson;
            try {
                JSONObject jsonObject;
                if (settings != null && settings.trim().length() != 0) {
                    jsonObject = new JSONObject(settings);
                } else {
                    jsonObject = new JSONObject();
                }
                jsonObject.put("start_position", startPosition);
                betSheet.settingsJson = jsonObject.toString();
            } catch (JSONException e) {
                // settings that are not valid JSON stay unchanged
            }
        }
        {
            BetSheet betSheet = tableFragment.currentRound;
            String settings = betSheet.settingsJson;
            try {
                JSONObject jsonObject;
                if (settings != null && settings.trim().length() != 0) {
                    jsonObject = new JSONObject(betSheet.settingsJson);
                } else {
                    jsonObject = new JSONObject();
                }
                // The step length is always saved as 9, whatever the dialog shows.
                jsonObject.put("step_length", 9);
                betSheet.settingsJson = jsonObject.toString();
            } catch (JSONException e) {
                // settings that are not valid JSON stay unchanged
            }
        }
        GameDatabase gameDatabase = GameDatabase.getInstance();
        BetSheet betSheet = tableFragment.currentRound;
        ContentValues contentValues = new ContentValues();
        contentValues.put("setting", betSheet.settingsJson);
        // The row is chosen by the round's id, which is used here as the game row id.
        gameDatabase.helper.getWritableDatabase().update("zenlarel_table_game", contentValues, "_id = " + betSheet.id, null);
        // Redrawn after the update so the chart uses the settings just written to the round.
        tableFragment.refreshChart();
    }
}
