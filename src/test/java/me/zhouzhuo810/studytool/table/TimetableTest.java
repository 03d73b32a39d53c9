/*
 * Robolectric tests of the timetable tab, the first tab of MainActivity. Each test seeds
 * LessonTable rows with lessonTable, or creates tables through the tab's menu, and then starts the
 * screen with openTab. It checks the shown page through shownTable and cell, drives taps and
 * dialogs with the TableTestBase helpers, and compares the result with what LitePal has stored.
 * Setting the first-use preference to false before opening stops the default table from being
 * created.
 */
package me.zhouzhuo810.studytool.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.keqiang.table.Table;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.note.TableManageFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;

/**
 * The fixed 360x640dp xhdpi screen keeps the pixel sizes of the table's rows and columns, which
 * tap relies on, the same from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimetableTest extends TableTestBase {

    /**
     * Set by openTab; used later to read the string arrays that the created rows must match.
     */
    private MainActivity main;

    /** Starts the main screen (the timetable tab comes first) and returns the tab fragment. */
    private TableManageFragment openTab() {
        main = start(MainActivity.class, new Intent());
        return (TableManageFragment) main.getSupportFragmentManager().findFragmentByTag(TableManageFragment.class.getName());
    }

    /** The Table view of the page the pager shows now. */
    private static Table<?> shownTable(TableManageFragment tab) {
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // The pager keeps its neighbouring pages alive, so the page is picked by its
            // "_innerPosition" argument matching the current item. Pages that have no view yet are
            // skipped.
            if (f.getArguments() != null && f.getArguments().getInt("_innerPosition") == pager.getCurrentItem() && f.getView() != null) {
                return f.getView().findViewById(R.id.table);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Two timetables, each page draws its own rows under the header; swiping shows the other. */
    @Test
    public void viewAndSwipeBetweenTimetables() {
        // With first use marked done, no default course table is created, so only the two seeded
        // tables appear.
        SpUtils.putBoolean("sp_key_of_is_first_use", false);
        // Sort indexes 1 and 2 set the page order: 高一 first, 周末 second.
        lessonTable("高一", 1, "语文", "数学");
        lessonTable("周末", 2, "游泳");
        TableManageFragment tab = openTab();
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("高一", pager.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_no_data).getVisibility());

        Table<?> first = shownTable(tab);
        // 3 rows: a header row plus the two seeded lesson rows. 9 columns: the sort number, the
        // period and seven more; week1 sits in column 2 and week2 in column 3.
        assertEquals(3, first.getTableData().getTotalRow());
        assertEquals(9, first.getTableData().getTotalColumn());
        assertEquals("周一", cell(first, 0, 2));
        assertEquals("01", cell(first, 1, 0));
        assertEquals("08:00 ~ 08:45", cell(first, 1, 1));
        assertEquals("数学", cell(first, 2, 2));
        // Drawing onto a bitmap of the view's own size runs the drawing code. createBitmap throws
        // if the width or height is 0, so this also fails if the table was never laid out.
        first.draw(new Canvas(Bitmap.createBitmap(first.getWidth(), first.getHeight(), Bitmap.Config.ARGB_8888)));

        // The idle after the swipe lets page 1 be created before it is searched for.
        pager.setCurrentItem(1);
        idle();
        Table<?> second = shownTable(tab);
        // Header plus the single seeded row.
        assertEquals(2, second.getTableData().getTotalRow());
        assertEquals("游泳", cell(second, 1, 2));
    }

    /** First use creates the default course table with the def_period rows. */
    @Test
    public void firstUseCreatesDefaultCourseTable() {
        // No first-use flag is set here, so the first-use path runs and creates 默认课表.
        TableManageFragment tab = openTab();
        List<LessonTable> tables = LitePal.where().find(LessonTable.class);
        assertEquals(1, tables.size());
        assertEquals("默认课表", tables.get(0).getGroupName());
        String[] periods = main.getResources().getStringArray(R.array.def_period);
        assertEquals(periods.length, LitePal.where("groupId = ?", "" + tables.get(0).getId()).count(LessonRowTable.class));
        Table<?> table = shownTable(tab);
        // One row per period plus the header; the last period is shown in the period column of the
        // last row.
        assertEquals(periods.length + 1, table.getTableData().getTotalRow());
        assertEquals(periods[periods.length - 1], cell(table, periods.length, 1));
    }

    /** From the tab's menu: a course table gets the def_period rows, a day schedule the one_days_model rows. */
    @Test
    public void createCourseTableAndDaySchedule() {
        SpUtils.putBoolean("sp_key_of_is_first_use", false);
        TableManageFragment tab = openTab();
        TitleBar titleBar = tab.getView().findViewById(R.id.title_bar);
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_no_data).getVisibility());

        // The title bar's right button opens a list dialog: item 0 makes a course table and item 1
        // a day schedule.
        titleBar.getLlRight().performClick();
        choose(0);
        nameTable(tab.getChildFragmentManager(), "高二", true);
        titleBar.getLlRight().performClick();
        choose(1);
        nameTable(tab.getChildFragmentManager(), "暑假", false);

        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("暑假", pager.getAdapter().getPageTitle(1));
        LessonTable course = LitePal.where("groupName = ?", "高二").find(LessonTable.class).get(0);
        LessonTable day = LitePal.where("groupName = ?", "暑假").find(LessonTable.class).get(0);
        assertTrue(course.isFixTime());
        // The second table created gets sort index 2, right after the first.
        assertEquals(2, day.getSortIndex());
        String[] periods = main.getResources().getStringArray(R.array.def_period);
        String[] hours = main.getResources().getStringArray(R.array.one_days_model);
        // Ordered by sortNo, so row 0 must carry the first def_period entry.
        List<LessonRowTable> courseRows = LitePal.where("groupId = ?", "" + course.getId()).order("sortNo").find(LessonRowTable.class);
        assertEquals(periods.length, courseRows.size());
        assertEquals(periods[0], courseRows.get(0).getPeriod());
        assertEquals(hours.length, LitePal.where("groupId = ?", "" + day.getId()).count(LessonRowTable.class));
        // The pager stays on page 0, the course table: header plus one row per def_period entry.
        assertEquals(periods.length + 1, shownTable(tab).getTableData().getTotalRow());
    }

    /** A lesson cell is edited through the input dialog, the period through the start and end pickers. */
    @Test
    public void editLessonAndPeriod() {
        SpUtils.putBoolean("sp_key_of_is_first_use", false);
        LessonTable t = lessonTable("高一", 1, "语文");
        TableManageFragment tab = openTab();
        Table<?> table = shownTable(tab);

        // Row 1 is the first lesson row and column 3 is week2; week1 stays as seeded.
        tap(table, 1, 3);
        input("物理\n302");
        assertEquals("物理\n302", cell(table, 1, 3));
        LessonRowTable row = LitePal.where("groupId = ?", "" + t.getId()).find(LessonRowTable.class).get(0);
        assertEquals("物理\n302", row.getWeek2());
        assertEquals("语文", row.getWeek1());

        // A tap on the period column opens the start picker and then the end picker, hence two
        // pickTime calls.
        tap(table, 1, 1);
        pickTime(9, 5);
        pickTime(9, 50);
        // Hours and minutes are zero-padded: start 9:05 and end 9:50 give "09:05 ~ 09:50".
        assertEquals("09:05 ~ 09:50", cell(table, 1, 1));
        assertEquals("09:05 ~ 09:50", LitePal.find(LessonRowTable.class, row.getId()).getPeriod());
    }

    /** An empty table name is refused; the header row opens nothing; an empty sort number is ignored, a new one reorders the rows; other cells may be cleared. */
    @Test
    public void emptyNameHeaderSortNumberAndEmptyCells() {
        SpUtils.putBoolean("sp_key_of_is_first_use", false);
        lessonTable("高一", 1, "语文", "数学");
        TableManageFragment tab = openTab();
        Table<?> table = shownTable(tab);
        ((TitleBar) tab.getView().findViewById(R.id.title_bar)).getLlRight().performClick();
        choose(0);
        // A name of a single space counts as empty: a toast is shown and no table is saved, so the
        // count stays at 1.
        nameTable(tab.getChildFragmentManager(), " ", false);
        assertEquals("请输入课程表名称", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.count(LessonTable.class));

        // The header row opens no dialog, so the latest dialog is still the same object after the
        // tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(table, 0, 2);
        assertSame(before, ShadowDialog.getLatestDialog());

        // Column 0 holds the sort number; empty input leaves it at "01".
        tap(table, 1, 0);
        input("");
        assertEquals("01", cell(table, 1, 0));
        tap(table, 1, 0);
        // Rows 01 语文 and 02 数学: renumbering the first as 03 puts it after 02, so row 1 becomes 数学
        // and row 2 becomes 03 语文.
        input("03");
        assertEquals("数学", cell(table, 1, 2));
        assertEquals("03", cell(table, 2, 0));
        assertEquals("语文", cell(table, 2, 2));

        // Row 1 is now the 02 row, so clearing its week1 cell stores "" on the row whose sortNo is
        // "02".
        tap(table, 1, 2);
        input("");
        assertEquals("", cell(table, 1, 2));
        assertEquals("", LitePal.where("sortNo = ?", "02").find(LessonRowTable.class).get(0).getWeek1());
    }

    /** The start picker starts at the period's start, the end picker at the chosen start; cancelling keeps the period. */
    @Test
    public void periodPickersPresetAndCancel() {
        SpUtils.putBoolean("sp_key_of_is_first_use", false);
        lessonTable("高一", 1, "语文");
        TableManageFragment tab = openTab();
        Table<?> table = shownTable(tab);

        tap(table, 1, 1);
        // The start picker is preset from the start of "08:00 ~ 08:45": hour 8, minute 0.
        assertEquals(java.util.Arrays.asList(8, 0), wheels());
        // Cancelling the start picker leaves the period unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        assertEquals("08:00 ~ 08:45", cell(table, 1, 1));

        tap(table, 1, 1);
        pickTime(13, 30);
        // After 13:30 is chosen as the start, the end picker opens at 13:30 rather than at the old
        // end of 08:45.
        assertEquals(java.util.Arrays.asList(13, 30), wheels());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        idle();
        // Cancelling the end picker also drops the chosen start, both on screen and in the stored
        // row.
        assertEquals("08:00 ~ 08:45", cell(table, 1, 1));
        assertEquals("08:00 ~ 08:45", LitePal.where().find(LessonRowTable.class).get(0).getPeriod());
    }
}
