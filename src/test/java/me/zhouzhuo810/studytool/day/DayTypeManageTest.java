/*
 * Covers the type management screen opened from the counter tab's manage icon. The first test adds
 * a type, renames one through a row's swipe menu, reorders by drag and deletes one, checking each
 * step against the LitePal rows and finally the tab's pager after coming back. The second test
 * refuses the storage permission and checks that the manage screen is not started and that an
 * empty new name adds nothing. name, menu and sortIndex read rows and stored values, while drag,
 * answer, comeBack and startNext are inherited.
 */
package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.view.act.day.DayTypeManageActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DayTypeManageTest extends DayTestBase {

    /**
     * Granted in one test and refused in the other, since opening the manage screen asks for it.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static String name(SwipeRecyclerView rv, int position) {
        // Reads the bound row view at that position, so the row must already be laid out.
        return ((TextView) row(rv, position).findViewById(R.id.tv_name)).getText().toString();
    }

    /** Taps an item of a row's swipe menu (0 rename, 1 delete). */
    private static void menu(SwipeRecyclerView rv, int position, int item) {
        // A row can hold more than one SwipeMenuView; only those with children are clicked, and
        // item counts within that menu.
        List<SwipeMenuView> menus = new ArrayList<>();
        collect(row(rv, position), SwipeMenuView.class, menus);
        for (SwipeMenuView m : menus) {
            if (m.getChildCount() > 0) {
                m.getChildAt(item).performClick();
            }
        }
        idle();
    }

    private static long sortIndex(DayCountTypeTable t) {
        // Reads the value back from the database, because the test's own object is not the one the
        // screen changes.
        return LitePal.find(DayCountTypeTable.class, t.getId()).getSortIndex();
    }

    /** From the tab's manage button: add, rename, reorder and delete types; the tab follows. */
    @Test
    public void addRenameReorderDeleteTypes() throws Exception {
        DayCountTypeTable exams = type("考试", 1);
        DayCountTypeTable birthdays = type("生日", 2);
        // A counter under the type deleted later, to check that deleting a type removes its
        // counters too.
        DayCountTable mum = counter(birthdays.getId(), "妈妈", LocalDate.now(), 3, false);
        shadowOf(app()).grantPermissions(STORAGE);
        View tab = openDayTab();
        tab.findViewById(R.id.iv_manage).performClick();
        // The manage screen starts only after an asynchronous permission check, so the test waits
        // for the started intent.
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        DayTypeManageActivity manage = startNext(main, DayTypeManageActivity.class);
        SwipeRecyclerView rv = manage.findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());

        right((TitleBar) manage.findViewById(R.id.title_bar));
        input("假期");
        assertEquals(3, rv.getAdapter().getItemCount());
        DayCountTypeTable holidays = LitePal.where("name = ?", "假期").find(DayCountTypeTable.class).get(0);
        // The new type goes after the two existing ones, at sortIndex 3.
        assertEquals(3, sortIndex(holidays));

        menu(rv, 0, 0);
        input("大考");
        assertEquals("大考", LitePal.find(DayCountTypeTable.class, exams.getId()).getName());
        assertEquals("大考", name(rv, 0));

        // Dragging the third row to the top renumbers every row from 1 in its new order: holidays
        // 1, exams 2, birthdays 3.
        drag(rv, 2, 0);
        assertEquals(1, sortIndex(holidays));
        assertEquals(2, sortIndex(exams));
        assertEquals(3, sortIndex(birthdays));

        // After the drag the birthday type is at position 2; item 1 is delete, and once accepted
        // the type and its counter are gone from the tables, not just flagged.
        menu(rv, 2, 1);
        answer(true);
        assertNull(LitePal.find(DayCountTypeTable.class, birthdays.getId()));
        assertNull(LitePal.find(DayCountTable.class, mum.getId()));
        assertEquals(2, rv.getAdapter().getItemCount());

        // back on the tab: the pages follow the new names and order
        left((TitleBar) manage.findViewById(R.id.title_bar));
        // Returning to the main screen makes the tab rebuild its pages from the database with the
        // new names and order.
        comeBack(main);
        ViewPager pager = tab.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("假期", pager.getAdapter().getPageTitle(0));
        assertEquals("大考", pager.getAdapter().getPageTitle(1));
    }

    /** Storage refused: the manage screen does not open; an empty new name is refused. */
    @Test
    public void refusedPermissionAndEmptyNameChangeNothing() {
        type("考试", 1);
        View tab = openDayTab();
        // Bound so that refuse() can answer the permission request the manage icon raises.
        bindPermissionBridge();
        tab.findViewById(R.id.iv_manage).performClick();
        refuse();
        waitUntil(() -> "学习神器需要此权限才能正常使用该功能".equals(ShadowToast.getTextOfLatestToast()));
        // Drains every intent the main screen started, and none of them may be the manage screen.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(DayTypeManageActivity.class.getName().equals(next.getComponent() + ""));
        }

        // Started directly, skipping the permission path, to reach the add dialog.
        DayTypeManageActivity manage = start(DayTypeManageActivity.class, new Intent());
        right((TitleBar) manage.findViewById(R.id.title_bar));
        input("");
        assertEquals("请输入类型名称", ShadowToast.getTextOfLatestToast());
        // Only the one type saved at the start remains.
        assertEquals(1, LitePal.count(DayCountTypeTable.class));
    }
}
