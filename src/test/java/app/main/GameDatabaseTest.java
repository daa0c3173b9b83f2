/*
 * Tests GameDatabase on a fresh instance per test, covering casinos by location, the unsent queues
 * for upload and how marking rows sent empties them, and a table's latest game with its numbers.
 * Helpers insert a casino, a raw zenlarel_table row, a game and a number. Each helper returns the
 * new row id, which the next one takes as its parent id, so a test builds casino, table, game and
 * number in that order.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.bet.BetSheet;
import app.model.Casino;
import app.model.ZenlarelNumber;
import app.model.ZenlarelTable;

@RunWith(RobolectricTestRunner.class)
public class GameDatabaseTest {

    private GameDatabase db;

    @Before
    public void openFreshDatabase() {
        // Dropping the singleton makes getInstance open a new database, so rows from other tests
        // are gone.
        GameDatabase.instance = null;
        db = GameDatabase.getInstance();
    }

    private long casino(String name, long locationId) {
        Casino casino = new Casino();
        casino.name = name;
        casino.locationId = locationId;
        casino.locationName = "L" + locationId;
        casino.inputDate = "20240102030405";
        // insertCasino returns the new row id, which table takes as casino_id.
        return db.insertCasino(casino);
    }

    /** The same row DialogClickListener writes for "add table". */
    private long table(long casinoId, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("casino_id", casinoId);
        values.put("input_date", "20240102030405");
        values.put("send_result", "N");
        // The row is written straight through the helper with send_result N, so the table counts
        // as unsent.
        return db.helper.getWritableDatabase().insert("zenlarel_table", null, values);
    }

    private long game(long tableId) {
        BetSheet game = new BetSheet();
        game.startDate = "20240102030405";
        game.tableId = tableId;
        return db.insertGame(game);
    }

    private long number(long gameId, String value, String ppair, String bpair) {
        ZenlarelNumber number = new ZenlarelNumber();
        number.value = value;
        number.ppair = ppair;
        number.bpair = bpair;
        number.memberId = 1L;
        number.tableGameId = gameId;
        return db.insertNumber(number);
    }

    @Test
    public void casinosAreListedByLocationInNameOrderAndDeleted() {
        long zeta = casino("Zeta", 1);
        casino("Alpha", 1);
        casino("Other", 2);

        // Only location 1's casinos come back, sorted by name: Alpha comes before Zeta although
        // Zeta was inserted first.
        List casinos = db.getCasinosByLocation(1);
        assertEquals(2, casinos.size());
        assertEquals("Alpha", ((Casino) casinos.get(0)).name);
        assertEquals("L1", ((Casino) casinos.get(1)).locationName);
        assertEquals(Long.valueOf(zeta), ((Casino) casinos.get(1)).id);

        // deleteCasino returns the number of rows removed, 1 here, and the deleted id then reads
        // back as null.
        assertEquals(1, db.deleteCasino(zeta));
        assertEquals(1, db.getCasinosByLocation(1).size());
        assertNull(db.getCasino(zeta));
    }

    @Test
    public void unsentRowsSkipOnlineCasinosAndMarkSentEmptiesThem() {
        long casinoId = casino("Lotus", 1);
        long tableId = table(casinoId, "T1");
        long gameId = game(tableId);
        number(gameId, "P", "Y", "N");
        // A full chain under location 100, which the unsent queries leave out, so each list below
        // holds only the Lotus chain.
        number(game(table(casino("Online casino", 100), "O2")), "B", "N", "N");

        ArrayList casinos = db.getUnsentCasinos();
        ArrayList tables = db.getUnsentTables();
        ArrayList games = db.getUnsentGames();
        ArrayList numbers = db.getUnsentNumbers();
        assertEquals(1, casinos.size());
        assertEquals("Lotus", ((Casino) casinos.get(0)).name);
        assertEquals(1, tables.size());
        assertEquals("Lotus", ((ZenlarelTable) tables.get(0)).getCasino().name);
        assertEquals(1, games.size());
        assertEquals("T1", ((BetSheet) games.get(0)).getTable().name);
        assertEquals(1, numbers.size());
        ZenlarelNumber sent = (ZenlarelNumber) numbers.get(0);
        assertEquals("Lotus", sent.game.getTable().getCasino().name);
        // Each unsent row comes with its parents loaded, so a number reaches its casino through
        // its game and table, and a game with no prediction carries an empty predictValue.
        assertEquals("", sent.game.predictValue);

        // Marking each row sent removes it from its queue, after which all four lists are empty.
        db.markCasinoSent((Casino) casinos.get(0));
        db.markTableSent((ZenlarelTable) tables.get(0));
        db.markGameSent((BetSheet) games.get(0));
        db.markNumberSent(sent);
        assertTrue(db.getUnsentCasinos().isEmpty());
        assertTrue(db.getUnsentTables().isEmpty());
        assertTrue(db.getUnsentGames().isEmpty());
        assertTrue(db.getUnsentNumbers().isEmpty());
    }

    @Test
    public void aTablesLatestGameHoldsItsNumbersInOrder() {
        long tableId = table(casino("Lotus", 1), "T1");
        number(game(tableId), "T", "N", "N");
        // The second game on the table is the latest one, so the first game's T number must not be
        // counted.
        long latest = game(tableId);
        number(latest, "B", "N", "Y");
        number(latest, "P", "Y", "N");

        BetSheet game = db.getLatestGame(tableId);
        assertEquals(Long.valueOf(latest), game.id);
        assertEquals(Long.valueOf(tableId), game.tableId);
        game.items = db.getNumbersByGame(game.id);
        assertEquals(2, game.items.size());
        // updateTotals counts over the game's items and returns the last one: P with player pair
        // Y, one player result, and one banker pair taken from the earlier B.
        ZenlarelNumber last = game.updateTotals();
        assertEquals("P", last.value);
        assertEquals("Y", last.ppair);
        assertEquals(1, last.playerCount);
        assertEquals(1, last.bankerPairCount);
        // buildPattern over B then P gives GB.
        assertEquals("GB", game.buildPattern());
        // A table id with no games gives null.
        assertNull(db.getLatestGame(tableId + 100));

        // the stamp keeps ASCII digits whatever the phone's language
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("ar-EG"));
        try {
            number(latest, "B", "N", "N");
        } finally {
            Locale.setDefault(before);
        }
        // The third number of the game is the one inserted under the Arabic locale, and its
        // inputDate must still be fourteen characters from 0 to 9.
        assertTrue(((ZenlarelNumber) db.getNumbersByGame(latest).get(2)).inputDate.matches("[0-9]{14}"));
    }
}
