/*
 * Checks the days-left values the counter list computes for each repeat kind: 0 once, 1 weekly, 2
 * monthly, 3 yearly, optionally lunar. Each test saves counters, opens the tab and compares every
 * shown row with an expectation worked out here with java.time or the picker library's
 * LunarCalendar. assertDaysLeft turns one signed number into the three fields a row carries:
 * wording, absolute count and passed flag. Targets are built from LocalDate.now() and expectations
 * are computed, because the app reads the real clock.
 */
package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.bigkoo.pickerview.utils.LunarCalendar;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;

/**
 * The days left the counter list computes for each repeat kind, against the real today (the app
 * reads the clock itself): expected values come from java.time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DaysLeftRulesTest extends DayTestBase {

    /** Asserts a shown counter's days left: negative = passed by that many days. */
    private static void assertDaysLeft(View tab, String content, long expected) {
        DayCountTable t = shown(tab, content);
        // Negative means passed, zero means today and positive means to come; for example, -2
        // gives the passed wording, leftDay 2 and isPass true.
        String wording = expected < 0 ? "『" + content + "』已经过去"
                : expected == 0 ? "今天就是『" + content + "』" : "距离『" + content + "』还有";
        assertEquals(content, wording, t.getShowContent());
        // leftDay is unsigned, and the sign lives only in isPass.
        assertEquals(content, Math.abs(expected), t.getLeftDay());
        assertEquals(content, expected < 0, t.isPass());
    }

    private static long millis(int year, int month, int day, int hour) {
        // Builds an instant at a chosen local hour so the DateUtils checks can straddle midnight.
        return LocalDate.of(year, month, day).atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Once: whole calendar days between today and the target, across month and year ends and leap days. */
    @Test
    public void onceCountsCalendarDaysAcrossYearEndsAndLeapYears() {
        // Calendar days, not 24-hour spans: 23:00 to 01:00 the next day counts 1 although only two
        // hours pass.
        assertEquals(1, DateUtils.daysBetween(millis(2023, 12, 31, 23), millis(2024, 1, 1, 1)));
        // 2024 is a leap year, so 28 February to 1 March is 2 days.
        assertEquals(2, DateUtils.daysBetween(millis(2024, 2, 28, 12), millis(2024, 3, 1, 12)));
        // The span holds 29 February 2024 only (2020's falls before 1 March), so 4 × 365 + 1 =
        // 1461.
        assertEquals(1461, DateUtils.daysBetween(millis(2020, 3, 1, 12), millis(2024, 3, 1, 12)));
        // Reversed order gives a negative count.
        assertEquals(-2, DateUtils.daysBetween(millis(2025, 1, 2, 12), millis(2024, 12, 31, 12)));
        // 2024-01-31 to 2025-01-31 is 366 days because it spans 29 February, plus one day to 1
        // February makes 367, negative here.
        assertEquals(-367, DateUtils.daysBetween(millis(2025, 2, 1, 12), millis(2024, 1, 31, 12)));

        long type = type("考试", 1).getId();
        LocalDate today = LocalDate.now();
        // Targets on both sides of today, two beyond a year, plus 1 March next year and 1 January
        // last year to cross year ends and a possible leap day.
        LocalDate[] targets = {today.minusDays(400), today.minusDays(1), today.plusDays(1), today.plusDays(400),
                LocalDate.of(today.getYear() + 1, 3, 1), LocalDate.of(today.getYear() - 1, 1, 1)};
        for (int i = 0; i < targets.length; i++) {
            counter(type, "c" + i, targets[i], 0, false);
        }
        View tab = openDayTab();
        for (int i = 0; i < targets.length; i++) {
            // ChronoUnit.DAYS.between gives the signed whole-day count the once kind must show.
            assertDaysLeft(tab, "c" + i, ChronoUnit.DAYS.between(today, targets[i]));
        }
    }

    /**
     * Weekly: the target's weekday within this week (Sunday first). Monthly: its day of month in this
     * month, a day past this month's end counting as the last day. Yearly: its month and day in this
     * year (29 February in a common year falls on 1 March).
     */
    @Test
    public void weeklyMonthlyAndYearlyRepeatsPlaceTheTargetInThisPeriod() {
        long type = type("纪念日", 1).getId();
        LocalDate today = LocalDate.now();
        // Whole weeks back shifted by +2 and -2 days, and a date on today's weekday three weeks
        // ago, which expects 0.
        LocalDate[] weekly = {today.minusWeeks(30).plusDays(2), today.minusWeeks(30).minusDays(2), today.minusWeeks(3)};
        for (int i = 0; i < weekly.length; i++) {
            counter(type, "w" + i, weekly[i], 1, false);
        }
        LocalDate[] monthly = {LocalDate.of(2024, 1, 31), LocalDate.of(2023, 6, 1), today.minusMonths(13)};
        for (int i = 0; i < monthly.length; i++) {
            counter(type, "m" + i, monthly[i], 2, false);
        }
        LocalDate[] yearly = {LocalDate.of(2024, 2, 29), LocalDate.of(2019, 12, 31), LocalDate.of(2015, 1, 1)};
        for (int i = 0; i < yearly.length; i++) {
            counter(type, "y" + i, yearly[i], 3, false);
        }
        View tab = openDayTab();
        for (int i = 0; i < weekly.length; i++) {
            // getValue() % 7 turns Sunday's 7 into 0 so the week starts on Sunday; for example, a
            // Saturday target (6) with today Monday (1) expects 5.
            assertDaysLeft(tab, "w" + i, weekly[i].getDayOfWeek().getValue() % 7 - today.getDayOfWeek().getValue() % 7);
        }
        for (int i = 0; i < monthly.length; i++) {
            // A day beyond this month's end counts as the last day; for example, day 31 in a
            // 30-day month with today the 10th expects 30 - 10 = 20.
            assertDaysLeft(tab, "m" + i, Math.min(monthly[i].getDayOfMonth(), today.lengthOfMonth()) - today.getDayOfMonth());
        }
        for (int i = 0; i < yearly.length; i++) {
            // Adding day-1 days to the 1st lets 29 February roll to 1 March in a common year
            // instead of throwing.
            LocalDate thisYear = LocalDate.of(today.getYear(), yearly[i].getMonthValue(), 1).plusDays(yearly[i].getDayOfMonth() - 1);
            // A day-of-year difference within this year, so a date already past this year is
            // negative.
            assertDaysLeft(tab, "y" + i, thisYear.getDayOfYear() - today.getDayOfYear());
        }
    }

    /** Lunar: the target's lunar day (monthly) or lunar month and day (yearly) against today's lunar date. */
    @Test
    public void lunarRepeatsCompareLunarDates() {
        long type = type("农历", 1).getId();
        LocalDate today = LocalDate.now();
        int[] lunar = LunarCalendar.solarToLunar(today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        // five days on (or back) stays in this lunar month
        int step = lunar[2] <= 15 ? 5 : -5;
        // A monthly lunar counter whose lunar day is step days from today's, so it expects step.
        counter(type, "monthly", today.plusDays(step), 2, true);
        // the same lunar date two lunar years ago, and five lunar days from it
        int[] same = LunarCalendar.lunarToSolar(lunar[0] - 2, lunar[1], lunar[2] <= 29 ? lunar[2] : 29, false);
        counter(type, "yearly", LocalDate.of(same[0], same[1], same[2]), 3, true);
        // Today's lunar day plus step stays between 6 and 25, a day every lunar month has.
        int[] near = LunarCalendar.lunarToSolar(lunar[0] - 2, lunar[1], lunar[2] + step, false);
        counter(type, "yearly2", LocalDate.of(near[0], near[1], near[2]), 3, true);
        View tab = openDayTab();
        assertDaysLeft(tab, "monthly", step);
        assertDaysLeft(tab, "yearly", lunar[2] <= 29 ? 0 : -1);
        assertDaysLeft(tab, "yearly2", step);
    }
}
