package me.zhouzhuo810.studytool.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 返回两个时间相差的天数
     *
     * @param startTime 开始时间
     * @param nowTime   结束时间
     * @return 相差天数
     */
    public static int daysBetween(long startTime, long nowTime) {
        //用Calendar 进行日期比较判断
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.setTimeInMillis(startTime);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTimeInMillis(nowTime);
        // Counts calendar-day boundaries in the default time zone, not 24-hour spans: 23:00 to
        // 01:00 the next day gives 1. Within one year, the result is negative when nowTime is
        // earlier, and across years too.
        int dayStart = calendarStart.get(Calendar.DAY_OF_YEAR);
        int dayEnd = calendarEnd.get(Calendar.DAY_OF_YEAR);

        int startYear = calendarStart.get(Calendar.YEAR);
        int endYear = calendarEnd.get(Calendar.YEAR);
        // Adds the length of every year from startYear up to endYear, then the day-of-year
        // difference. For 2023-12-31 to 2024-01-01: 365 + (1 - 365) = 1.
        if (startYear > endYear) {
            return -daysBetween(nowTime, startTime);
        }
        if (startYear != endYear) {
            int timeStart = 0;
            for (int i = startYear; i < endYear; i++) {
                if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
                    //闰年
                    timeStart += 366;
                } else {
                    //不是闰年
                    timeStart += 365;
                }
            }
            return timeStart + (dayEnd - dayStart);
        } else {
            return dayEnd - dayStart;
        }
    }

    public static String formatTime(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(time);
    }

    /**
     * Only hours and minutes are parsed, so the date part is 1 January 1970. Unparseable input
     * returns the current date and time instead.
     */
    public static Date parseTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }
}
