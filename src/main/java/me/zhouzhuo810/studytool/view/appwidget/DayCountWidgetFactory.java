/*
 * Builds the rows of a day-countdown collection widget for one widget and one category (typeId).
 * It loads the non-deleted DayCountTable rows from LitePal, works out a caption, a day count and a
 * passed flag for each row, and turns each row into a RemoteViews item. The widget host calls
 * onCreate once, then getCount and getViewAt for each position, and calls onDataSetChanged
 * whenever the provider calls notifyAppWidgetViewDataChanged. Both load paths replace the list and
 * rerun refreshCountdown on every row, so the counts follow the current date at each reload. Item
 * taps are passed back through fill-in intents that carry the widget id and the row id.
 */
package me.zhouzhuo810.studytool.view.appwidget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;

import com.bigkoo.pickerview.utils.LunarCalendar;

import org.litepal.LitePal;

/**
 * One instance serves one widget; StackWidgetService creates it with the binding intent, whose
 * extras pick the widget and the category.
 */
class DayCountWidgetFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context = null;
    /**
     * Starts empty so getCount reports 0 before onCreate has run; each reload replaces the whole
     * list.
     */
    private List<DayCountTable> dayCounts = new ArrayList<>();
    /**
     * Read from the "appWidgetId" extra, 0 if absent; copied into every item's fill-in intent.
     */
    private int appWidgetId;
    /**
     * Category filter for the query, read from the "typeId" extra, 0 if absent; passed to LitePal
     * as a string.
     */
    private long typeId = 0;

    public DayCountWidgetFactory(Context context, Intent intent) {
        this.context = context;
        appWidgetId = intent.getIntExtra("appWidgetId", 0);
        typeId = intent.getLongExtra("typeId", 0);
    }

    /**
     * A null list counts as empty, matching the null checks in getViewAt and in the load methods.
     */
    @Override
    public int getCount() {
        return dayCounts == null ? 0 : dayCounts.size();
    }

    /**
     * Uses the row's database id, which is what hasStableIds promises the host; position must be
     * within getCount.
     */
    @Override
    public long getItemId(int position) {
        return dayCounts.get(position).getId();
    }

    /**
     * Returning null lets the host show its default loading view.
     */
    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    /**
     * Maps the weekday names returned by getWeekName to a Sunday-based index from 0 to 6; any
     * other string falls back to 0, the same as Sunday.
     */
    private int toWeekIndex(String week) {
        switch (week) {
            case "周日":
                return 0;
            case "周一":
                return 1;
            case "周二":
                return 2;
            case "周三":
                return 3;
            case "周四":
                return 4;
            case "周五":
                return 5;
            case "周六":
                return 6;
            default:
                return 0;
        }
    }

    // Repeat types: 0 once, 1 weekly, 2 monthly, 3 yearly
    private void refreshCountdown(DayCountTable t) {
        // For each repeat type, works out a signed day interval: negative means passed, 0 means
        // today and positive means days remaining. The caption is chosen from the sign, leftDay
        // gets the absolute value and pass is true only when the interval is negative. An unknown
        // repeat type returns before any setter runs, which leaves the row's loaded values in
        // place. Only the row's setters are called; nothing is saved here.
        long targetTime = t.getTargetTime();
        String content = t.getContent();
        boolean pass = true;
        String showContent;
        switch (t.getRepeatType()) {
            default:
                return;
            case 0: {
                // One-off: the count is DateUtils.daysBetween(now, target). For example, -3 gives
                // the passed caption, 3 days and pass true.
                long timeLeft = DateUtils.daysBetween(System.currentTimeMillis(),
                        targetTime);
                if (timeLeft < 0) {
                    showContent = String.format("『%s』已经过去", content);
                } else if (timeLeft == 0) {
                    showContent = String.format("今天就是『%s』", content);
                } else {
                    showContent = String.format("距离『%s』还有", content);
                }
                t.setShowContent(showContent);
                t.setLeftDay(Math.abs(timeLeft));
                pass = timeLeft < 0;

                break;
            }
            case 1: {
                // Weekly: only the target's weekday matters, and the difference stays inside the
                // current Sunday-to-Saturday week, so it ranges from -6 to 6. Example: today
                // Wednesday (3) and target Monday (1) give -2, shown as passed 2 days; target
                // Friday (5) gives 2 days left.
                String targetWeek = me.zhouzhuo810.magpiex.utils.DateUtils.getWeekName(targetTime);
                String currentWeek = me.zhouzhuo810.magpiex.utils.DateUtils.getWeekName(System.currentTimeMillis());
                int targetWeekIndex = toWeekIndex(targetWeek);
                int currentWeekIndex = toWeekIndex(currentWeek);
                int interval = targetWeekIndex - currentWeekIndex;
                if (interval < 0) {
                    showContent = String.format("『%s』已经过去", content);
                } else if (interval == 0) {
                    showContent = String.format("今天就是『%s』", content);
                } else {
                    showContent = String.format("距离『%s』还有", content);
                }
                t.setLeftDay(Math.abs(interval));
                t.setShowContent(showContent);

                pass = interval < 0;
                break;
            }
            case 2: {
                // Monthly, lunar: today's lunar date and the target's lunar day are compared by
                // day number within the current lunar month. solarToLunar takes a 1-based month,
                // hence the +1 on Calendar.MONTH.
                if (t.isLunar()) {
                    Calendar calendar = Calendar.getInstance();
                    int[] todayLunar = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    int year1 = todayLunar[0];
                    int month1 = todayLunar[1];
                    int day1 = todayLunar[2];

                    calendar.setTimeInMillis(targetTime);
                    int day2 = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))[2];

                    // Target day is clamped to the length of the current month
                    int maxDay = me.zhouzhuo810.magpiex.utils.DateUtils.getDaysOfMonth(year1, month1);
                    int interval;
                    if (day2 <= maxDay) {
                        interval = day2 - day1;
                    } else {
                        interval = maxDay - day1;
                    }
                    if (interval < 0) {
                        showContent = String.format("『%s』已经过去", content);
                    } else if (interval == 0) {
                        showContent = String.format("今天就是『%s』", content);
                    } else {
                        showContent = String.format("距离『%s』还有", content);
                    }
                    t.setShowContent(showContent);
                    t.setLeftDay(Math.abs(interval));

                    pass = interval < 0;
                } else {
                    // Monthly, solar: only today's day of month and the target's day of month are
                    // compared; the target's month and year are ignored.
                    int currentMonth = me.zhouzhuo810.magpiex.utils.DateUtils.getCurrentMonth();
                    Calendar calendar = Calendar.getInstance();
                    int today = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(targetTime);
                    int targetDay = calendar.get(Calendar.DAY_OF_MONTH);

                    // Target day is clamped to the length of the current month
                    int maxDay = me.zhouzhuo810.magpiex.utils.DateUtils.getDaysOfMonth(me.zhouzhuo810.magpiex.utils.DateUtils.getCurrentYear(), currentMonth);
                    int interval;
                    // Example: target day 31 in a 30-day month with today the 28th. Since 31 > 30,
                    // interval = 30 - 28 = 2, shown as 2 days left, and on the 30th the row reads
                    // today.
                    if (targetDay <= maxDay) {
                        interval = targetDay - today;
                    } else {
                        interval = maxDay - today;
                    }
                    if (interval < 0) {
                        showContent = String.format("『%s』已经过去", content);
                    } else if (interval == 0) {
                        showContent = String.format("今天就是『%s』", content);
                    } else {
                        showContent = String.format("距离『%s』还有", content);
                    }
                    t.setShowContent(showContent);
                    t.setLeftDay(Math.abs(interval));

                    pass = interval < 0;
                }
                break;
            }
            case 3: {
                // Yearly, lunar: the lunar month and day of today and of the target are both
                // turned into day-of-year numbers in today's lunar year, so the target's year is
                // ignored.
                if (t.isLunar()) {
                    Calendar calendar = Calendar.getInstance();
                    int[] todayLunar = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    int year1 = todayLunar[0];
                    int day1 = todayLunar[2];
                    int month1 = todayLunar[1];


                    calendar.setTimeInMillis(targetTime);
                    int[] targetLunar = LunarCalendar.solarToLunar(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    int day2 = targetLunar[2];
                    int month2 = targetLunar[1];

                    int dayOfYear1 = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(year1, month1, day1);
                    int dayOfYear2 = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(year1, month2, day2);

                    int interval = dayOfYear2 - dayOfYear1;
                    if (interval < 0) {
                        showContent = String.format("『%s』已经过去", content);
                    } else if (interval == 0) {
                        showContent = String.format("今天就是『%s』", content);
                    } else {
                        showContent = String.format("距离『%s』还有", content);
                    }
                    t.setShowContent(showContent);
                    t.setLeftDay(Math.abs(interval));

                    pass = interval < 0;
                } else {
                    Calendar calendar = Calendar.getInstance();
                    int year1 = calendar.get(Calendar.YEAR);
                    int month1 = calendar.get(Calendar.MONTH) + 1;
                    int day1 = calendar.get(Calendar.DAY_OF_MONTH);

                    calendar.setTimeInMillis(targetTime);
                    int month2 = calendar.get(Calendar.MONTH) + 1;
                    int day2 = calendar.get(Calendar.DAY_OF_MONTH);

                    // Both dates are placed in the current year
                    int dayOfYear1 = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(year1, month1, day1);
                    int dayOfYear2 = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(year1, month2, day2);
                    // Example: dayOfYear1 60 and dayOfYear2 45 give -15, shown as passed with 15
                    // days and pass true.
                    int interval = dayOfYear2 - dayOfYear1;

                    if (interval < 0) {
                        showContent = String.format("『%s』已经过去", content);
                    } else if (interval == 0) {
                        showContent = String.format("今天就是『%s』", content);
                    } else {
                        showContent = String.format("距离『%s』还有", content);
                    }
                    t.setShowContent(showContent);
                    t.setLeftDay(Math.abs(interval));

                    pass = interval < 0;
                }

                break;
            }
        }
        // Reached only for repeat types 0 to 3, and each of these has already assigned pass.
        t.setPass(pass);
    }

    /**
     * Builds one list item from the values refreshCountdown left on the row; returns null when the
     * list or the row is null.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        if (dayCounts == null) {
            return null;
        }
        DayCountTable t = dayCounts.get(position);
        if (t == null) {
            return null;
        }
        String showContent = t.getShowContent();
        boolean isTop = t.isTop();
        // The absolute day count is shown as text.
        String leftDay = "" + t.getLeftDay();

        RemoteViews rv = new RemoteViews(context.getPackageName(),
                R.layout.rv_item_widget_day_count);
        rv.setTextViewText(R.id.tv_content, showContent);
        rv.setTextViewText(R.id.tv_left_day, leftDay);
        // Pinned rows (isTop) show the pin icon; GONE removes the icon from the layout on other
        // rows, so it takes no space.
        rv.setViewVisibility(R.id.iv_top, isTop ? View.VISIBLE : View.GONE);
        // Passed rows use the passed-day colours on both the day number and its unit; all other
        // rows use the primary and pressed colours.
        rv.setInt(R.id.tv_left_day, "setBackgroundResource",
                t.isPass() ? R.color.colorPassDay : R.color.colorPrimary);
        rv.setInt(R.id.tv_left_day_unit, "setBackgroundResource",
                t.isPass() ? R.color.colorPassDayPress : R.color.colorPress);
        // The host merges this fill-in intent into the collection's click template; it carries the
        // widget id and the row id under "dayId".
        Intent i = new Intent();
        i.putExtra("appWidgetId", appWidgetId);
        i.putExtra("dayId", t.getId());
        // Setting the data to the intent's own URI form, which includes its extras, gives each
        // item's intent distinct data, so the intents of different rows do not compare as equal.
        i.setData(Uri.parse(i.toUri(Intent.URI_INTENT_SCHEME)));
        rv.setOnClickFillInIntent(R.id.ll_widget_item, i);

        return rv;
    }

    /**
     * Every item uses the one layout rv_item_widget_day_count.
     */
    @Override
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * True because getItemId returns database ids, not positions.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Loads the non-deleted rows of this category: pinned rows first, then by sortIndex, target
     * time and newest creation time. It then refreshes each row's countdown. The string arguments
     * bind to the ? placeholders in order.
     */
    @Override
    public void onCreate() {
        dayCounts = LitePal
                .where("isDelete = ? AND typeId = ?", "0", typeId + "")
                .order("isTop desc, sortIndex, targetTime, createTime desc")
                .find(DayCountTable.class);
        if (dayCounts != null) {
            for (DayCountTable t : dayCounts) {
                refreshCountdown(t);
            }
        }
    }

    /**
     * Repeats the onCreate query and refresh, so added, edited or deleted rows and the current
     * date are picked up on each notify.
     */
    @Override
    public void onDataSetChanged() {
        dayCounts = LitePal
                .where("isDelete = ? AND typeId = ?", "0", typeId + "")
                .order("isTop desc, sortIndex, targetTime, createTime desc")
                .find(DayCountTable.class);
        if (dayCounts != null) {
            for (DayCountTable t : dayCounts) {
                refreshCountdown(t);
            }
        }
    }

    /**
     * Empties the list on teardown, after which getCount reports 0.
     */
    @Override
    public void onDestroy() {
        if (dayCounts != null) {
            dayCounts.clear();
        }
    }

}
