/*
 * Tests a category's homework list, opened with typeId and typeName extras. Long-press menus mark
 * homework done or undone, add or cancel a calendar reminder, and delete it, while drags store a
 * new order. menuItem reads the current AlertDialog's labels, so the test checks each entry's
 * wording before choosing it. The results are checked in HomeworkTable, HomeworkTypeTable and
 * HomeworkPicTable, among the calendar provider's events and on the row views.
 */
package me.zhouzhuo810.studytool.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.view.act.homework.HomeWorkActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeworkDetailsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeworkListTest extends HomeworkTestBase {

    /** Opens a category's list as HomeworkFragment does. */
    private HomeWorkActivity open(HomeworkTypeTable type) {
        return start(HomeWorkActivity.class, new Intent()
                .putExtra("typeId", type.getId()).putExtra("typeName", type.getName()));
    }

    private static String subject(SwipeRecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_subject)).getText().toString();
    }

    /**
     * Reads the label at the given position of the dialog that is currently showing; a long-press
     * must have opened it first.
     */
    private static String menuItem(int position) {
        ListView lv = ((AlertDialog) dialog()).getListView();
        return lv.getAdapter().getItem(position).toString();
    }

    /** Open one, mark done and undone, reorder, add and cancel a reminder, delete one. */
    @Test
    public void openMarkReorderRemindDelete() throws Exception {
        HomeworkTypeTable type = type("语文", 1);
        HomeworkTable poem = work(type.getId(), "古诗", "背诵静夜思", 1);
        HomeworkTable essay = work(type.getId(), "作文", "写一篇日记", 2);
        HomeWorkActivity act = open(type);
        SwipeRecyclerView rv = act.findViewById(R.id.rv);
        assertEquals("语文", ((TitleBar) act.findViewById(R.id.title_bar)).getTvTitle().getText().toString());
        assertEquals(2, rv.getAdapter().getItemCount());
        // Of the two homework, the one with the larger createTime (作文, 2) is listed first.
        assertEquals("作文", subject(rv, 0));
        // The category's stored workCount already reads 2 once the list is shown.
        assertEquals(2, LitePal.find(HomeworkTypeTable.class, type.getId()).getWorkCount());

        // open one
        row(rv, 1).performClick();
        // getNextStartedActivity takes the recorded intent off the shadow's queue, so it is read
        // only once.
        Intent details = shadowOf(act).getNextStartedActivity();
        assertEquals(HomeworkDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(poem.getId(), details.getLongExtra("tableId", 0));

        // mark 古诗 done: done ones come first; then undone again
        row(rv, 1).performLongClick();
        // Entry 0's label depends on the state: it reads "标记为完成" before marking and "标记为未完成"
        // after.
        assertEquals("标记为完成", menuItem(0));
        choose(0);
        assertEquals(1, LitePal.find(HomeworkTable.class, poem.getId()).getComplete());
        // Done homework sorts ahead: once marked, 古诗 moves from row 1 to row 0.
        assertEquals("古诗", subject(rv, 0));
        row(rv, 0).performLongClick();
        assertEquals("标记为未完成", menuItem(0));
        choose(0);
        assertEquals(0, LitePal.find(HomeworkTable.class, poem.getId()).getComplete());

        // drag 古诗 (row 1) above 作文
        drag(rv, 1, 0);
        // After the drag, sort indexes count from the top starting at 1.
        assertEquals(1, LitePal.find(HomeworkTable.class, poem.getId()).getSortIndex());
        assertEquals(2, LitePal.find(HomeworkTable.class, essay.getId()).getSortIndex());
        assertEquals("古诗", subject(rv, 0));

        // add a reminder two hours ahead: an event in the calendar, the alarm icon on the row
        grant(CALENDAR);
        row(rv, 0).performLongClick();
        assertEquals("添加提醒", menuItem(1));
        choose(1);
        // Adding a reminder passes a permission check first; waitForDialog waits until the time
        // picker with tv_ok is showing.
        waitForDialog(R.id.tv_ok);
        long at = pickTime(inHours(2));
        HomeworkTable saved = LitePal.find(HomeworkTable.class, poem.getId());
        assertTrue(saved.isHint());
        assertEquals(at / 60000, saved.getHintTime() / 60000);
        assertEquals(Collections.singletonList(reminderTitle(poem.getId())), calendarEvents());
        // After the reminder is added, the alarm icon shows on the row; after it is cancelled it
        // becomes INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_alarm).getVisibility());

        // cancel it again
        row(rv, 0).performLongClick();
        assertEquals("取消提醒", menuItem(1));
        choose(1);
        // Cancelling completes later, so the test polls the stored flag before checking the event,
        // the toast and the icon.
        waitUntil(() -> !LitePal.find(HomeworkTable.class, poem.getId()).isHint());
        assertEquals(0, calendarEvents().size());
        assertEquals("已取消提醒~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.iv_alarm).getVisibility());

        // delete 作文 with its picture row
        HomeworkPicTable pic = new HomeworkPicTable();
        pic.setWorkId(essay.getId());
        pic.save();
        row(rv, 1).performLongClick();
        // Entry 2 of the menu deletes; answer(true) confirms.
        choose(2);
        answer(true);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(null, LitePal.find(HomeworkTable.class, essay.getId()));
        assertEquals(0, LitePal.count(HomeworkPicTable.class));
        // The category's workCount drops from 2 to 1.
        assertEquals(1, LitePal.find(HomeworkTypeTable.class, type.getId()).getWorkCount());
    }

    /**
     * Reminder rules: a past time is refused; without calendar permission (refused in the system
     * dialog) nothing changes.
     */
    @Test
    public void reminderRefusedForPastTimeOrWithoutPermission() {
        HomeworkTypeTable type = type("语文", 1);
        HomeworkTable poem = work(type.getId(), "古诗", "背诵静夜思", 1);
        HomeWorkActivity act = open(type);
        SwipeRecyclerView rv = act.findViewById(R.id.rv);

        // bindPermissionBridge lets the permission request reach a system dialog, which refuse()
        // then answers with a denial.
        bindPermissionBridge();
        row(rv, 0).performLongClick();
        choose(1);
        refuse();
        // The refusal toast appears later, so the test polls for it.
        waitUntil(() -> "拒绝权限将无法启用或取消提醒功能，请打开日历权限再操作".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LitePal.find(HomeworkTable.class, poem.getId()).isHint());

        grant(CALENDAR);
        row(rv, 0).performLongClick();
        choose(1);
        waitForDialog(R.id.tv_ok);
        // With permission granted, a time in the past is still refused, and no event is written.
        pickTime(inHours(-1));
        assertEquals("提醒时间必须大于当前时间~", ShadowToast.getTextOfLatestToast());
        assertFalse(LitePal.find(HomeworkTable.class, poem.getId()).isHint());
        assertEquals(0, calendarEvents().size());
    }
}
