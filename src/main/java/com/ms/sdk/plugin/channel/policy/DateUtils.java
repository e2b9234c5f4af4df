/*
 * Formats millisecond times as day strings.
 */
package com.ms.sdk.plugin.channel.policy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" in the device's time zone.
 */
public class DateUtils {

    public static String getDateAsStr(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(millis);
    }

    /**
     * The first day (Monday) of the current week.
     */
    public static String getWeekStart() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Fixes the week as Monday to Sunday whatever the locale's default, so on a Sunday the set
        // below moves six days back to that week's Monday.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        return getDateAsStr(calendar.getTimeInMillis());
    }
}
