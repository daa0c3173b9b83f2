/*
 * Keeps casinos, tables, games and numbers in the local database reached through a single shared
 * DatabaseHelper. Each insert writes send_result 'N', and the getUnsent queries pick up those
 * rows. Those queries drop any row whose casino has location_id 100. Once a row has been handled,
 * the matching mark method sets send_result to 'Y' by _id, so the row leaves later getUnsent
 * results. Getters build model objects from cursor columns, and joined queries attach new
 * ZenlarelTable and Casino objects that hold only the joined names and location. Each query closes
 * its cursor after reading its rows.
 */
package app.main;

import android.content.ContentValues;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.data.LocationRepository;
import app.database.CursorUtils;
import app.model.ZenlarelNumber;
import app.model.ZenlarelTable;
import app.model.Casino;

import app.bet.BetSheet;

public final class GameDatabase extends LocationRepository {
    /**
     * Stays null until the first getInstance call creates and stores the instance.
     */
    public static GameDatabase instance;
    public DatabaseHelper helper;

    /**
     * Synchronized, so two threads calling at once cannot each build an instance; every later call
     * returns the stored one.
     */
    public static synchronized GameDatabase getInstance() {
        if (instance == null) {
            GameDatabase gameDatabase = new GameDatabase();
            // A DatabaseHelper is attached only if construction left helper null, so each instance
            // ends up with a helper before it is published.
            if (gameDatabase.helper == null) {
                gameDatabase.helper = new DatabaseHelper();
            }
            instance = gameDatabase;
        }
        return instance;
    }

    /**
     * Returns the row id from insert, which is -1 when the insert fails.
     */
    public final long insertNumber(ZenlarelNumber number) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("value", number.value);
        contentValues.put("banker6", number.banker6);
        contentValues.put("ppair", number.ppair);
        contentValues.put("bpair", number.bpair);
        contentValues.put("player", number.player);
        contentValues.put("banker", number.banker);
        contentValues.put("tie", number.tie);
        contentValues.put("player_pair", number.playerPair);
        contentValues.put("banker_pair", number.bankerPair);
        // The timestamp is 14 digits, e.g. 20240102030405 for 03:04:05 on 2 January.
        contentValues.put("input_date", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
        // New numbers start unsent, so getUnsentNumbers returns them until markNumberSent sets Y.
        contentValues.put("send_result", "N");
        contentValues.put("member_id", number.memberId);
        // table_game_id ties the number to its game row, and getNumbersByGame and getUnsentNumbers
        // join on this column.
        contentValues.put("table_game_id", number.tableGameId);
        return this.helper.getWritableDatabase().insert("zenlarel_table_number", null, contentValues);
    }

    /**
     * The table id is taken from tableId, and getLatestGame and getUnsentGames read
     * zenlarel_table_id back into tableId. Both sides must change together.
     */
    public final long insertGame(BetSheet game) {
        // Returns the new game row id, or -1 if the insert fails.
        ContentValues contentValues = new ContentValues();
        contentValues.put("start_time", game.startDate);
        contentValues.put("zenlarel_table_id", game.tableId);
        String settings = game.settingsJson;
        // setting is written only when settingsJson has non-whitespace text, so a null, empty or
        // blank value leaves the column at its default.
        if (settings != null && settings.trim().length() > 0) {
            contentValues.put("setting", game.settingsJson);
        }
        // Each new game starts unsent until markGameSent flags it.
        contentValues.put("send_result", "N");
        return this.helper.getWritableDatabase().insert("zenlarel_table_game", null, contentValues);
    }

    public final ArrayList getNumbersByGame(long gameId) {
        // Sorting by _id ascending returns the game's numbers in insert order. A game id with no
        // numbers gives an empty list.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT * FROM zenlarel_table_number WHERE table_game_id = " + gameId + " order by _id asc  ", null);
        ArrayList numbers = new ArrayList();
        // Each row becomes a new ZenlarelNumber with no game attached; only getUnsentNumbers fills
        // number.game.
        while (cursor.moveToNext()) {
            ZenlarelNumber number = new ZenlarelNumber();
            number.id = CursorUtils.getLong(cursor, "_id");
            number.inputDate = cursor.getString(cursor.getColumnIndex("input_date"));
            number.tableGameId = CursorUtils.getLong(cursor, "table_game_id");
            number.value = cursor.getString(cursor.getColumnIndex("value"));
            number.banker6 = cursor.getString(cursor.getColumnIndex("banker6"));
            number.ppair = cursor.getString(cursor.getColumnIndex("ppair"));
            number.bpair = cursor.getString(cursor.getColumnIndex("bpair"));
            number.player = CursorUtils.getLong(cursor, "player");
            number.banker = CursorUtils.getLong(cursor, "banker");
            number.tie = CursorUtils.getLong(cursor, "tie");
            number.playerPair = CursorUtils.getLong(cursor, "player_pair");
            number.bankerPair = CursorUtils.getLong(cursor, "banker_pair");
            numbers.add(number);
        }
        cursor.close();
        return numbers;
    }

