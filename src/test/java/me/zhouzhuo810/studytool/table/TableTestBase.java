/*
 * Helpers shared by the timetable tests, built on AppTestBase. They find and drive the dialogs the
 * screens open: the table name dialog, the list and input dialogs, and the time picker's wheels.
 * They read the Table view's private cell and size arrays by reflection, so a test can check what
 * a cell shows or tap it at its pixel position. lessonTable seeds LitePal rows before the screen
 * starts, so the screen loads them on opening.
 */
package me.zhouzhuo810.studytool.table;

import static org.junit.Assert.fail;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.keqiang.table.Table;
import com.keqiang.table.model.Cell;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;

/**
 * Shared steps of the timetable tests: screens destroyed after the test, the app's dialogs (list,
 * input, the table name dialog with its fixed-time switch, the time picker's wheels), taps on a
 * cell of the Table view and what that cell shows.
 */
abstract class TableTestBase extends AppTestBase {

    /** Types a name into the table name dialog shown by the fragment manager, sets its fixed-time switch and taps ok. */
    static void nameTable(FragmentManager fm, String name, boolean fixTime) {
        // Runs pending main-thread work before the search, so that a dialog fragment shown just
        // before this call is attached and has a view.
        idle();
        View v = null;
        // If more than one dialog fragment has a view, the last one in the manager's list is used.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                v = f.getView();
            }
        }
        // fail throws, so v is never null past this check.
        if (v == null) {
            fail("no table name dialog shown");
        }
        ((EditText) v.findViewById(R.id.et_msg)).setText(name);
        ((android.widget.Switch) v.findViewById(R.id.sw_fix_time)).setChecked(fixTime);
        v.findViewById(R.id.tv_right).performClick();
        // the dialog answers 300 ms after the tap
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** Turns the open time picker's hour and minute wheels and taps its ok. */
    static void pickTime(int hour, int minute) {
        Dialog picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The first wheel found is taken as the hour and the second as the minute; if fewer than
        // two are found, get throws IndexOutOfBoundsException.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        picker.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    /** The values the open time picker's wheels show. */
    static List<Integer> wheels() {
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        List<Integer> values = new ArrayList<>();
        for (NumberPicker w : wheels) {
            values.add(w.getValue());
        }
        return values;
    }

    /** The text the Table view shows in a cell. */
    static String cell(Table<?> table, int row, int column) {
        // The table data's private cells list is indexed by row and then by column; in these tests
        // row 0 is the header row.
        List<List<Cell>> cells = ReflectionHelpers.getField(table.getTableData(), "cells");
        // A cell whose data is not a String throws ClassCastException.
        return (String) cells.get(row).get(column).getData();
    }

    /** Taps the middle of a cell of the Table view (columns on the first screen). */
    static void tap(Table<?> table, int row, int column) {
        int[] heights = ReflectionHelpers.getField(table.getTableData(), "rowHeights");
        int[] widths = ReflectionHelpers.getField(table.getTableData(), "columnWidths");
        // The point is the cell's centre, found by adding the widths of the earlier columns to
        // half of this one's width; for widths {100, 80, 120} and column 2, x = 60 + 100 + 80 =
        // 240.
        float x = widths[column] / 2f;
        float y = heights[row] / 2f;
        // Scrolling is not subtracted, so only cells visible without scrolling are hit where
        // intended.
        for (int i = 0; i < column; i++) {
            x += widths[i];
        }
        for (int i = 0; i < row; i++) {
            y += heights[i];
        }
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 10 ms apart, make a short tap rather than a long
        // press.
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Saves a table that is not deleted and whose createTime equals sortIndex, then saves one row
     * per given lesson. Each row has sort number "01", "02", … and period 08:00 ~ 08:45, and the
     * lesson goes in week1.
     */
    static LessonTable lessonTable(String name, int sortIndex, String... firstRowWeek1) {
        LessonTable t = new LessonTable();
        t.setGroupName(name);
        t.setSortIndex(sortIndex);
        t.setDelete(false);
        t.setCreateTime(sortIndex);
        t.save();
        for (int i = 0; i < firstRowWeek1.length; i++) {
            LessonRowTable r = new LessonRowTable();
            r.setGroupId(t.getId());
            // Zero-padding keeps the string order of sortNo the same as the number order up to 99,
            // for example "02" < "10".
            r.setSortNo(String.format("%02d", i + 1));
            r.setPeriod("08:00 ~ 08:45");
            r.setWeek1(firstRowWeek1[i]);
            r.setDelete(false);
            r.save();
        }
        return t;
    }
}
