/*
 * Formats times for display: a chat-list label relative to the device's current day and time zone,
 * and a count of seconds as minutes and seconds.
 */
package com.zalmetix.wxchat.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Chat-list time: "HH:mm" today, "昨天" yesterday, "MM-dd" earlier this year, else
     * "yyyy-MM-dd". A null date gives "".
     */
    public static String DateformatTime(Date date) {
        if (date == null) return "";
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        // From here on, today holds yesterday, so the year test below compares against yesterday's
        // year; on 1 January a date from last December gets "MM-dd".
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(day, today)) {
            return "昨天";
        }
        String pattern = day.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        // Both fields are compared so the same day-of-year in another year does not match.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Seconds as "mm:ss", e.g. 75 gives "01:15".
     */
    public static String secondToMS(int seconds) {
        // Minutes are not capped at 59: 3600 gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
