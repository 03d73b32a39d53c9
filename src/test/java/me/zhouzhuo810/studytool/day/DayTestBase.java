/*
 * Helpers shared by the day-counter tests on top of AppTestBase. openDayTab reaches the counter
 * tab through the main screen, and shown reads back what the page's list renders, computed fields
 * included. pickDate drives an open date picker dialog. type and counter write rows straight to
 * the LitePal tables, so a test can set up data before any screen opens. main is set only by
 * openDayTab, so tests that use it must call that first.
 */
package me.zhouzhuo810.studytool.day;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.adapter.DayCountAdapter;
import me.zhouzhuo810.studytool.note.DayCountFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;

/**
 * Shared steps of the day-counter tests: screens destroyed after the test, the app's dialogs, the
 * time picker's wheels, list rows and drags, counters and types stored as the app stores them.
 */
abstract class DayTestBase extends AppTestBase {

    MainActivity main;

    /** Starts the main screen (the first-use type already made) and taps the day-counter tab; returns the tab's view. */
    View openDayTab() {
        // Clearing the first-use flag stops the tab from adding its own default type, so only the
        // types the test saved appear as pages.
        SpUtils.putBoolean("sp_key_of_is_first_use_day_count", false);
        main = start(MainActivity.class, new Intent());
        ((TabBar) main.findViewById(R.id.tab_bar)).getChildAt(4).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(DayCountFragment.class.getName()).getView();
    }

    /** The counters the shown page's list holds, with their computed days left. */
    static List<DayCountTable> shown(View tab) {
        // getOriginAdapter unwraps SwipeRecyclerView's wrapping adapter; its data carries the
        // showContent, leftDay and pass values the app computed.
        return ((DayCountAdapter) ((SwipeRecyclerView) tab.findViewById(R.id.rv)).getOriginAdapter()).getData();
    }

    static DayCountTable shown(View tab, String content) {
        // Linear scan by content where the first match wins, so contents within one test must be
        // unique.
        for (DayCountTable t : shown(tab)) {
            if (t.getContent().equals(content)) {
                return t;
            }
        }
        throw new AssertionError(content + " not shown");
    }

    /** Turns the open date picker's wheels (year, month, day) to the date and taps ok. */
    static void pickDate(int year, int month, int day) {
        // The wheels are collected in view order from the dialog's decor view and used as year,
        // month and day in that order.
        Dialog picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        picker.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    static DayCountTypeTable type(String name, int sortIndex) {
        DayCountTypeTable t = new DayCountTypeTable();
        t.setName(name);
        t.setSortIndex(sortIndex);
        // sortIndex decides the page order, so callers pass 1, 2 and so on themselves.
        t.setCreateTime(System.currentTimeMillis());
        t.setDelete(false);
        t.save();
        return t;
    }

    static DayCountTable counter(long typeId, String content, LocalDate target, int repeatType, boolean lunar) {
        DayCountTable d = new DayCountTable();
        d.setTypeId(typeId);
        d.setContent(content);
        // Stored at noon local time so the date stays the same whatever hour the day arithmetic
        // rounds from; for example, 2024-03-01 is saved as that day's 12:00 in the system zone.
        d.setTargetTime(target.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        d.setRepeatType(repeatType);
        d.setLunar(lunar);
        d.setCreateTime(System.currentTimeMillis());
        d.setDelete(false);
        d.save();
        return d;
    }

    static LocalDate toDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar months are 0-based, hence the +1; the default zone matches counter's, so a
        // stored target maps back to its LocalDate.
        return LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }
}