    /**
     * Returns null when no casino row has this id.
     */
    public final Casino getCasino(long casinoId) {
        Casino casino = null;
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT * FROM casino a WHERE _id = " + casinoId, null);
        // Only the first row is read; _id matches at most one casino.
        if (cursor.moveToNext()) {
            Casino loaded = new Casino();
            loaded.id = CursorUtils.getLong(cursor, "_id");
            loaded.name = cursor.getString(cursor.getColumnIndex("name"));
            loaded.code = cursor.getString(cursor.getColumnIndex("code"));
            loaded.inputDate = cursor.getString(cursor.getColumnIndex("input_date"));
            loaded.locationId = CursorUtils.getLong(cursor, "location_id");
            loaded.locationName = cursor.getString(cursor.getColumnIndex("location_name"));
            loaded.setting = cursor.getString(cursor.getColumnIndex("setting"));
            casino = loaded;
        }
        cursor.close();
        return casino;
    }

    /**
     * The highest game _id for the table counts as the latest game. Returns null when the table
     * has no games. The row's _id goes into id, which markGameSent uses as its key.
     */
    public final BetSheet getLatestGame(long tableId) {
        // Only c.* is selected, so _id and the other columns come from the game row and not the
        // table row. The join means a game whose table row is absent is not found. Example: games
        // 4, 9 and 12 on table 3 give game 12.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT c.*  FROM zenlarel_table a, zenlarel_table_game c \n WHERE a._id = c.zenlarel_table_id AND a._id = " + tableId + " ORDER BY c._id DESC  LIMIT 1 ", null);
        BetSheet game = null;
        if (cursor.moveToFirst()) {
            game = new BetSheet();
            game.id = CursorUtils.getLong(cursor, "_id");
            game.startDate = cursor.getString(cursor.getColumnIndex("start_time"));
            game.model = cursor.getString(cursor.getColumnIndex("model"));
            game.settingsJson = cursor.getString(cursor.getColumnIndex("setting"));
            game.predictValue = cursor.getString(cursor.getColumnIndex("predict_value"));
            game.tableId = CursorUtils.getLong(cursor, "zenlarel_table_id");
        }
        cursor.close();
        return game;
    }

    public final ArrayList getUnsentTables() {
        // Joins each unsent table to its casino, so a table whose casino_id matches no casino, or
        // whose casino has location_id 100, is left out. The casino name is aliased to casino_name
        // so it does not clash with the table's own name column.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT a.*, b.location_id, b.name casino_name FROM zenlarel_table a, casino b  WHERE a.casino_id = b._id AND b.location_id <> 100 AND a.send_result = 'N' order by _id asc  ", null);
        ArrayList tables = new ArrayList();
        while (cursor.moveToNext()) {
            ZenlarelTable zenlarelTable = new ZenlarelTable();
            // Each table gets a fresh Casino that holds only location_id and casino_name; its id
            // stays unset, and casinoId on the table carries the link instead.
            Casino casino = new Casino();
            zenlarelTable.id = CursorUtils.getLong(cursor, "_id");
            zenlarelTable.name = cursor.getString(cursor.getColumnIndex("name"));
            cursor.getString(cursor.getColumnIndex("type"));
            cursor.getString(cursor.getColumnIndex("count_zero"));
            zenlarelTable.inputDate = cursor.getString(cursor.getColumnIndex("input_date"));
            zenlarelTable.casinoId = CursorUtils.getLong(cursor, "casino_id");
            casino.locationId = CursorUtils.getLong(cursor, "location_id");
            casino.name = cursor.getString(cursor.getColumnIndex("casino_name"));
            zenlarelTable.casino = casino;
            tables.add(zenlarelTable);
        }
        cursor.close();
        return tables;
    }

