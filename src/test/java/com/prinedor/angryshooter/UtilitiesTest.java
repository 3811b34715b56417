/*
 * Robolectric tests for the game's shared helpers in SNSConfigManager, SNSStringUtil and
 * SNSMiscUtil: plugin lookup by class name, English plurals, SHA-1, URL parameters, JSON merging,
 * the manager's clock and date parsing. clockAndDates first starts the game, then uses the manager
 * it creates. It switches to UTC before fixing the clock at a known instant, and setting the time
 * to zero restores the real clock.
 */
package com.prinedor.angryshooter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void pluginsAreFoundByClassName() {
        // EchoPlugin's callObjectMethod joins the method name and argument count, so "hello" with
        // arguments 1 and 2 gives "hello:2".
        assertEquals("hello:2", SNSConfigManager.callPluginMethod("EchoPlugin", "getInstance", "hello", 1, 2));
        // A missing factory method or an unknown class gives null rather than an exception.
        assertNull(SNSConfigManager.getPlugin("EchoPlugin", "noSuchMethod"));
        assertNull(SNSConfigManager.callPluginMethod("NoSuchPlugin", "getInstance", "hello"));
    }

    @Test
    public void pluralWordsAreEnglishAndLowerCaseOnly() {
        assertEquals("coins", SNSStringUtil.getPluralWord("coin", 3));
        // A word ending in "y" takes "ies".
        assertEquals("berries", SNSStringUtil.getPluralWord("berry", 2));
        assertEquals("coin", SNSStringUtil.getPluralWord("coin", 1));
        // Upper-case words and words with digits come back unchanged.
        assertEquals("COIN", SNSStringUtil.getPluralWord("COIN", 2));
        assertEquals("coin2", SNSStringUtil.getPluralWord("coin2", 2));
    }

    @Test
    public void textUtilities() throws Exception {
        // Null entries are skipped without throwing, and a null search value gives false.
        assertTrue(SNSStringUtil.stringArrayExists(new String[] {"a", null, "b"}, "b"));
        assertFalse(SNSStringUtil.stringArrayExists(new String[] {"a"}, null));
        String abc = "a9993e364706816aba3e25717850c26c9cd0d89d";
        assertEquals(abc, SNSStringUtil.SHA1("abc"));
        assertEquals(abc, SNSConfigManager.sha1("abc"));

        // The space in a value comes back as a plus sign.
        JSONObject params = SNSConfigManager.parseURLParams("uid=7&name=a b");
        assertEquals("7", params.getString("uid"));
        assertEquals("a+b", params.getString("name"));

        JSONObject joined = new JSONObject("{\"a\":1,\"b\":2}");
        // The merge works in place: "b" is overwritten and "c", whose value is null, is left out.
        SNSMiscUtil.joinJSONObjects(joined, new JSONObject("{\"b\":3,\"c\":null}"));
        assertEquals("{\"a\":1,\"b\":3}", joined.toString());
    }

    @Test
    public void clockAndDates() throws Exception {
        // The manager is fetched only after the game has started.
        AngryShooterTest.startGame();
        SNSConfigManager mgr = SNSConfigManager.getConfigManager();
        long now = System.currentTimeMillis() / 1000;
        // getCurrentTime is in seconds, so the two reads may fall one second apart.
        assertTrue(Math.abs(mgr.getCurrentTime() - now) <= 1);
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(mgr.getCurrentTime() * 1000);
        // getTodayDate is the yyMMdd date as a number, e.g. 2031-07-04 gives 310704.
        assertEquals(SNSMiscUtil.convertTimestampToString(mgr.getCurrentTime(), "yyMMdd"), "" + mgr.getTodayDate());
        assertEquals(cal.get(Calendar.DAY_OF_WEEK), mgr.getCurrentWeekDay());
        assertEquals(cal.get(Calendar.HOUR_OF_DAY), mgr.getCurrentHour());
        assertTrue(mgr.getCurrentMinute() < 60 && mgr.getCurrentSecond() < 60);
        assertTrue(mgr.getCurrentWeekIndexInYear() >= 1 && mgr.getCurrentWeekIndexInYear() <= 53);

        // With UTC the fixed instant gives the same hour and date on any host.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        mgr.setCurrentTime(1940957130L); // 2031-07-04 18:45:30 UTC, a Friday
        // Setting the time is also recorded under "insTime" in remoteConfig.
        assertEquals(1940957130L, mgr.remoteConfig.getLong("insTime"));
        assertEquals(1940957130L, mgr.getCurrentTime(), 1);
        assertEquals(310704, mgr.getTodayDate());
        assertEquals(18, mgr.getCurrentHour());
        assertEquals(Calendar.FRIDAY, mgr.getCurrentWeekDay());
        // Adding six hours to 18:45:30 gives 00:45:30 the next day, so the date becomes 310705 and
        // the hour 0.
        mgr.addCurrentTime(6 * 3600);
        assertEquals(310705, mgr.getTodayDate());
        assertEquals(0, mgr.getCurrentHour());
        mgr.setCurrentTime(0);
        assertEquals(now, mgr.getCurrentTime(), 1);

        int time = mgr.getTimeForValue("2024-01-02 03:04");
        assertEquals("2024-01-02 03:04", SNSMiscUtil.convertTimestampToString(time, "yyyy-MM-dd HH:mm"));
        // Unpadded month, hour and minute are accepted; multiplying by 1000L makes the millisecond
        // value a long.
        assertEquals(time * 1000L, SNSStringUtil.convertStringToDate("2024-1-02 3:4").getTime());
    }

    @Test
    public void datesWithAndWithoutTime() {
        // GregorianCalendar months count from 0, and a date alone gives local midnight.
        assertEquals(new GregorianCalendar(2024, 0, 2).getTime(), SNSStringUtil.convertStringToDate("2024-01-02"));
        assertEquals(new GregorianCalendar(2024, 11, 31, 23, 59, 58).getTime(),
                SNSStringUtil.convertStringToDate("2024-12-31 23:59:58"));
        assertNotNull(SNSStringUtil.convertStringToDate("2024-12-31 7"));
        // Without a day, or when empty, the string gives null.
        assertNull(SNSStringUtil.convertStringToDate("2024-12"));
        assertNull(SNSStringUtil.convertStringToDate(""));
    }
}
