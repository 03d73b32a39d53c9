/*
 * Walks the day-counter add, edit and delete screens as a user would, starting from the day tab of
 * the main screen that DayTestBase provides. It checks both the labels on screen and the
 * DayCountTable rows saved through LitePal. The list page starts these screens for a result, so
 * each round trip ends by handing RESULT_OK back to main, and the list reloads before it is
 * checked. A second test covers blank content being refused and the screen closing when it has no
 * type id.
 */
package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.utils.LunarCalendar;

import java.time.LocalDate;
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
import me.zhouzhuo810.studytool.view.act.day.AddDayCountActivity;
import me.zhouzhuo810.studytool.view.act.day.EditDayCountActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddEditDayCountTest extends DayTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the list page opened answers RESULT_OK: the page reloads. */
    private void returnOk() {
        // getNextStartedActivity() removes the request, so each call answers one started screen.
        Intent asked = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        idle();
    }

    /** Add a counter (content, date, lunar, repeat, pin), edit it, delete it, from the list page. */
    @Test
    public void addEditDeleteCounter() {
        DayCountTypeTable exams = type("考试", 1);
        View tab = openDayTab();
        tab.findViewById(R.id.tv_add).performClick();
        idle();
        // Peeked, not taken, so returnOk() can answer this same request later.
        Intent addIntent = shadowOf(main).peekNextStartedActivity();
        AddDayCountActivity add = start(AddDayCountActivity.class, addIntent);
        ((EditText) add.findViewById(R.id.et_content)).setText("期末考试");
        // A date in June of next year keeps the target in the future; for example, 15 June of next
        // year.
        LocalDate date = LocalDate.now().plusYears(1).withMonth(6).withDayOfMonth(15);
        add.findViewById(R.id.ll_time).performClick();
        idle();
        pickDate(date.getYear(), 6, 15);
        assertEquals("阳历 " + date, text(add, R.id.tv_date));
        add.findViewById(R.id.sw_lunar).performClick();
        // The expected lunar text comes from the picker library's own converter, so the test
        // hard-codes no lunar date.
        int[] lunar = LunarCalendar.solarToLunar(date.getYear(), 6, 15);
        assertEquals(String.format("阴历 %04d-%02d-%02d", lunar[0], lunar[1], lunar[2]), text(add, R.id.tv_date));
        add.findViewById(R.id.ll_repeat).performClick();
        idle();
        // Item 3 of the repeat list is the yearly choice and is stored as repeatType 3.
        choose(3);
        assertEquals("每年重复", text(add, R.id.tv_repeat));
        // Pin is switched on, then the title bar's right button saves and closes.
        add.findViewById(R.id.sw_top).performClick();
        right((TitleBar) add.findViewById(R.id.title_bar));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The counter is found through its type id, so it must have been saved under the type that
        // the add intent carried.
        List<DayCountTable> saved = LitePal.where("typeId = ?", "" + exams.getId()).find(DayCountTable.class);
        assertEquals(1, saved.size());
        DayCountTable t = saved.get(0);
        assertEquals("期末考试", t.getContent());
        assertEquals(date, toDate(t.getTargetTime()));
        assertTrue(t.isLunar());
        assertTrue(t.isTop());
        assertEquals(3, t.getRepeatType());
        returnOk();
        assertEquals(1, shown(tab).size());

        // tap the row: the edit screen shows it; change content and repeat
        row(tab.findViewById(R.id.rv), 0).performClick();
        idle();
        EditDayCountActivity edit = start(EditDayCountActivity.class, shadowOf(main).peekNextStartedActivity());
        assertEquals("期末考试", text(edit, R.id.et_content));
        assertEquals("每年重复", text(edit, R.id.tv_repeat));
        assertEquals(String.format("阴历 %04d-%02d-%02d", lunar[0], lunar[1], lunar[2]), text(edit, R.id.tv_date));
        ((EditText) edit.findViewById(R.id.et_content)).setText("期中考试");
        edit.findViewById(R.id.ll_repeat).performClick();
        idle();
        // Item 1 gives repeatType 1, checked after saving.
        choose(1);
        // Lunar is switched off before 1 July is picked, so the saved date checked below is the
        // solar one.
        edit.findViewById(R.id.sw_lunar).performClick();
        assertEquals("阳历 " + date, text(edit, R.id.tv_date));
        edit.findViewById(R.id.ll_time).performClick();
        idle();
        pickDate(date.getYear(), 7, 1);
        right((TitleBar) edit.findViewById(R.id.title_bar));
        assertTrue(edit.isFinishing());
        // Reloaded from the database, so the assertions see what the edit screen saved and not the
        // old object.
        t = LitePal.find(DayCountTable.class, t.getId());
        assertEquals("期中考试", t.getContent());
        assertEquals(1, t.getRepeatType());
        assertFalse(t.isLunar());
        assertEquals(date.withMonth(7).withDayOfMonth(1), toDate(t.getTargetTime()));
        returnOk();
        assertEquals("期中考试", shown(tab).get(0).getContent());

        // open it again and delete it
        row(tab.findViewById(R.id.rv), 0).performClick();
        idle();
        edit = start(EditDayCountActivity.class, shadowOf(main).peekNextStartedActivity());
        edit.findViewById(R.id.btn_delete).performClick();
        idle();
        answer(true);
        // This delete is soft: the row stays, with isDelete set, so it is found again here.
        assertTrue(LitePal.find(DayCountTable.class, t.getId()).isDelete());
        returnOk();
        assertEquals(0, shown(tab).size());
    }

    /** Empty content is refused; the add screen closes when it has no type to add to. */
    @Test
    public void emptyContentAndMissingTypeAreRefused() {
        // A content of only spaces counts as empty.
        AddDayCountActivity add = start(AddDayCountActivity.class,
                new Intent(app(), AddDayCountActivity.class).putExtra("typeId", type("考试", 1).getId()));
        ((EditText) add.findViewById(R.id.et_content)).setText("   ");
        right((TitleBar) add.findViewById(R.id.title_bar));
        assertEquals("请输入要倒数的内容~", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(0, LitePal.count(DayCountTable.class));

        // Without a typeId extra, the screen shows a toast and finishes during setup.
        add = start(AddDayCountActivity.class, new Intent(app(), AddDayCountActivity.class));
        assertEquals("请先新建一个倒数日类型", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
    }
}
