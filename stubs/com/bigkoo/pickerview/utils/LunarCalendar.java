// Replaces the time picker library's com.bigkoo.pickerview.utils.LunarCalendar (own code over android.icu's ChineseCalendar).
package com.bigkoo.pickerview.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Converts between solar dates and Chinese lunar dates. Months are 1-12; a lunar year is numbered like the
 * solar year its first month starts in.
 */
public class LunarCalendar {

    // ChineseCalendar counts extended years from 2637 BC
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    /**
     * @return {lunar year, lunar month, lunar day, 1 if the month is a leap month else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.setTimeInMillis(new GregorianCalendar(year, month - 1, day).getTimeInMillis());
        return new int[]{lunar.get(ChineseCalendar.EXTENDED_YEAR) - EXTENDED_YEAR_OFFSET, lunar.get(ChineseCalendar.MONTH) + 1,
                lunar.get(ChineseCalendar.DAY_OF_MONTH), lunar.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    /**
     * @return {solar year, solar month, solar day}
     */
    public static int[] lunarToSolar(int year, int month, int day, boolean isLeap) {
        Calendar solar = Calendar.getInstance();
        solar.setTimeInMillis(lunar(year, month, isLeap, day).getTimeInMillis());
        return new int[]{solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1, solar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * @return the month (1-12) that is followed by a leap month in this lunar year, or 0
     */
    public static int leapMonth(int year) {
        for (int month = 1; month <= 12; month++) {
            ChineseCalendar lunar = lunar(year, month, true, 1);
            if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 && lunar.get(ChineseCalendar.MONTH) == month - 1) {
                return month;
            }
        }
        return 0;
    }

    public static int daysInMonth(int year, int month, boolean isLeap) {
        return lunar(year, month, isLeap, 1).getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
    }

    private static ChineseCalendar lunar(int year, int month, boolean isLeap, int day) {
        ChineseCalendar lunar = new ChineseCalendar();
        lunar.clear();
        lunar.set(ChineseCalendar.EXTENDED_YEAR, year + EXTENDED_YEAR_OFFSET);
        lunar.set(ChineseCalendar.MONTH, month - 1);
        lunar.set(ChineseCalendar.IS_LEAP_MONTH, isLeap ? 1 : 0);
        lunar.set(ChineseCalendar.DAY_OF_MONTH, day);
        lunar.getTimeInMillis();
        return lunar;
    }
}
