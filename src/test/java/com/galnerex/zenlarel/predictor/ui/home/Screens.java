// Test helper for the table and analysis screens: a paid member on stubs/server, casinos and tables
// in the app's database, the screens opened as the program opens them, and taps on their views.
package com.galnerex.zenlarel.predictor.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;


import com.galnerex.zenlarel.predictor2.MainActivity;
import com.galnerex.zenlarel.predictor2.R;
import com.galnerex.zenlarel.predictor2.Start;

import app.crypto.CryptoUtil;
import app.casino.main.CasinoAdapter;
import app.main.GameDatabase;
import app.model.Casino;
import app.net.AppUtils;
import app.prefs.PrefsStore;
import server.ServerRoute;

/**
 * Shared test state: activity holds the last launched MainActivity, and current(), destination()
 * and menu() always act on it.
 */
final class Screens {

    /** A fresh process on a phone whose clock is at a real date, with an empty database. */
    static void freshPhone() throws Exception {
        // The emulated clock starts at its own fixed time; moving it to the host clock lets the
        // app see a real date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ServerRoute.start();
        // Static state lives on across tests in one JVM, so the instance left by an earlier test
        // is dropped here.
        GameDatabase.instance = null;
        // Resets the valid-date timestamp, session id and key to a fresh process's values, so the
        // start has to fetch them again.
        AppUtils.configTimestamp = "20210101000000";
        AppUtils.sessionId = "";
        CryptoUtil.secureKey = null;
    }

    /** Lets worker threads reply and runs the main looper for a while. */
    static void settle() {
        // Twenty rounds of 20 ms real sleep plus 100 ms of looper time: about 0.4 s real and 2 s
        // of main-looper time.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt stops settling early; the looper then may not have run all queued
                // work.
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * A member whose in-app plan stubs/server holds as paid: registered and reported as a purchase
     * in the app's request format, and signed in with the email; the start then fetches the
     * member's key and valid dates from /member/info2.
     */
    static String paidMember() throws Exception {
        // A random local part keeps members of earlier tests on the same stub server from sharing
        // an email.
        String email = UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        // 32 hex characters once the four dashes go.
        String key = UUID.randomUUID().toString().replace("-", "");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("email", email);
        params.put("secureKey", key);
        // The body is encrypted with the member's own key, which is sent beside it in secureKey.
        params.put("xmlMessage", CryptoUtil.encrypt("<email>" + email + "</email><password>secret</password><nickname>Ann</nickname>", key));
        ServerRoute.post("/register", params);
        params = new TreeMap<>();
        params.put("email", email);
        // The token carries the email, so each member reports a different purchase token.
        params.put("xmlMessage", CryptoUtil.encrypt("<purchaseSku>one.day</purchaseSku><purchaseState>1</purchaseState><purchaseToken>t-"
                + email + "</purchaseToken>", key));
        ServerRoute.post("/purchase/inapp", params);
        // The start signs in with this stored email and then fetches the key and dates.
        PrefsStore.putString("email", email);
        return email;
    }

    /**
     * Inserts straight into the database and returns the row id, or -1 if SQLite rejects the row;
     * a null setting leaves the column null.
     */
    static long casino(String name, long locationId, String setting) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("code", name);
        values.put("location_id", locationId);
        values.put("input_date", "20240102030405");
        values.put("setting", setting);
        values.put("send_result", "N");
        return GameDatabase.getInstance().helper.getWritableDatabase().insert("casino", null, values);
    }

    /**
     * The table belongs to casinoId; the return value follows the same -1 rule as casino().
     */
    static long table(long casinoId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("casino_id", casinoId);
        values.put("input_date", "20240102030405");
        values.put("send_result", "N");
        return GameDatabase.getInstance().helper.getWritableDatabase().insert("zenlarel_table", null, values);
    }

    /** Rows of one query, each "col=value" joined with spaces, e.g. "value=B ppair=null". */
    static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        // try-with-resources closes the cursor even if a read throws.
        try (Cursor cursor = GameDatabase.getInstance().helper.getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // A null column prints as "null", and the first column has no leading space.
                    row.append(i == 0 ? "" : " ").append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    static MainActivity activity;

    /** Starts the app and taps the casino's row in the home list, as the user opens a table. */
    static TableFragment openTable(long casinoId) {
        // The cast throws if the tap led somewhere else, e.g. to the purchase screen.
        return (TableFragment) open(casinoId);
    }

    static Fragment open(long casinoId) {
        activity = Start.launch().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Rows are matched by casino id, so their order in the list does not matter.
        List items = ((CasinoAdapter) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (((Casino) items.get(i)).id == casinoId) {
                // findViewHolderForAdapterPosition gives null for rows that are not laid out, so
                // the casino must be in the first screenful; if no row matches, nothing is tapped.
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        settle();
        return current();
    }

    static Fragment current() {
        // The nav host's primary navigation fragment is the destination now on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .getPrimaryNavigationFragment();
    }

    static int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    static void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        settle();
    }

    /** The drawable ids shown in each column of a road, top to bottom, 0 for an empty cell. */
    static List<List<Integer>> columns(ViewGroup roadRow) {
        List<List<Integer>> columns = new ArrayList<>();
        // A road row with no child means no road is drawn yet, and the result is an empty list.
        if (roadRow.getChildCount() == 0) {
            return columns;
        }
        // Layout: the row's first child is the road, its children are columns, and their children
        // are cells.
        ViewGroup road = (ViewGroup) roadRow.getChildAt(0);
        for (int c = 0; c < road.getChildCount(); c++) {
            ViewGroup column = (ViewGroup) road.getChildAt(c);
            List<Integer> cells = new ArrayList<>();
            for (int r = 0; r < column.getChildCount(); r++) {
                cells.add(icon(column.getChildAt(r)));
            }
            columns.add(cells);
        }
        return columns;
    }

    /** The drawable of a cell: an ImageView's, or the first image in a FrameLayout cell. */
    static int icon(View cell) {
        if (cell instanceof ViewGroup) {
            ViewGroup frame = (ViewGroup) cell;
            // Only the first child counts; marks drawn over a bead are later children and are
            // skipped here.
            return frame.getChildCount() == 0 ? 0 : icon(frame.getChildAt(0));
        }
        if (cell instanceof ImageView && ((ImageView) cell).getDrawable() != null) {
            // getCreatedFromResId gives the resource id the drawable was loaded from, so results
            // compare with R.drawable ids.
            return shadowOf(((ImageView) cell).getDrawable()).getCreatedFromResId();
        }
        return 0;
    }
}
