/*
 * Runs note creation end to end. From the notes tab it opens AddNoteActivity, checks the generated
 * title, builds a two-item numbered list and steps through undo and redo. It then inserts an album
 * picture through the chooser and the UCrop result, saves, and checks that the tab lists the new
 * note. numbers() renders each NumberedSpan onto a recording Canvas to read the numbers a user
 * would see. png() writes a small picture file that the other note tests use as well.
 */
package me.zhouzhuo810.studytool.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;
import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;
import me.zhouzhuo810.studytool.view.widget.span.NumberedSpan;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AddNoteTest extends NoteTestBase {

    /** The numbers the NumberedSpans of the text draw, in text order. */
    static List<String> numbers(Editable text) {
        final List<String> drawn = new ArrayList<>();
        // The Canvas subclass overrides only the String overload of drawText, recording each
        // string instead of drawing it.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                drawn.add(s);
            }
        };
        for (NumberedSpan span : text.getSpans(0, text.length(), NumberedSpan.class)) {
            // Coordinates are all zero because only the drawn string matters; it comes from what
            // the span works out from the text.
            span.draw(canvas, text, 0, 0, 0, 0, 0, 0, new Paint());
        }
        return drawn;
    }

    /**
     * Writes a 40×20 ARGB_8888 bitmap as a PNG to album.png in the cache dir, replacing any
     * earlier file of that name. The quality of 100 has no effect because PNG is lossless.
     */
    public static File png() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** New note from tab 3: date title, numbered list, undo/redo, album picture cropped, saved. */
    @Test
    public void writeNewNote() throws Exception {
        // Granting storage up front lets the album path go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        NoteListFragment tab = openNoteTab();
        MainActivity main = (MainActivity) tab.getActivity();
        tab.getView().findViewById(R.id.tv_add).performClick();
        idle();
        choose(1);
        ShadowActivity.IntentForResult add = awaitStarted(main);
        assertEquals(AddNoteActivity.class.getName(), add.intent.getComponent().getClassName());

        AddNoteActivity act = start(AddNoteActivity.class, add.intent);
        String title = ((EditText) act.findViewById(R.id.et_title)).getText().toString();
        // The pattern accepts any date and time because the title is built from the current clock.
        // It requires the yyyy-MM-dd HH:mm form, one character after 周 inside the parentheses, and
        // the fixed suffix.
        assertTrue(title, title.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\\(周.\\)的笔记"));
        EditText content = act.findViewById(R.id.et_content);
        content.append("milk");
        // Each click marks the line the cursor is on (the end, after the append) with the stored
        // "ol、 " prefix.
        act.findViewById(R.id.rl_ol).performClick();
        content.append("\neggs");
        act.findViewById(R.id.rl_ol).performClick();
        assertEquals("ol、 milk\nol、 eggs", content.getText().toString());
        // The stored text reads ol、 on both lines, while the spans draw 1、 and 2、 in order.
        assertEquals(List.of("1、", "2、"), numbers(content.getText()));

        // Undo reverts only the last toggle, leaving eggs without its prefix; redo reapplies that
        // one toggle.
        act.findViewById(R.id.rl_undo).performClick();
        assertEquals("ol、 milk\neggs", content.getText().toString());
        act.findViewById(R.id.rl_redu).performClick();
        assertEquals("ol、 milk\nol、 eggs", content.getText().toString());

        act.findViewById(R.id.rl_camera).performClick();
        idle();
        choose(1);
        ShadowActivity.IntentForResult pick = awaitStarted(act);
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // The album result is a file Uri of the PNG, and the activity is then expected to start
        // UCrop on it.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
        ShadowActivity.IntentForResult crop = awaitStarted(act);
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop result hands back the output Uri the activity chose, so the inserted tag must
        // name that path.
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        String img = "<img>" + cropped.getPath() + "</img>";
        // The picture goes in as an <img>path</img> tag plus a newline at the end of the text,
        // with one ImageClickSpan over it.
        assertTrue(content.getText().toString(), content.getText().toString().endsWith(img + "\n"));
        assertEquals(1, content.getText().getSpans(0, content.length(), ImageClickSpan.class).length);

        ((TitleBar) act.findViewById(R.id.title_bar)).getLlRight().performClick();
        idle();
        // The note is found by its generated title. pid 0 means it was saved at top level, not
        // inside a folder.
        NoteTable saved = LitePal.where("title = ?", title).find(NoteTable.class).get(0);
        assertEquals(content.getText().toString(), saved.getContent());
        assertEquals(0, saved.getPid());
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());

        // Passing RESULT_OK back to the main screen triggers the tab reload that lists the new
        // note and hides the empty view.
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, null);
        idle();
        RecyclerView rv = tab.getView().findViewById(R.id.rv);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_no_data).getVisibility());
    }
}
