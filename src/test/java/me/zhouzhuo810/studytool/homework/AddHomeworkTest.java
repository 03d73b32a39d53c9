/*
 * Drives the add-homework screen under Robolectric and checks what saving leaves in LitePal, the
 * calendar provider and the list rows. One path reaches the screen from a category list through
 * the title bar's right button, and the other starts it directly with only a typeId extra. The
 * test fills the fields and feeds picture results back through the shadow activity. The
 * HomeworkTestBase helpers (grant, right, waitUntil, idle, answer, pickTime) tap and wait, so each
 * step has finished before the next assertion reads the views or the tables.
 */
package me.zhouzhuo810.studytool.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import me.zhouzhuo.zzimagebox.ZzImageBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.view.act.homework.AddHomeworkActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeWorkActivity;

/**
 * The qualifiers fix a 360x640dp xhdpi configuration, so rows, tiles and dialogs are laid out the
 * same on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddHomeworkTest extends HomeworkTestBase {

    /** The list's title bar "+" (storage granted) opens the add screen for its category. */
    private AddHomeworkActivity openAdd(HomeWorkActivity list) {
        // Storage is granted before the tap, which lets the launch go through without stopping at
        // a permission request.
        grant(STORAGE);
        right((TitleBar) list.findViewById(R.id.title_bar));
        // The start is not read at once: the test polls until the shadow has recorded a started
        // activity.
        waitUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        return startNext(list, AddHomeworkActivity.class);
    }

    /** Subject, content, a picture from the album and one from the camera, a reminder; saved. */
    @Test
    public void addHomeworkWithPicturesAndReminder() throws Exception {
        HomeworkTypeTable type = type("语文", 1);
        HomeWorkActivity list = start(HomeWorkActivity.class, new Intent()
                .putExtra("typeId", type.getId()).putExtra("typeName", type.getName()));
        AddHomeworkActivity add = openAdd(list);
        ((EditText) add.findViewById(R.id.et_subject)).setText("古诗");
        ((EditText) add.findViewById(R.id.et_content)).setText("背诵静夜思");
        ZzImageBox box = add.findViewById(R.id.zib_pic);
        // Compressed copies of picked pictures are expected in this folder under the external
        // cache dir; the loop after the camera step checks each image's parent against it.
        File homeworkPic = new File(add.getExternalCacheDir(), "homeworkPic");

        // album: the picker hands back a picture file
        addFromAlbum(add, box, "flower.png");

        // camera: the capture writes the picture where it was asked to
        grant(CAMERA);
        // Source 0 chooses the camera entry of the picker menu; addFromAlbum uses 1 for the album.
        addPicture(box, 0);
        ShadowActivity.IntentForResult capture = nextForResult(add);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture intent carries the Uri the screen wants the shot written to, and the test
        // writes a generated PNG to it through the content resolver in place of a camera app.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = picture(new File(add.getCacheDir(), "shot.png"));
        try (InputStream in = new FileInputStream(shot); OutputStream out = add.getContentResolver().openOutputStream(output)) {
            in.transferTo(out);
        }
        // The result carries no data Intent, so the screen has to read the shot from the output
        // Uri it chose itself.
        shadowOf(add).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The second image shows up in the box later, so the test waits until there are two images
        // (album, then camera) before checking their files.
        waitUntil(() -> box.getAllImages().size() == 2);
        for (String compressed : box.getAllImages()) {
            assertEquals(homeworkPic, new File(compressed).getParentFile());
            assertTrue(new File(compressed).length() > 0);
        }

        // a reminder two hours ahead
        ((CheckBox) add.findViewById(R.id.cb_hint)).setChecked(true);
        add.findViewById(R.id.ll_hint_time).performClick();
        idle();
        // The returned millis have seconds and milliseconds set to zero and are kept for the
        // hint-time check after saving.
        long at = pickTime(inHours(2));

        // Calendar access is granted just before saving, because a save with the reminder on
        // writes a calendar event.
        grant(CALENDAR);
        right((TitleBar) add.findViewById(R.id.title_bar));
        waitUntil(add::isFinishing);
        List<HomeworkTable> works = LitePal.where("subject = ?", "古诗").find(HomeworkTable.class);
        assertEquals(1, works.size());
        HomeworkTable work = works.get(0);
        assertEquals("背诵静夜思", work.getContent());
        assertEquals(type.getId(), work.getWorkTypeId());
        assertEquals(2, work.getPicCount());
        assertTrue(work.isHint());
        // Both sides are divided by 60000 so only whole minutes are compared; for example, 120000
        // and 179999 both give 2.
        assertEquals(at / 60000, work.getHintTime() / 60000);
        // Picture rows are expected in the box's order: row 0 holds the first image's path and row
        // 1 the second.
        List<HomeworkPicTable> pics = LitePal.where("workId = ?", "" + work.getId()).find(HomeworkPicTable.class);
        assertEquals(box.getAllImages().get(0), pics.get(0).getFilePath());
        assertEquals(box.getAllImages().get(1), pics.get(1).getFilePath());
        // The category's stored workCount must read 1 after this single save.
        assertEquals(1, LitePal.find(HomeworkTypeTable.class, type.getId()).getWorkCount());
        assertEquals(Collections.singletonList(reminderTitle(work.getId())), calendarEvents());

        // back on the list it shows with its picture count
        comeBack(list);
        // Back on the list, the one row's tv_total must show the picture count, 2.
        SwipeRecyclerView rv = list.findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("2", ((TextView) row(rv, 0).findViewById(R.id.tv_total)).getText().toString());
    }

    /**
     * Rules of the add screen: a cancelled pick adds nothing; a picture can be deleted again (its
     * file too); a past reminder time is refused; leaving after edits asks, and "不用了" saves
     * nothing; without a reminder saving needs no calendar permission.
     */
    @Test
    public void addScreenRules() throws Exception {
        HomeworkTypeTable type = type("语文", 1);
        Intent intent = new Intent().putExtra("typeId", type.getId());
        // Started directly with only typeId and no typeName extra; this test never touches the
        // list screen.
        AddHomeworkActivity add = start(AddHomeworkActivity.class, intent);
        ZzImageBox box = add.findViewById(R.id.zib_pic);
        grant(STORAGE);

        addPicture(box, 1);
        // A cancelled pick with null data must leave the box empty.
        shadowOf(add).receiveResult(nextForResult(add).intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, box.getAllImages().size());

        addFromAlbum(add, box, "flower.png");
        File compressed = new File(box.getAllImages().get(0));
        ((ViewGroup) box.getChildAt(0)).getChildAt(1).performClick();
        idle();
        answer(true);
        assertEquals(0, box.getAllImages().size());
        assertTrue(!compressed.exists());

        ((CheckBox) add.findViewById(R.id.cb_hint)).setChecked(true);
        // The shown date text is recorded before the refused pick, so the test can prove the
        // refusal leaves it unchanged.
        String shown = ((TextView) add.findViewById(R.id.tv_date)).getText().toString();
        add.findViewById(R.id.ll_hint_time).performClick();
        idle();
        // A time one hour in the past must be refused with the toast and leave the date text
        // unchanged.
        pickTime(inHours(-1));
        assertEquals("提醒时间必须大于当前时间~", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ((TextView) add.findViewById(R.id.tv_date)).getText().toString());

        // Earlier edits (picture added and deleted, hint checked) make back ask first;
        // answer(false) picks "不用了", and the screen finishes with no row saved.
        add.onBackPressed();
        idle();
        answer(false);
        assertTrue(add.isFinishing());
        assertEquals(0, LitePal.count(HomeworkTable.class));

        // A second screen from the same intent with only a subject and the reminder off; CALENDAR
        // is never granted in this test.
        AddHomeworkActivity again = start(AddHomeworkActivity.class, intent);
        ((EditText) again.findViewById(R.id.et_subject)).setText("数学");
        right((TitleBar) again.findViewById(R.id.title_bar));
        // No waitUntil is needed here: on this path the screen is already finishing right after
        // the tap.
        assertTrue(again.isFinishing());
        HomeworkTable work = LitePal.where("subject = ?", "数学").find(HomeworkTable.class).get(0);
        assertTrue(!work.isHint());
        assertEquals(0, work.getPicCount());
        // With the reminder off, saving writes no calendar event.
        assertEquals(0, calendarEvents().size());
    }
}
