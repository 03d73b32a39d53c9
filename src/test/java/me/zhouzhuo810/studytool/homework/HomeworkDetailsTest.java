/*
 * Tests the homework detail screen, which loads a row by its tableId extra and saves through the
 * title bar's right button. details builds the screen straight from a row's id. save taps the
 * button and waits until the activity is finishing, so the checks against HomeworkTable,
 * HomeworkPicTable and the calendar provider read the state after saving. The long test reopens
 * the same homework several times, so each stage starts from what the previous save stored.
 */
package me.zhouzhuo810.studytool.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.File;
import java.util.Collections;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.view.act.homework.HomeWorkActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeworkDetailsActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeworkDetailsTest extends HomeworkTestBase {

    private HomeworkDetailsActivity details(HomeworkTable work) {
        return start(HomeworkDetailsActivity.class, new Intent().putExtra("tableId", work.getId()));
    }

    /**
     * The tables are read only after the screen has begun finishing, which the test uses as the
     * sign that the save has happened.
     */
    private static void save(HomeworkDetailsActivity act) {
        right((TitleBar) act.findViewById(R.id.title_bar));
        waitUntil(act::isFinishing);
    }

    /**
     * From the list open a homework, edit its fields, mark it done, add a picture from the
     * album and a reminder; then change the reminder and delete a picture; then change the subject
     * only; then cancel the reminder and switch it on again; then delete the homework.
     */
    @Test
    public void editPicturesReminderDelete() throws Exception {
        HomeworkTypeTable type = type("语文", 1);
        HomeworkTable work = work(type.getId(), "古诗", "背诵静夜思", 1);
        HomeWorkActivity list = start(HomeWorkActivity.class, new Intent()
                .putExtra("typeId", type.getId()).putExtra("typeName", type.getName()));
        row(list.findViewById(R.id.rv), 0).performClick();
        // A row tap on the list must start the details screen; startNext gives back that screen.
        HomeworkDetailsActivity act = startNext(list, HomeworkDetailsActivity.class);
        assertEquals("古诗", ((EditText) act.findViewById(R.id.et_subject)).getText().toString());

        ((EditText) act.findViewById(R.id.et_subject)).setText("唐诗");
        ((EditText) act.findViewById(R.id.et_content)).setText("背诵春晓");
        ((CheckBox) act.findViewById(R.id.cb_finish)).setChecked(true);
        grant(STORAGE);
        ZzImageBox box = act.findViewById(R.id.zib_pic);
        // Two album picks, each waiting for its own image, so the box holds a.png's copy first and
        // b.png's second.
        addFromAlbum(act, box, "a.png");
        addFromAlbum(act, box, "b.png");
        ((CheckBox) act.findViewById(R.id.cb_hint)).setChecked(true);
        act.findViewById(R.id.ll_hint_time).performClick();
        idle();
        pickTime(inHours(2));
        // Granted before saving because the reminder is on and saving writes a calendar event.
        grant(CALENDAR);
        save(act);
        HomeworkTable saved = LitePal.find(HomeworkTable.class, work.getId());
        assertEquals("唐诗", saved.getSubject());
        assertEquals("背诵春晓", saved.getContent());
        // The checked cb_finish is stored as complete 1.
        assertEquals(1, saved.getComplete());
        assertTrue(saved.isHint());
        assertEquals(2, saved.getPicCount());
        assertEquals(Collections.singletonList(reminderTitle(work.getId())), calendarEvents());
        List<HomeworkPicTable> pics = LitePal.where("workId = ?", "" + work.getId()).find(HomeworkPicTable.class);
        // One HomeworkPicTable row per image in the box.
        assertEquals(2, pics.size());

        // open it again: the reminder moves to three hours ahead, the first picture goes
        act = details(work);
        ZzImageBox box2 = act.findViewById(R.id.zib_pic);
        assertEquals(2, box2.getAllImages().size());
        assertTrue(((CheckBox) act.findViewById(R.id.cb_finish)).isChecked());
        act.findViewById(R.id.ll_hint_time).performClick();
        idle();
        // Only the time changes; cb_hint is left as loaded (checked).
        long at = pickTime(inHours(3));
        // The first image's path is taken before the delete, to check afterwards that its file is
        // removed.
        File first = new File(box2.getAllImages().get(0));
        ((ViewGroup) box2.getChildAt(0)).getChildAt(1).performClick();
        idle();
        answer(true);
        assertFalse(first.exists());
        save(act);
        saved = LitePal.find(HomeworkTable.class, work.getId());
        // Minutes only, as in the first save.
        assertEquals(at / 60000, saved.getHintTime() / 60000);
        assertEquals(1, saved.getPicCount());
        // The remaining picture row is the second one from the first save.
        assertEquals(pics.get(1).getFilePath(), LitePal.where("workId = ?", "" + work.getId()).find(HomeworkPicTable.class).get(0).getFilePath());
        // Moving the reminder leaves exactly one event, not a second one beside the first.
        assertEquals(1, calendarEvents().size());

        // change only the subject: the reminder stays on at its time, and so does its calendar event
        act = details(work);
        ((EditText) act.findViewById(R.id.et_subject)).setText("宋词");
        save(act);
        assertTrue(LitePal.find(HomeworkTable.class, work.getId()).isHint());
        assertEquals(1, calendarEvents().size());

        // cancel the reminder
        act = details(work);
        ((CheckBox) act.findViewById(R.id.cb_hint)).setChecked(false);
        save(act);
        assertFalse(LitePal.find(HomeworkTable.class, work.getId()).isHint());
        // Unchecking the hint stores isHint false and removes the calendar event.
        assertEquals(0, calendarEvents().size());

        // switch it on again at the kept time: the calendar event comes back
        act = details(work);
        ((CheckBox) act.findViewById(R.id.cb_hint)).setChecked(true);
        // Rechecking without picking a time reuses the stored hint time and writes the event
        // again.
        save(act);
        assertEquals(Collections.singletonList(reminderTitle(work.getId())), calendarEvents());

        // delete the homework with its pictures
        act = details(work);
        // Deleting with confirmation removes the homework row and all of its picture rows.
        act.findViewById(R.id.btn_del).performClick();
        idle();
        answer(true);
        assertTrue(act.isFinishing());
        assertNull(LitePal.find(HomeworkTable.class, work.getId()));
        assertEquals(0, LitePal.count(HomeworkPicTable.class));
    }

    /**
     * Leaving after a picture was added asks first: "好的" saves it, and with the reminder off
     * saving needs no calendar permission. Opened without a homework id, the screen closes at once.
     */
    @Test
    public void leavingAfterChangesAsksToSave() throws Exception {
        // No category row is created; the homework only carries typeId 1.
        HomeworkTable work = work(1, "古诗", "背诵静夜思", 1);
        HomeworkDetailsActivity act = details(work);
        grant(STORAGE);
        addFromAlbum(act, act.findViewById(R.id.zib_pic), "a.png");
        // Back after adding a picture asks first; answer(true) picks "好的" and saves.
        act.onBackPressed();
        idle();
        answer(true);
        assertTrue(act.isFinishing());
        assertEquals(1, LitePal.find(HomeworkTable.class, work.getId()).getPicCount());
        assertEquals(1, LitePal.where("workId = ?", "" + work.getId()).find(HomeworkPicTable.class).size());
        // CALENDAR is never granted here and the reminder is off, so no event exists.
        assertEquals(0, calendarEvents().size());

        // Without a tableId extra the screen is already finishing once started.
        assertTrue(start(HomeworkDetailsActivity.class, new Intent()).isFinishing());
    }
}