    public final ArrayList getUnsentCasinos() {
        // Returns unsent casinos outside location 100, sorted by name, with the same column
        // mapping as getCasino.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT * FROM casino a  where a.send_result = 'N' AND a.location_id <> 100 order by name asc  ", null);
        ArrayList casinos = new ArrayList();
        while (cursor.moveToNext()) {
            Casino casino = new Casino();
            casino.id = CursorUtils.getLong(cursor, "_id");
            casino.name = cursor.getString(cursor.getColumnIndex("name"));
            casino.code = cursor.getString(cursor.getColumnIndex("code"));
            casino.inputDate = cursor.getString(cursor.getColumnIndex("input_date"));
            casino.locationId = CursorUtils.getLong(cursor, "location_id");
            casino.locationName = cursor.getString(cursor.getColumnIndex("location_name"));
            casino.setting = cursor.getString(cursor.getColumnIndex("setting"));
            casinos.add(casino);
        }
        cursor.close();
        return casinos;
    }

    public final ArrayList getUnsentGames() {
        ArrayList games = new ArrayList();
        // Joins game to table to casino so each result carries its table and casino names. There
        // is no ORDER BY, so the order is whatever the database returns.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT a.*, b.name table_name, c.name casino_name, c.location_id  FROM zenlarel_table_game a, zenlarel_table b, casino c  WHERE a.zenlarel_table_id = b._id and b.casino_id = c._id AND c.location_id <> 100 and a.send_result = 'N' ", null);
        while (cursor.moveToNext()) {
            BetSheet game = new BetSheet();
            ZenlarelTable zenlarelTable = new ZenlarelTable();
            // The object chain is game, then table, then casino, and each holds only the joined
            // fields read below.
            game.table = zenlarelTable;
            Casino casino = new Casino();
            zenlarelTable.casino = casino;
            // Only a.* brings an _id column, so this is the game's own row id, which markGameSent
            // keys on.
            game.id = CursorUtils.getLong(cursor, "_id");
            game.startDate = cursor.getString(cursor.getColumnIndex("start_time"));
            game.model = cursor.getString(cursor.getColumnIndex("model"));
            game.settingsJson = cursor.getString(cursor.getColumnIndex("setting"));
            game.predictValue = cursor.getString(cursor.getColumnIndex("predict_value"));
            game.tableId = CursorUtils.getLong(cursor, "zenlarel_table_id");
            zenlarelTable.name = cursor.getString(cursor.getColumnIndex("table_name"));
            casino.locationId = CursorUtils.getLong(cursor, "location_id");
            casino.name = cursor.getString(cursor.getColumnIndex("casino_name"));
            games.add(game);
        }
        cursor.close();
        return games;
    }

    public final ArrayList getUnsentNumbers() {
        ArrayList numbers = new ArrayList();
        // Returns at most 80 unsent numbers, newest first. With unsent ids 1 to 100, ids 100 down
        // to 21 come back, and ids 1 to 20 wait for a later call once these are marked sent.
        // b.send_result is aliased so it cannot collide with the number's own send_result.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT a.*, b.start_time, b.predict_value, b.model, b.send_result game_send_result, c.name table_name, d.name casino_name, d.location_id location_id  FROM zenlarel_table_number a, zenlarel_table_game b, zenlarel_table c, casino d  WHERE a.table_game_id = b._id AND b.zenlarel_table_id = c._id AND c.casino_id = d._id AND d.location_id <> 100 AND a.send_result = 'N'  order by a._id desc limit 0, 80", null);
        while (cursor.moveToNext()) {
            ZenlarelNumber number = new ZenlarelNumber();
            BetSheet game = new BetSheet();
            ZenlarelTable zenlarelTable = new ZenlarelTable();
            Casino casino = new Casino();
            zenlarelTable.casino = casino;
            game.table = zenlarelTable;
            // Builds the chain number, game, table, casino, so one number carries everything
            // needed to describe it.
            number.game = game;
            casino.locationId = CursorUtils.getLong(cursor, "location_id");
            casino.name = cursor.getString(cursor.getColumnIndex("casino_name"));
            zenlarelTable.name = cursor.getString(cursor.getColumnIndex("table_name"));
            game.startDate = cursor.getString(cursor.getColumnIndex("start_time"));
            game.model = cursor.getString(cursor.getColumnIndex("model"));
            String predictValue = cursor.getString(cursor.getColumnIndex("predict_value"));
            // A null or blank predict_value becomes an empty string, so predictValue is never null in
            // these results.
            if (predictValue == null || predictValue.trim().length() <= 0) {
                predictValue = "";
            }
            game.predictValue = predictValue;
            // The joined tables add only named columns, none called _id, so _id is the number's
            // row id used by markNumberSent.
            number.id = CursorUtils.getLong(cursor, "_id");
            number.inputDate = cursor.getString(cursor.getColumnIndex("input_date"));
            number.tableGameId = CursorUtils.getLong(cursor, "table_game_id");
            number.value = cursor.getString(cursor.getColumnIndex("value"));
            number.banker6 = cursor.getString(cursor.getColumnIndex("banker6"));
            number.ppair = cursor.getString(cursor.getColumnIndex("ppair"));
            number.bpair = cursor.getString(cursor.getColumnIndex("bpair"));
            number.player = CursorUtils.getLong(cursor, "player");
            number.banker = CursorUtils.getLong(cursor, "banker");
            number.tie = CursorUtils.getLong(cursor, "tie");
            number.playerPair = CursorUtils.getLong(cursor, "player_pair");
            number.bankerPair = CursorUtils.getLong(cursor, "banker_pair");
            numbers.add(number);
        }
        cursor.close();
        return numbers;
    }

