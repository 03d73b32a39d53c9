/*
 * Tests the lesson-table manage screen: creating, renaming, deleting and reordering tables, and
 * the effect on LitePal rows and on the table tab's pages. Rows of the SwipeRecyclerView are found
 * through row, and their swipe menus are tapped through menu, which LessonWidgetTest also uses.
 * Dialog helpers from TableTestBase (choose, input, nameTable, answer) answer the dialogs the
 * screen opens. page finds the table view of one tab page by its position argument, so later
 * checks can read its columns and cells.
 */
package me.zhouzhuo810.studytool.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.keqiang.table.Table;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.note.TableManageFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.view.act.table.TableManageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TableManageTest extends TableTestBase {

    private static String name(SwipeRecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps an item (0 rename, 1 delete) of a row's swipe menu. */
    static void menu(SwipeRecyclerView rv, int position, int item) {
        // Items are tapped by index without swiping the row open first.
        ViewGroup menu = find(row(rv, position));
        menu.getChildAt(item).performClick();
        idle();
    }

    /**
     * Depth-first search for the first SwipeMenuView that has children; empty menu views are
     * skipped. Returns null when none is found, and menu then throws NullPointerException.
     */
    private static ViewGroup find(View v) {
        if (v instanceof SwipeMenuView && ((ViewGroup) v).getChildCount() > 0) {
            return (ViewGroup) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewGroup found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Pages are child fragments of the tab, and each one carries its index in the "_innerPosition"
     * argument. Pages whose view was never created are skipped; if no page matches, the test fails
     * with an AssertionError.
     */
    private static Table<?> page(TableManageFragment tab, int position) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("_innerPosition") == position && f.getView() != null) {
                return f.getView().findViewById(R.id.table);
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** From the tab's manage icon, rename with the fixed-time flag, delete a table with its rows, drag to reorder; the tab follows. */
    @Test
    public void renameDeleteReorderTables() throws Exception {
        // The first-use flag is set to false before MainActivity starts.
        SpUtils.putBoolean("sp_key_of_is_first_use", false);
        LessonTable first = lessonTable("高一", 1, "语文", "英语");
        LessonTable second = lessonTable("高二", 2, "数学");
        LessonTable weekend = lessonTable("周末", 3, "游泳");
        MainActivity main = start(MainActivity.class, new Intent());
        // The tab fragment is tagged with its class name.
        TableManageFragment tab = (TableManageFragment) main.getSupportFragmentManager().findFragmentByTag(TableManageFragment.class.getName());
        tab.getView().findViewById(R.id.iv_manage).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TableManageActivity.class.getName(), open.getComponent().getClassName());
        TableManageActivity manage = start(TableManageActivity.class, open);
        SwipeRecyclerView rv = manage.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("高二", name(rv, 1));

        // rename 高二 and fix its time column: the tab's page for it fixes column 1
        menu(rv, 1, 0);
        // nameTable fills in the rename dialog; true turns on the fixed-time flag.
        nameTable(manage.getSupportFragmentManager(), "高二(下)", true);
        assertEquals("高二(下)", name(rv, 1));
        LessonTable renamed = LitePal.find(LessonTable.class, second.getId());
        assertEquals("高二(下)", renamed.getGroupName());
        assertTrue(renamed.isFixTime());
        // The table config keeps its fixed columns in a private field. The page must now list
        // column 1 there.
        Collection<Integer> fixed = ReflectionHelpers.getField(page(tab, 1).getTableConfig(), "leftFixedColumns");
        assertTrue(fixed.contains(1));

        // delete 高一, the page the tab shows: its rows go, the others' stay, the page tells it is gone
        menu(rv, 0, 1);
        // Deleting the table the tab shows must also delete its lesson rows.
        answer(true);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertNull(LitePal.find(LessonTable.class, first.getId()));
        assertEquals(0, LitePal.where("groupId = ?", "" + first.getId()).count(LessonRowTable.class));
        // The rows left are 高二(下)'s one and 周末's one, 2 in all.
        assertEquals(2, LitePal.count(LessonRowTable.class));
        // The tab's page for the deleted table shows this toast.
        assertEquals("该课程表不存在或已被删除", ShadowToast.getTextOfLatestToast());

        // drag 周末 to the top
        drag(rv, 1, 0);
        assertEquals("周末", name(rv, 0));
        // Sort indexes are rewritten from 1 in list order: 周末 gets 1 and 高二(下) gets 2.
        assertEquals(1, LitePal.find(LessonTable.class, weekend.getId()).getSortIndex());
        assertEquals(2, LitePal.find(LessonTable.class, second.getId()).getSortIndex());

        // back on the tab the pages follow the new order
        tab.onResume();
        idle();
        ViewPager pager = tab.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("周末", pager.getAdapter().getPageTitle(0));
        assertEquals("高二(下)", pager.getAdapter().getPageTitle(1));
        // The first page now belongs to 周末 and shows its lesson.
        assertEquals("游泳", cell(page(tab, 0), 1, 2));
    }

    /** On the manage screen: a course table gets the def_period rows, a day schedule the one_days_model rows. */
    @Test
    public void createTablesOnManageScreen() {
        TableManageActivity manage = start(TableManageActivity.class, new Intent());
        TitleBar titleBar = manage.findViewById(R.id.title_bar);
        SwipeRecyclerView rv = manage.findViewById(R.id.rv);

        titleBar.getLlRight().performClick();
        idle();
        // choose(0) makes a course table and choose(1) a day schedule; each creation reopens the
        // add dialog from the title bar.
        choose(0);
        input("高三");
        titleBar.getLlRight().performClick();
        idle();
        choose(1);
        input("假期");

        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("假期", name(rv, 1));
        LessonTable course = LitePal.where("groupName = ?", "高三").find(LessonTable.class).get(0);
        LessonTable day = LitePal.where("groupName = ?", "假期").find(LessonTable.class).get(0);
        // The second table created gets sort index 2, after the first.
        assertEquals(2, day.getSortIndex());
        // The new tables' row counts equal the lengths of the def_period and one_days_model
        // arrays.
        assertEquals(manage.getResources().getStringArray(R.array.def_period).length,
                LitePal.where("groupId = ?", "" + course.getId()).count(LessonRowTable.class));
        assertEquals(manage.getResources().getStringArray(R.array.one_days_model).length,
                LitePal.where("groupId = ?", "" + day.getId()).count(LessonRowTable.class));
    }

    /** Empty names are refused when creating and renaming; a cancelled delete keeps the table. */
    @Test
    public void emptyNamesAndCancelledDeleteChangeNothing() {
        lessonTable("高一", 1, "语文");
        TableManageActivity manage = start(TableManageActivity.class, new Intent());
        TitleBar titleBar = manage.findViewById(R.id.title_bar);
        SwipeRecyclerView rv = manage.findViewById(R.id.rv);

        titleBar.getLlRight().performClick();
        idle();
        choose(1);
        // The day schedule dialog refuses an empty name with its own toast; renaming uses a
        // different message.
        input("");
        assertEquals("请输入日程表名称", ShadowToast.getTextOfLatestToast());
        menu(rv, 0, 0);
        nameTable(manage.getSupportFragmentManager(), "", true);
        assertEquals("请输入新的课程表名称", ShadowToast.getTextOfLatestToast());
        menu(rv, 0, 1);
        // answer(false) cancels the delete.
        answer(false);

        // After the refused names and the cancelled delete, the table, its name, its flag and its
        // one row are unchanged.
        assertEquals(1, LitePal.count(LessonTable.class));
        LessonTable t = LitePal.where().find(LessonTable.class).get(0);
        assertEquals("高一", t.getGroupName());
        assertEquals(false, t.isFixTime());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(1, LitePal.count(LessonRowTable.class));
    }
}
