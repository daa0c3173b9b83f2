package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnerex.casino.android.BaseApplication;

/**
 * The app's string preferences (email, nickname, member_type, push_token, ...), kept in the
 * package's default preferences file.
 */
public final class PrefsStore {

    static SharedPreferences prefs() {
        BaseApplication app = BaseApplication.instance;
        // The same file name as Android's default shared preferences, so both see the same values.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Records whether the last registration reply left the user signed out ("Y") or not ("N").
     */
    public static void setLoggedOut(boolean loggedOut) {
        putString("logged_out", loggedOut ? "Y" : "N");
    }
}
