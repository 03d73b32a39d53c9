/*
 * Lists the day counts stored for one typeId and keeps them current. loadDayCounts queries the
 * undeleted rows, and updateCountdown fills each row's showContent, leftDay and pass from its
 * repeatType and targetTime before the adapter shows them. The package's listener classes use the
 * package-visible fields and call back into toggleTop, confirmDelete, saveSortOrder and
 * refreshData. Deletes, saved pin toggles, pulls, RESULT_OK returns from the add or edit screens,
 * type-change events and becoming visible all reload through refreshData. initListeners uses the
 * adapter that initData creates, so initData must run first.
 */
package me.zhouzhuo810.studytool.dayCount.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.utils.LunarCalendar;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Calendar;
import java.util.List;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.magpiex.utils.ResourceUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.adapter.DayCountAdapter;
import me.zhouzhuo810.studytool.common.utils.DateUtils;
import me.zhouzhuo810.studytool.common.utils.DayCountWidgetHelper;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.event.DayCountTypeTableChangeEvent;
import me.zhouzhuo810.studytool.data.event.NumberChangedEvent;
import me.zhouzhuo810.studytool.view.widget.FixLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DayCountFragment extends me.zhouzhuo810.magpiex.ui.fgm.BaseFragment {

    /**
     * Category whose rows are listed. It stays 0 when there are no arguments or the bundle lacks
     * typeId, and it feeds both queries and the add screen's extra.
     */
    long typeId;

    private TextView noDataView;
    private TextView addView;
    private MaterialHeader header;

    /**
     * Package-visible so DayCountDragStateListener can turn pull-to-refresh off during a drag.
     */
    SmartRefreshLayout refreshLayout;

    SwipeRecyclerView recyclerView;

    /**
     * Its data list is what DayCountMoveListener swaps in place and saveSortOrder numbers, so it
     * holds the on-screen order.
     */
    DayCountAdapter adapter;

    /**
     * Replaced on each loadDayCounts, and still null when initData builds the adapter.
     */
    private List<DayCountTable> tables;


    /**
     * Fills the display fields of each row in place before the adapter gets the list; nothing is
     * saved here, so the values are recomputed on every load. A null list is skipped.
     */
    private void renderTables(List<DayCountTable> tables) {
        if (tables != null) {
            for (DayCountTable dayCountTable : tables) {
                updateCountdown(dayCountTable);
            }
        }
    }

    /**
     * Ignores null. Otherwise it shows a confirmation that includes the row's content, and the row
     * is deleted only in DayCountDeleteConfirmListener's confirm branch.
     */
    void confirmDelete(DayCountTable table) {
        if (table != null) {
            showConfirmDialog("\u5220\u9664\u5012\u6570\u65e5", "\u786e\u5b9a\u5220\u9664"+table.getContent()+"\u4e48?", true, new DayCountDeleteConfirmListener(this, table));
        }
    }

    /**
     * Turns a weekday label from getWeekName into 0 to 6, one index per case in the listed order.
     * An unrecognized label also yields 0, and a null label makes the String switch throw
     * NullPointerException.
     */
    private int weekdayIndex(String weekday) {
        switch (weekday) {
            case "\u5468\u65e5":
                return 0;
            case "\u5468\u4e00":
                return 1;
            case "\u5468\u4e8c":
                return 2;
            case "\u5468\u4e09":
                return 3;
            case "\u5468\u56db":
                return 4;
            case "\u5468\u4e94":
                return 5;
            case "\u5468\u516d":
                return 6;
            default:
                return 0;
        }
    }

    /**
     * leftDay is the absolute distance in days, pass is true when the distance is negative, and
     * showContent is one of three wordings chosen by sign (negative, zero, positive) around the
     * row's content. repeatType 0 counts to an exact date, 1 compares weekdays, 2 compares days of
     * the month and 3 compares days of the year.
     */
    private void updateCountdown(DayCountTable table) {
        long target = table.getTargetTime();
        String content = table.getContent();
        int repeatType = table.getRepeatType();
        switch (repeatType) {
            case 0:
                // Example: days = -3 gives leftDay 3 and pass true; days = 0 gives leftDay 0 with the
                // third wording.
                long days = DateUtils.daysBetween(System.currentTimeMillis(), target);
                String showContent;
                if (days < 0) {
                    showContent = "\u300e" + content + "\u300f\u5df2\u7ecf\u8fc7\u53bb";
                } else if (days == 0) {
                    showContent = "\u4eca\u5929\u5c31\u662f\u300e" + content + "\u300f";
                } else {
                    showContent = "\u8ddd\u79bb\u300e" + content + "\u300f\u8fd8\u6709";
                }
                table.setShowContent(showContent);
                table.setLeftDay(Math.abs(days));
                table.setPass(days < 0);
                break;
            // Weekly: only the weekday of targetTime matters, and day ranges from -6 to 6 without
            // wrapping into next week. For example, target index 2 with today at index 5 gives -3,
            // so leftDay is 3 and pass is true.
            case 1:
                //week
                String dayOfWeek = me.zhouzhuo810.magpiex.utils.DateUtils.getWeekName(target);
                String currentWeek = me.zhouzhuo810.magpiex.utils.DateUtils.getWeekName(System.currentTimeMillis());
                int day = weekdayIndex(dayOfWeek) - weekdayIndex(currentWeek);
                String weekShowContent;
                if (day < 0) {
                    weekShowContent = "\u300e" + content + "\u300f\u5df2\u7ecf\u8fc7\u53bb";
                } else if (day == 0) {
                    weekShowContent = "\u4eca\u5929\u5c31\u662f\u300e" + content + "\u300f";
                } else {
                    weekShowContent = "\u8ddd\u79bb\u300e" + content + "\u300f\u8fd8\u6709";
                }

                table.setLeftDay(Math.abs(day));
                table.setShowContent(weekShowContent);
                table.setPass(day < 0);
                break;
            case 2:
                //month
                if (table.isLunar()) {
                    // Today and targetTime are both converted with solarToLunar, and the code
                    // reads the result as [0] year, [1] month and [2] day.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int date = calendar.get(Calendar.DATE);
                    int[] lunar = LunarCalendar.solarToLunar(year, month, date);

                    // The same Calendar is reused after today's fields are read, so these reads
                    // must stay in this order.
                    calendar.setTimeInMillis(target);
                    int targetYear = calendar.get(Calendar.YEAR);
                    int targetMonth = calendar.get(Calendar.MONTH) + 1;
                    int targetDate = calendar.get(Calendar.DATE);
                    int[] targetLunar = LunarCalendar.solarToLunar(targetYear, targetMonth, targetDate);

                    int targetDay = targetLunar[2];
                    int currentDay = lunar[2];

                    // a target day past the end of this month counts as the month's last day
                    int monthDays = me.zhouzhuo810.magpiex.utils.DateUtils.getDaysOfMonth(lunar[0], lunar[1]);
                    // For example, targetDay 30 with monthDays 29 and currentDay 10 gives 19,
                    // while targetDay 5 with currentDay 12 gives -7.
                    if (targetDay <= monthDays) {
                        day = targetDay - currentDay;
                    } else {
                        day = monthDays - currentDay;
                    }

                    // showContent and day were declared in earlier cases. A switch block is one
                    // scope, so they are reused here and assigned on every path before use.
                    if (day < 0) {
                        showContent = "\u300e" + content + "\u300f\u5df2\u7ecf\u8fc7\u53bb";
                    } else if (day == 0) {
                        showContent = "\u4eca\u5929\u5c31\u662f\u300e" + content + "\u300f";
                    } else {
                        showContent = "\u8ddd\u79bb\u300e" + content + "\u300f\u8fd8\u6709";
                    }

                    table.setShowContent(showContent);
                    table.setLeftDay(Math.abs(day));
                    table.setPass(day < 0);
                } else {
                    // Solar monthly: compares the day of month of today and of the target in the
                    // current month, ignoring the target's own month and year. limitDay is the
                    // current month's length, so target day 31 in a 30-day month with today the
                    // 28th gives 2.
                    int currentMonth = me.zhouzhuo810.magpiex.utils.DateUtils.getCurrentMonth();
                    Calendar calendar = Calendar.getInstance();
                    int currentDay = calendar.get(Calendar.DATE);
                    calendar.setTimeInMillis(target);
                    int targetDay = calendar.get(Calendar.DATE);

                    int limitDay = me.zhouzhuo810.magpiex.utils.DateUtils.getDaysOfMonth(me.zhouzhuo810.magpiex.utils.DateUtils.getCurrentYear(), currentMonth);
                    if (targetDay <= limitDay) {
                        day = targetDay - currentDay;
                    } else {
                        day = limitDay - currentDay;
                    }
                    if (day < 0) {
                        showContent = "\u300e" + content + "\u300f\u5df2\u7ecf\u8fc7\u53bb";
                    } else if (day == 0) {
                        showContent = "\u4eca\u5929\u5c31\u662f\u300e" + content + "\u300f";
                    } else {
                        showContent = "\u8ddd\u79bb\u300e" + content + "\u300f\u8fd8\u6709";
                    }
                    table.setShowContent(showContent);
                    table.setLeftDay(Math.abs(day));
                    table.setPass(day < 0);
                }
                break;
            case 3:
                //year
                if (table.isLunar()) {
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int date = calendar.get(Calendar.DATE);
                    int[] lunar = LunarCalendar.solarToLunar(year, month, date);

                    calendar.setTimeInMillis(target);
                    int targetYear = calendar.get(Calendar.YEAR);
                    int targetMonth = calendar.get(Calendar.MONTH) + 1;
                    int targetDate = calendar.get(Calendar.DATE);
                    int[] targetLunar = LunarCalendar.solarToLunar(targetYear, targetMonth, targetDate);
                    int targetLunarMonth = targetLunar[1];
                    int targetLunarDay = targetLunar[2];
                    // both dates are placed in the current lunar year
                    int todayOfYear = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(lunar[0], lunar[1], lunar[2]);
                    int targetDayOfYear = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(lunar[0], targetLunarMonth, targetLunarDay);
                    // For example, todayOfYear 100 and targetDayOfYear 90 give -10, so leftDay is
                    // 10 and pass is true until the lunar year changes.
                    day = targetDayOfYear - todayOfYear;
                    if (day < 0) {
                        showContent = "\u300e" + content + "\u300f\u5df2\u7ecf\u8fc7\u53bb";
                    } else if (day == 0) {
                        showContent = "\u4eca\u5929\u5c31\u662f\u300e" + content + "\u300f";
                    } else {
                        showContent = "\u8ddd\u79bb\u300e" + content + "\u300f\u8fd8\u6709";
                    }
                    table.setShowContent(showContent);
                    table.setLeftDay(Math.abs(day));
                    table.setPass(day < 0);
                } else {
                    // Solar yearly: the target's month and day are placed in the current year and
                    // compared by day of year, so the target's year is never read.
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int date = calendar.get(Calendar.DATE);
                    calendar.setTimeInMillis(target);
                    int targetMonth = calendar.get(Calendar.MONTH) + 1;
                    int targetDate = calendar.get(Calendar.DATE);
                    int todayOfYear = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(year, month, date);
                    int targetDayOfYear = me.zhouzhuo810.magpiex.utils.DateUtils.getDayOfYear(year, targetMonth, targetDate);
                    day = targetDayOfYear - todayOfYear;
                    if (day < 0) {
                        showContent = "\u300e" + content + "\u300f\u5df2\u7ecf\u8fc7\u53bb";
                    } else if (day == 0) {
                        showContent = "\u4eca\u5929\u5c31\u662f\u300e" + content + "\u300f";
                    } else {
                        showContent = "\u8ddd\u79bb\u300e" + content + "\u300f\u8fd8\u6709";
                    }
                    table.setShowContent(showContent);
                    table.setLeftDay(Math.abs(day));
                    table.setPass(day < 0);
                }
                break;
            // Other repeat types set nothing, so the row keeps whatever display values it already
            // had.
            default:
                break;
        }

    }

    /**
     * Flips the pin flag and persists it. Widgets and the list refresh only when save() returns
     * true. Pinned rows sort first in loadDayCounts.
     */
    void toggleTop(DayCountTable table) {
        if (table != null) {
            table.setTop(!table.isTop());
            if (table.save()) {
                DayCountWidgetHelper.refreshAllWidgets();
                refreshData();
            }
        }
    }

    /**
     * Both queries share the typeId and isDelete = 0 filter, and the count is posted as a
     * NumberChangedEvent before the rows load. Rows come pinned first, then by sortIndex,
     * targetTime and newest createTime. Display fields are computed before setData so the adapter
     * shows them, and the placeholder appears when no rows are returned.
     */
    private void loadDayCounts() {
        int count = LitePal.where("typeId = ? AND isDelete = ?", typeId + "", "0").count(DayCountTable.class);
        EventBus.getDefault().post(new NumberChangedEvent(0, count));
        tables = LitePal.where("typeId = ? AND isDelete = ? ", typeId + "", "0").order("isTop desc, sortIndex, targetTime, createTime desc").find(DayCountTable.class);
        renderTables(tables);
        adapter.setData(tables);
        noDataView.setVisibility(CollectionUtils.isEmpty(tables) ? View.VISIBLE : View.GONE);
        // Stops the pull-to-refresh indicator, which every load does whether or not a pull started
        // it.
        refreshLayout.finishRefresh(0);
    }

    /**
     * Only finds views and tints the header; data and listeners are attached later in initData and
     * initListeners.
     */
    @Override
    public void initViews(@Nullable Bundle bundle) {
        refreshLayout = findView(R.id.refresh);
        header = findView(R.id.header);
        recyclerView = findView(R.id.rv);
        noDataView = findView(R.id.tv_no_data);
        addView = findView(R.id.tv_add);
        header.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
    }

    @Override
    public void refreshData(String... args) {
        super.refreshData(args);
        // Every no-argument refreshData() call in this package lands here and reloads from the database.
        loadDayCounts();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            typeId = bundle.getLong("typeId", 0);
        }

        recyclerView.setLayoutManager(new FixLinearLayoutManager(getActivity()));

        // On the first run tables is still null here; loadDayCounts supplies the rows through
        // setData.
        adapter = new DayCountAdapter(getActivity(), tables);
        recyclerView.setAdapter(adapter);

        // refreshData() runs after the adapter is set, because loadDayCounts uses adapter.
        refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fgm_day_count_child;
    }

    /**
     * Registers all listeners; the adapter they use is created in initData().
     */
    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(new DayCountRefreshListener(this));

        addView.setOnClickListener(new DayCountAddClickListener(this));

        adapter.setOnItemClickListener(new DayCountItemClickListener(this));

        adapter.setOnItemLongClickListener(new DayCountLongClickListener(this));

        recyclerView.setOnItemMoveListener(new DayCountMoveListener(this));

        recyclerView.setOnItemStateChangedListener(new DayCountDragStateListener(this));

        adapter.setListener(new DayCountDragStartListener(this));
    }

    @Override
    protected void onVisible() {
        // Reloads each time the fragment becomes visible, so rows changed while it was hidden show
        // up.
        super.onVisible();
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 51 is the request code used by DayCountAddClickListener and DayCountItemClickListener; a
        // cancelled or other result leaves the list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 51) {
            refreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while the fragment is started, and onStop unregisters. EventBus rejects
        // a second registration of the same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because refreshData updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDayTypeChange(DayCountTypeTableChangeEvent event) {
        refreshData();
    }

    /**
     * Writes the adapter's current order back as 1-based sortIndex values, saving each row, then
     * refreshes widgets. For example, rows dragged into the order C, A, B get 1, 2 and 3. Pinned
     * rows still come first on reload because isTop is sorted before sortIndex.
     * DayCountDragStateListener calls this inside a try/catch when the item state returns to idle.
     */
    final void saveSortOrder() {
        List<DayCountTable> all = this.adapter.getData();
        if (all != null) {
            Log.e("TTT", "all=" + all);
            for (int i = 0; i < all.size(); i++) {
                DayCountTable table = all.get(i);
                table.setSortIndex(i + 1);
                table.save();
            }
            DayCountWidgetHelper.refreshAllWidgets();
        }
    }
}
