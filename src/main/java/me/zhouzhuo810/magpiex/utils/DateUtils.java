/*
 * Formats dates and answers calendar questions with Calendar and SimpleDateFormat in the default
 * time zone and locale; months are taken and returned as 1 to 12, unlike Calendar's 0 to 11.
 */
package me.zhouzhuo810.magpiex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * @return the date as yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        // A new formatter per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * @return the date as yyyy-MM-dd HH:mm
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * @return 周日 to 周六 for the day of the given time
     */
    public static String getWeekName(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array.
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return the current month, 1 to 12
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * @param month 1 to 12
     */
    public static int getDaysOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so only the given date counts; e.g. year 2024,
        // month 2 becomes February and yields 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param month 1 to 12
     */
    public static int getDayOfYear(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        // E.g. 2023, 3, 1 gives 60, while 2024, 3, 1 gives 61 because of the leap day.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }
}