    public final void markTableSent(ZenlarelTable zenlarelTable) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_result", "Y");
        // The update is keyed only by _id; an id that matches no row changes nothing and raises no
        // error.
        this.helper.getWritableDatabase().update("zenlarel_table", contentValues, "_id = " + zenlarelTable.id, null);
    }

    public final void markCasinoSent(Casino casino) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_result", "Y");
        // Sets the casino to sent, so getUnsentCasinos no longer returns it.
        this.helper.getWritableDatabase().update("casino", contentValues, "_id = " + casino.id, null);
    }

    /**
     * Writes only the setting column; send_result stays as it was, so a changed setting does not
     * put the casino back among the unsent rows.
     */
    public final void updateCasinoSetting(Casino casino) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("setting", casino.setting);
        this.helper.getWritableDatabase().update("casino", contentValues, "_id = " + casino.id, null);
    }

    public final void markGameSent(BetSheet game) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_result", "Y");
        // The game's row id is read from id, matching where the getters store _id.
        this.helper.getWritableDatabase().update("zenlarel_table_game", contentValues, "_id = " + game.id, null);
    }

    public final void markNumberSent(ZenlarelNumber number) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("send_result", "Y");
        // Marks a single number as sent; numbers not yet marked keep appearing, 80 at a time, in
        // getUnsentNumbers.
        this.helper.getWritableDatabase().update("zenlarel_table_number", contentValues, "_id = " + number.id, null);
    }

    @Override
    public final long deleteCasino(long casinoId) {
        // Returns the count of deleted rows, which is 0 when no casino has this id. Tables that
        // point to the casino are not touched here.
        return this.helper.getWritableDatabase().delete("casino", "_id = " + casinoId, null);
    }

    @Override
    public final long insertCasino(Casino casino) {
        // Only name, location, location name and input date are written; code and setting stay at
        // their column defaults until updateCasinoSetting writes setting.
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", casino.name);
        contentValues.put("location_id", casino.locationId);
        contentValues.put("location_name", casino.locationName);
        contentValues.put("input_date", casino.inputDate);
        contentValues.put("send_result", "N");
        return this.helper.getWritableDatabase().insert("casino", null, contentValues);
    }

    @Override
    public final ArrayList getCasinosByLocation(long locationId) {
        // Applies no send_result or location filter, so location 100 casinos are returned when
        // that id is asked for. Results are sorted by name.
        Cursor cursor = this.helper.getReadableDatabase().rawQuery("SELECT * FROM casino a WHERE location_id = " + locationId + " order by name asc  ", null);
        ArrayList casinos = new ArrayList();
        while (cursor.moveToNext()) {
            Casino casino = new Casino();
            casino.id = CursorUtils.getLong(cursor, "_id");
            casino.name = cursor.getString(cursor.getColumnIndex("name"));
            casino.code = cursor.getString(cursor.getColumnIndex("code"));
            casino.inputDate = cursor.getString(cursor.getColumnIndex("input_date"));
            casino.locationId = CursorUtils.getLong(cursor, "location_id");
            casino.locationName = cursor.getString(cursor.getColumnIndex("location_name"));
            casino.setting = cursor.getString(cursor.getColumnIndex("setting"));
            casinos.add(casino);
        }
        cursor.close();
        return casinos;
    }
}
