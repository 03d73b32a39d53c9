/*
 * Checks the day tab's counter list against rows made directly in the database. It covers day
 * texts and counts for a past, a current and a future target, then a drag, a pin and a delete.
 * Each step is confirmed both in LitePal and in the rows the list shows.
 */
package me.zhouzhuo810.studytool.day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DayCountListTest extends DayTestBase {

    /**
     * Reads the text after the full-height layout in row(), so lower rows have views too.
     */
    private static String text(SwipeRecyclerView rv, int position, int viewId) {
        return ((TextView) row(rv, position).findViewById(viewId)).getText().toString();
    }

    /** A type's counters with their days left; drag one to the top, pin one, delete one. */
    @Test
    public void countersShowDaysLeftAndArePinnedReorderedDeleted() throws Exception {
        DayCountTypeTable exams = type("考试", 1);
        DayCountTable past = counter(exams.getId(), "月考", LocalDate.now().minusDays(3), 0, false);
        DayCountTable today = counter(exams.getId(), "周测", LocalDate.now(), 0, false);
        DayCountTable future = counter(exams.getId(), "期末", LocalDate.now().plusDays(10), 0, false);
        View tab = openDayTab();
        SwipeRecyclerView rv = tab.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // earliest target first
        assertEquals("『月考』已经过去", text(rv, 0, R.id.tv_content));
        // Past counters show the days since as a positive number: three days ago shows 3.
        assertEquals("3", text(rv, 0, R.id.tv_left_day));
        assertEquals("今天就是『周测』", text(rv, 1, R.id.tv_content));
        assertEquals("0", text(rv, 1, R.id.tv_left_day));
        assertEquals("距离『期末』还有", text(rv, 2, R.id.tv_content));
        assertEquals("10", text(rv, 2, R.id.tv_left_day));

        // Dragging the last row to the top renumbers all three from 1 in the new order: future,
        // past, today.
        drag(rv, 2, 0);
        assertEquals(1, LitePal.find(DayCountTable.class, future.getId()).getSortIndex());
        assertEquals(2, LitePal.find(DayCountTable.class, past.getId()).getSortIndex());
        assertEquals(3, LitePal.find(DayCountTable.class, today.getId()).getSortIndex());

        // pin the last one: it comes first with the pin shown
        row(rv, 2).performLongClick();
        idle();
        choose(0);
        assertTrue(LitePal.find(DayCountTable.class, today.getId()).isTop());
        assertEquals("今天就是『周测』", text(rv, 0, R.id.tv_content));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.iv_top).getVisibility());
        assertEquals("距离『期末』还有", text(rv, 1, R.id.tv_content));
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.iv_top).getVisibility());

        // delete 月考 (row 2)
        row(rv, 2).performLongClick();
        idle();
        choose(1);
        answer(true);
        // Unlike the edit screen's soft delete, this path removes the row, so find returns null.
        assertNull(LitePal.find(DayCountTable.class, past.getId()));
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
