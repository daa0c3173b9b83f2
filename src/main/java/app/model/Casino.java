/*
 * Models a casino row whose setting holds JSON text. getPatterns turns its betting_pattern array
 * into one map of string lists per entry, getColor reads one top-level integer, and writeToParcel
 * flattens all seven fields so an instance can cross an Android Parcel. Both readers reparse
 * setting on every call and swallow parse errors, falling back to an empty or partial list or to
 * 1, so callers never see a JSONException. Whatever rebuilds a Casino from the parcel must read
 * the fields back in the order writeToParcel writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BaseBetItem;

public final class Casino extends BaseBetItem implements Parcelable {
    /**
     * Android uses this creator to rebuild instances from a Parcel, so its read order has to
     * mirror writeToParcel.
     */
    public static final Parcelable.Creator<Casino> CREATOR = new CasinoCreator(17);
    public Long id;
    public String name;
    public String inputDate;
    public String code;
    public Long locationId;
    public String locationName;
    /**
     * Raw JSON text that getPatterns and getColor parse anew on each call. A null value makes both
     * return their defaults.
     */
    public String setting;

    /**
     * Returns one TreeMap per entry of "betting_pattern", in array order. A null setting gives
     * an empty list.
     */
    public final ArrayList getPatterns() {
        // result is declared outside the try, so a failure part way through keeps the maps already
        // added. For example, with betting_pattern [{...},{...},5], getJSONObject throws on the
        // third element and the two maps built so far are returned.
        ArrayList result = new ArrayList();
        if (this.setting != null) {
            try {
                JSONObject root = new JSONObject(this.setting);
                // getJSONArray throws when betting_pattern is absent or not an array, and the
                // outer catch then returns the empty list.
                JSONArray patterns = root.getJSONArray("betting_pattern");
                // An empty array yields an empty list, the same result as a null setting.
                if (patterns != null && patterns.length() > 0) {
                    for (int index = 0; index < patterns.length(); index++) {
                        JSONObject entry = patterns.getJSONObject(index);
                        // A TreeMap keeps its keys sorted, so iteration runs aone, china1, china2,
                        // china3, color, column, dozen, hl, oe, whatever the order below or in the
                        // JSON.
                        TreeMap groups = new TreeMap();
                        // a missing key only skips that group; a bad value aborts the whole parse
                        JSONArray aoneValues;
                        try {
                            aoneValues = entry.getJSONArray("aone");
                        } catch (JSONException ignored) {
                            aoneValues = null;
                        }
                        // An empty array is treated like a missing one: the key is left out rather
                        // than mapped to an empty list. The same rule holds for every group below.
                        if (aoneValues != null && aoneValues.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < aoneValues.length(); k++) {
                                // Elements are copied in array order, so ["1","2","3"] becomes a
                                // list of 1, 2 and 3.
                                list.add(aoneValues.getString(k));
                            }
                            groups.put("aone", list);
                        }
                        JSONArray china1Values;
                        try {
                            china1Values = entry.getJSONArray("china1");
                        } catch (JSONException ignored) {
                            china1Values = null;
                        }
                        if (china1Values != null && china1Values.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < china1Values.length(); k++) {
                                list.add(china1Values.getString(k));
                            }
                            groups.put("china1", list);
                        }
                        JSONArray china2Values;
                        try {
                            china2Values = entry.getJSONArray("china2");
                        } catch (JSONException ignored) {
                            china2Values = null;
                        }
                        if (china2Values != null && china2Values.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < china2Values.length(); k++) {
                                list.add(china2Values.getString(k));
                            }
                            groups.put("china2", list);
                        }
                        JSONArray china3Values;
                        try {
                            china3Values = entry.getJSONArray("china3");
                        } catch (JSONException ignored) {
                            china3Values = null;
                        }
                        if (china3Values != null && china3Values.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < china3Values.length(); k++) {
                                list.add(china3Values.getString(k));
                            }
                            groups.put("china3", list);
                        }
                        JSONArray hlValues;
                        try {
                            hlValues = entry.getJSONArray("hl");
                        } catch (JSONException ignored) {
                            hlValues = null;
                        }
                        if (hlValues != null && hlValues.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < hlValues.length(); k++) {
                                list.add(hlValues.getString(k));
                            }
                            groups.put("hl", list);
                        }
                        JSONArray oeValues;
                        try {
                            oeValues = entry.getJSONArray("oe");
                        } catch (JSONException ignored) {
                            oeValues = null;
                        }
                        if (oeValues != null && oeValues.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < oeValues.length(); k++) {
                                list.add(oeValues.getString(k));
                            }
                            groups.put("oe", list);
                        }
                        JSONArray colorValues;
                        try {
                            colorValues = entry.getJSONArray("color");
                        } catch (JSONException ignored) {
                            colorValues = null;
                        }
                        if (colorValues != null && colorValues.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < colorValues.length(); k++) {
                                list.add(colorValues.getString(k));
                            }
                            groups.put("color", list);
                        }
                        JSONArray dozenValues;
                        try {
                            dozenValues = entry.getJSONArray("dozen");
                        } catch (JSONException ignored) {
                            dozenValues = null;
                        }
                        if (dozenValues != null && dozenValues.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < dozenValues.length(); k++) {
                                list.add(dozenValues.getString(k));
                            }
                            groups.put("dozen", list);
                        }
                        JSONArray columnValues;
                        try {
                            columnValues = entry.getJSONArray("column");
                        } catch (JSONException ignored) {
                            columnValues = null;
                        }
                        if (columnValues != null && columnValues.length() > 0) {
                            ArrayList list = new ArrayList();
                            for (int k = 0; k < columnValues.length(); k++) {
                                list.add(columnValues.getString(k));
                            }
                            groups.put("column", list);
                        }
                        // Every entry adds a map, even one holding none of the nine keys. When
                        // parsing completes, the result size therefore equals the array length.
                        result.add(groups);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Reads the top-level "color". Returns 1 when setting is null or unparsable, when the key
     * is absent, or when the value is not an Integer, such as a string.
     */
    public final int getColor() {
        if (this.setting != null) {
            try {
                // The cast requires the parsed value to be an Integer: {"color":3} returns 3,
                // while a missing key makes get throw and the method returns 1. This top-level
                // color is separate from the per-entry color group read by getPatterns.
                return ((Integer) new JSONObject(this.setting).get("color")).intValue();
            } catch (Exception ignored) {
                return 1;
            }
        }
        return 1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * This write order is the parcel format, with code before inputDate. The reader must
     * consume the values in exactly this sequence.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // A presence byte goes before the nullable Long so that null survives the round trip. An
        // id of 42 writes 1 then 42, a null id writes only 0, and the reader must check that byte
        // before reading a long.
        if (this.id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.id);
        }
        parcel.writeString(this.name);
        parcel.writeString(this.code);
        parcel.writeString(this.inputDate);
        // Uses the same presence-byte scheme as id.
        if (this.locationId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeLong(this.locationId);
        }
        parcel.writeString(this.locationName);
        // setting travels as its raw JSON text, so getPatterns and getColor give the same results
        // on the rebuilt instance.
        parcel.writeString(this.setting);
    }
}
