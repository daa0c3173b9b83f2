/*
 * Deletes one betting pattern from the list shown by PatternAdapter and rewrites the casino's
 * stored settings to match. For action 0 it removes the holder's pattern from the adapter's list,
 * serialises the remaining list into the betting_pattern key of the casino's JSON setting, saves
 * the casino through GameDatabase and refreshes the list. Any other action does nothing.
 */
package app.zenlarel.pattern;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.Casino;

import app.main.GameDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PatternSaveTask implements Runnable {

    public final int action;
    public final PatternViewHolder holder;

    public PatternSaveTask(PatternViewHolder patternViewHolder, int action) {
        this.action = action;
        this.holder = patternViewHolder;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                PatternViewHolder viewHolder = this.holder;
                // List.remove(int) removes by position, so patternIndex must be a valid index when
                // this runs, or IndexOutOfBoundsException is thrown before anything is saved.
                viewHolder.adapter.patterns.remove(viewHolder.patternIndex);

                PatternAdapter adapter = this.holder.adapter;
                Casino casino = adapter.casino;
                ArrayList<Map<String, List<String>>> patterns = adapter.patterns;

                try {
                    // Three cases: existing settings are parsed and updated, so keys such as color
                    // survive; no settings with a non-empty list creates a new object; no settings
                    // and no patterns leaves setting untouched.
                    if (casino.setting != null && casino.setting.trim().length() != 0) {
                        JSONObject settingJson = new JSONObject(casino.setting);
                        if (patterns != null && patterns.size() > 0) {
                            JSONArray bettingPatternArray = new JSONArray();
                            // Each map becomes an object of string arrays, e.g. {aone: [P, B]}
                            // serialises as {"aone":["P","B"]}.
                            for (Map<String, List<String>> map : patterns) {
                                JSONObject pattern = new JSONObject();
                                for (String key : map.keySet()) {
                                    List<String> pnbList = map.get(key);
                                    JSONArray pnbArray = new JSONArray();
                                    for (String pnb : pnbList) {
                                        pnbArray.put(pnb);
                                    }
                                    pattern.put(key, pnbArray);
                                }
                                bettingPatternArray.put(pattern);
                            }
                            settingJson.put("betting_pattern", bettingPatternArray);
                            casino.setting = settingJson.toString();
                        } else {
                            // In org.json, putting null removes the key, so deleting the last
                            // pattern drops betting_pattern entirely instead of saving an empty
                            // array.
                            settingJson.put("betting_pattern", null);
                            casino.setting = settingJson.toString();
                        }
                    } else if (patterns != null && patterns.size() > 0) {
                        JSONArray bettingPatternArray = new JSONArray();
                        for (Map<String, List<String>> map : patterns) {
                            JSONObject pattern = new JSONObject();
                            for (String key : map.keySet()) {
                                List<String> pnbList = map.get(key);
                                JSONArray pnbArray = new JSONArray();
                                for (String pnb : pnbList) {
                                    pnbArray.put(pnb);
                                }
                                pattern.put(key, pnbArray);
                            }
                            bettingPatternArray.put(pattern);
                        }
                        JSONObject settingJson = new JSONObject();
                        settingJson.put("betting_pattern", bettingPatternArray);
                        casino.setting = settingJson.toString();
                    }
                } catch (JSONException e) {
                    // On a parse failure setting keeps its old text, but the save and refresh
                    // below still run.
                    e.printStackTrace();
                }
                GameDatabase.getInstance().updateCasinoSetting(adapter.casino);
                // A full refresh is used because removing an item shifts the position of every
                // item after it.
                adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
