/*
 * Checks the date helpers: local times are 14-digit yyyyMMddHHmmss strings that survive a round
 * trip through epoch millis and can be reshown in any pattern, with empty text for null or
 * differently shaped input, while server times arrive as UTC ISO-8601 and are converted into a
 * named zone.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

public class AppUtilsTest {

    @Test
    public void datesAreStoredAsYyyyMMddHHmmssAndShownInTheCallersPattern() {
        assertTrue(AppUtils.now().matches("\\d{14}"));
        assertEquals("20240102030405", AppUtils.fromMillis(AppUtils.toMillis("20240102030405")));
        assertEquals("- 03:04:05", AppUtils.formatDate("20240102030405", "- HH:mm:ss"));
        assertEquals("01-02", AppUtils.formatDate("20240102030405", "MM-dd"));
        assertEquals("", AppUtils.formatDate(null, "MM-dd"));
        assertEquals("", AppUtils.formatDate("2024-01-02", "MM-dd"));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.toMillis("garbage"));
    }

    @Test
    public void serverTimeIsUtcAndIsConvertedToTheGivenZone() {
        // Worked example: 03:04:05 UTC is nine hours later in Seoul, 12:04:05 the same day, and
        // five hours earlier in New York in January, 22:04:05 the day before.
        assertEquals("20240102120405", AppUtils.parseDate("2024-01-02T03:04:05", "Asia/Seoul"));
        assertEquals("20240101220405", AppUtils.parseDate("2024-01-02T03:04:05", "America/New_York"));
        assertThrows(IllegalArgumentException.class, () -> AppUtils.parseDate("20240102030405", TimeZone.getDefault().getID()));
    }
}
