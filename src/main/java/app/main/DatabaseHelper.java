/*
 * SQLiteOpenHelper runs onCreate only when the database file does not exist yet. Because onUpgrade
 * is empty at version 1, an existing file keeps whatever tables it was created with.
 */
package app.main;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnerex.casino.android.BaseApplication;

/**
 * Opens the app's game database, with the four tables GameDatabase queries. Rows start with
 * send_result 'N' until the upload marks them 'Y'.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper() {
        // Takes its context from BaseApplication.instance, so that must already be set when the
        // first helper is made.
        super(BaseApplication.instance, "zenlarel.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Tables link only through plain integer columns (casino_id, zenlarel_table_id,
        // table_game_id) with no foreign-key constraints, so deleting a parent row leaves its
        // child rows in place.
        db.execSQL("CREATE TABLE casino (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code TEXT, input_date TEXT, location_id INTEGER, location_name TEXT, setting TEXT, send_result TEXT)");
        db.execSQL("CREATE TABLE zenlarel_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, type TEXT, count_zero TEXT, input_date TEXT, casino_id INTEGER, send_result TEXT)");
        db.execSQL("CREATE TABLE zenlarel_table_game (_id INTEGER PRIMARY KEY AUTOINCREMENT, start_time TEXT, model TEXT, setting TEXT, predict_value TEXT, zenlarel_table_id INTEGER, send_result TEXT)");
        db.execSQL("CREATE TABLE zenlarel_table_number (_id INTEGER PRIMARY KEY AUTOINCREMENT, value TEXT, banker6 TEXT, ppair TEXT, bpair TEXT, player INTEGER, banker INTEGER, tie INTEGER, player_pair INTEGER, banker_pair INTEGER, input_date TEXT, send_result TEXT, member_id INTEGER, table_game_id INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
