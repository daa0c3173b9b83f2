/*
 * Gathers the four pattern lists held by the settings fragment into one map and appends it to the
 * adapter's pattern list. It then rebuilds the casino's whole "betting_pattern" array from that
 * list, saves the casino and refreshes the list view. Because the array is rebuilt from the
 * adapter's list on every add, the stored setting ends up mirroring that list.
 */
package listener;

import android.content.DialogInterface;

import com.galnerex.zenlarel.predictor.ui.setting.ZenlarelCasinoSettingsFragment;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog OK listener chosen by kind: 1 adds the pattern entered in the add-pattern dialog (its
 * non-empty rows aone, china1, china2, china3) to the casino's "betting_pattern" list, keeping the
 * setting's other keys, and saves the casino.
 */
public final class DialogClickAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object owner;

    public DialogClickAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 1: {
                ZenlarelCasinoSettingsFragment fragment = (ZenlarelCasinoSettingsFragment) this.owner;
                // A TreeMap keeps its keys sorted, so each pattern's keys are iterated in the
                // order aone, china1, china2, china3.
                TreeMap pattern = new TreeMap();
                if (fragment.aonePattern.size() > 0) {
                    pattern.put("aone", fragment.aonePattern);
                }
                if (fragment.china1Pattern.size() > 0) {
                    pattern.put("china1", fragment.china1Pattern);
                }
                if (fragment.china2Pattern.size() > 0) {
                    pattern.put("china2", fragment.china2Pattern);
                }
                if (fragment.china3Pattern.size() > 0) {
                    pattern.put("china3", fragment.china3Pattern);
                }
                // Nothing entered: nothing to save.
                if (pattern.isEmpty()) {
                    return;
                }
                // The pattern is added before the JSON is built so that the loop below includes
                // it; if building then fails, the adapter keeps it while casino.setting, assigned
                // only at the end, stays as it was.
                fragment.adapter.patterns.add(pattern);
                try {
                    JSONObject settingJson;
                    if (fragment.casino.setting != null && fragment.casino.setting.trim().length() != 0) {
                        settingJson = new JSONObject(fragment.casino.setting);
                    } else {
                        settingJson = new JSONObject();
                    }
                    // The array replaces any stored one and holds one object per adapter pattern;
                    // for example a second pattern with only aone holding "x" and "y" becomes the
                    // array's second element, {"aone":["x","y"]}.
                    JSONArray bettingPatternArray = new JSONArray();
                    for (Map<String, List<String>> map : fragment.adapter.patterns) {
                        JSONObject json = new JSONObject();
                        for (String key : map.keySet()) {
                            json.put(key, new JSONArray(map.get(key)));
                        }
                        bettingPatternArray.put(json);
                    }
                    settingJson.put("betting_pattern", bettingPatternArray);
                    fragment.casino.setting = settingJson.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The save runs even when the JSON step failed, and the list is redrawn afterwards
                // so that the new pattern shows.
                fragment.gameDatabase.updateCasinoSetting(fragment.casino);
                fragment.adapter.notifyDataSetChanged();
                return;
            }
            default:
                return;
        }
    }
}
