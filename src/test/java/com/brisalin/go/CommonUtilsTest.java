/*
 * Checks CommonUtils' month lengths, elapsed-time text and UTC round trip with fixed inputs. The
 * round-trip test changes the JVM default time zone, and restoreZone puts it back after every
 * test.
 */
package com.brisalin.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brisalin.go.utils.CommonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

/** The date and time helpers the sign-up, settings, notification and password screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /**
     * Captured when the test instance is built, before any test changes the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void getDaysInMonthTakesMonthsFromOne() {
        // Months count from 1, so 1 is January; 1900 is divisible by 100 but not by 400, so its
        // February has 28 days.
        assertEquals(31, CommonUtils.getDaysInMonth(1, 2023));
        assertEquals(28, CommonUtils.getDaysInMonth(2, 2023));
        assertEquals(29, CommonUtils.getDaysInMonth(2, 2024));
        assertEquals(28, CommonUtils.getDaysInMonth(2, 1900));
        assertEquals(30, CommonUtils.getDaysInMonth(4, 2023));
        assertEquals(31, CommonUtils.getDaysInMonth(12, 2023));
    }

    @Test
    public void printDifferenceStartsAtTheLargestUnitThatIsNotZero() {
        Date start = new Date(1_700_000_000_000L);
        // 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000, one of each unit.
        assertEquals("1 days 1 hrs 1 min 1 sec", difference(start, 90_061_000));
        // Once a larger unit is printed, the smaller ones follow even when zero.
        assertEquals("1 hrs 0 min 0 sec", difference(start, 3_600_000));
        // 125,999 ms is 2 min and 5.999 s; the leftover milliseconds are dropped, not rounded.
        assertEquals("2 min 5 sec", difference(start, 125_999));
        assertEquals("5 sec", difference(start, 5_999));
        assertEquals("0 sec", difference(start, 999));
        // A negative span keeps its sign on the seconds.
        assertEquals("-5 sec", difference(start, -5_000));
    }

    @Test
    public void theUtcTextTheAppSendsReadsBackToTheSameInstant() {
        // A zone with a +5:30 offset makes local and UTC differ, so the text must come out in UTC
        // whatever the default zone is.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Date local = new Date(1_700_000_000_123L);
        String sent = CommonUtils.getLocalToUTCDate(local);
        assertEquals("2023-11-14T22:13:20.123Z", sent);
        assertEquals(local, CommonUtils.getUTCToLocalDate(sent));

        // Nothing stored, or text it cannot read: the current time, so "0 sec" ago.
        for (String unread : new String[]{null, "", "14/11/2023"}) {
            long now = System.currentTimeMillis();
            // Within 5 s of now, since the helper falls back to the current time.
            assertTrue(Math.abs(CommonUtils.getUTCToLocalDate(unread).getTime() - now) < 5_000);
        }
    }

    private static String difference(Date start, long millis) {
        return CommonUtils.printDifference(start, new Date(start.getTime() + millis));
    }
}
