/*
 * Computes the time left until the next local midnight and formats a count of seconds as clock
 * text for countdowns.
 */
package com.ellatia.baselibrary.util;

import java.util.Calendar;
import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds left of today's offer, which ends at local midnight.
     */
    public static long getCountdownMillis() {
        Calendar midnight = Calendar.getInstance();
        // Moving to tomorrow before zeroing the time fields gives the coming midnight; the day add
        // rolls over month and year ends, so January 31 becomes February 1.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis() - System.currentTimeMillis();
    }

    /**
     * "mm:ss", or "HH:mm:ss" from one hour on; 75 gives "01:15".
     */
    public static String formatTime(long seconds) {
        long hours = seconds / 3600;
        // This is the remainder after whole hours, so 3675 seconds gives 1 hour, 1 minute and 15
        // seconds, printed as 01:01:15.
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
