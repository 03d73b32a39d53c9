/*
 * Covers edge rules of the notes feature. folderAndPinRules checks that empty folder names are
 * refused on add and rename, that pinning leaves the stored text as it was, and that a note added
 * from a folder's own screen is stored under that folder. editorRules drives the list buttons,
 * undo/redo and paste. saveRules checks the title and text requirements, the leave-without-saving
 * dialog, and saving a note deleted meanwhile. pictureRules covers the camera path with and
 * without cropping, a cancelled crop and a refused storage permission.
 */
package me.zhouzhuo810.studytool.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;
import me.zhouzhuo810.studytool.view.act.note.EditNoteActivity;
import me.zhouzhuo810.studytool.view.act.note.NoteActivity;
import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteRulesTest extends NoteTestBase {

    /**
     * A list line followed directly by a picture tag. Pinning and saving must keep this raw form
     * and not the numbered display form.
     */
    private static final String STORED = "ol、 a<img>/p.png</img>";

    /** Empty folder names are refused; pinning keeps the stored text; a folder's own list takes its new notes. */
    @Test
    public void folderAndPinRules() {
        NoteListFragment tab = openNoteTab();
        RecyclerView rv = tab.getView().findViewById(R.id.rv);
        tab.getView().findViewById(R.id.tv_add).performClick();
        idle();
        choose(0);
        // An empty name only shows a toast; no row is saved.
        input("");
        assertEquals("分组名称不能为空~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.count(NoteTable.class));

        tab.getView().findViewById(R.id.tv_add).performClick();
        idle();
        choose(0);
        input("F");
        // The new folder is row 0. Renaming it to an empty name shows a different toast and keeps
        // F.
        row(rv, 0).performLongClick();
        choose(1);
        input("");
        assertEquals("分组名不能为空", ShadowToast.getTextOfLatestToast());
        NoteTable dir = LitePal.where("isDir = 1").find(NoteTable.class).get(0);
        assertEquals("F", dir.getDirName());

        note(0, "n", STORED, 1);
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refresh)).autoRefresh();
        idle();
        row(rv, 1).performLongClick();
        choose(0);
        NoteTable pinned = LitePal.where("title = ?", "n").find(NoteTable.class).get(0);
        assertTrue(pinned.isTop());
        // Comparing with STORED shows that pinning did not save the displayed form of the text.
        assertEquals(STORED, pinned.getContent());
        assertEquals("n", ((TextView) row(rv, 0).findViewById(R.id.tv_note_title)).getText().toString());

        // The folder screen takes its parent id and name as the extras pid and dirName.
        NoteActivity folder = start(NoteActivity.class, new Intent().putExtra("pid", dir.getId()).putExtra("dirName", "F"));
        folder.findViewById(R.id.tv_add).performClick();
        idle();
        choose(1);
        ShadowActivity.IntentForResult add = shadowOf(folder).getNextStartedActivityForResult();
        AddNoteActivity act = start(AddNoteActivity.class, add.intent);
        ((EditText) act.findViewById(R.id.et_content)).setText(STORED);
        ((TitleBar) act.findViewById(R.id.title_bar)).getLlRight().performClick();
        // The add screen's own result code is passed back, so the folder reloads only if the save
        // reported OK.
        shadowOf(folder).receiveResult(add.intent, shadowOf(act).getResultCode(), null);
        idle();
        RecyclerView inFolder = folder.findViewById(R.id.rv);
        assertEquals(1, inFolder.getAdapter().getItemCount());
        // pid is passed as a string because LitePal's where() takes string arguments.
        assertEquals(1, LitePal.where("pid = ?", dir.getId() + "").count(NoteTable.class));
        row(inFolder, 0).performLongClick();
        choose(0);
        assertEquals(STORED, LitePal.where("pid = ?", dir.getId() + "").find(NoteTable.class).get(0).getContent());
        // The tab still lists only the folder and the pinned note; the note inside the folder does
        // not appear at top level.
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /** List toggles renumber the whole note; undo and redo step through edits; a new edit drops the redo steps; paste. */
    @Test
    public void editorRules() throws Exception {
        AddNoteActivity act = start(AddNoteActivity.class, new Intent());
        EditText content = act.findViewById(R.id.et_content);
        View ol = act.findViewById(R.id.rl_ol);
        View li = act.findViewById(R.id.rl_li);
        content.setText("a\nb\nc");
        content.setSelection(0);
        // With the cursor at 0 the toggle marks line a; at the end it marks line c. b stays plain,
        // and numbering skips it, so a and c read 1、 and 2、.
        ol.performClick();
        content.setSelection(content.length());
        ol.performClick();
        assertEquals("ol、 a\nb\nol、 c", content.getText().toString());
        assertEquals(List.of("1、", "2、"), AddNoteTest.numbers(content.getText()));
        content.setSelection(0);
        // A second toggle on line a removes its marker, and c renumbers to 1、.
        ol.performClick();
        assertEquals("a\nb\nol、 c", content.getText().toString());
        assertEquals(List.of("1、"), AddNoteTest.numbers(content.getText()));

        // Offset 2 is the start of line b, which rl_li prefixes with the dash marker.
        content.setSelection(2);
        li.performClick();
        assertEquals("a\n— b\nol、 c", content.getText().toString());
        content.setSelection(3);
        // Offset 3 falls inside b's dash marker. The ol toggle replaces that marker instead of
        // adding a second one, and both ol lines number 1、 and 2、.
        ol.performClick();
        assertEquals("a\nol、 b\nol、 c", content.getText().toString());
        assertEquals(List.of("1、", "2、"), AddNoteTest.numbers(content.getText()));
        content.setSelection(3);
        // li on an ol line switches it back to the dash.
        li.performClick();
        assertEquals("a\n— b\nol、 c", content.getText().toString());

        View undo = act.findViewById(R.id.rl_undo);
        View redo = act.findViewById(R.id.rl_redu);
        // Each undo steps back one toggle, first to the ol b state and then to the dash state;
        // redo moves forward one step and leaves one redo step.
        undo.performClick();
        assertEquals("a\nol、 b\nol、 c", content.getText().toString());
        undo.performClick();
        assertEquals("a\n— b\nol、 c", content.getText().toString());
        redo.performClick();
        assertEquals("a\nol、 b\nol、 c", content.getText().toString());
        // While a redo step remains, the redo icon shows the primary drawable.
        assertEquals(R.drawable.ic_redo_primary_24dp, shadowOf(((ImageView) act.findViewById(R.id.iv_redu)).getDrawable()).getCreatedFromResId());
        // A new edit drops the remaining redo step, so redo then changes nothing and the icon
        // switches to the disabled drawable.
        content.append("!");
        redo.performClick();
        assertEquals("a\nol、 b\nol、 c!", content.getText().toString());
        assertEquals(R.drawable.ic_redo_disable_24dp, shadowOf(((ImageView) act.findViewById(R.id.iv_redu)).getDrawable()).getCreatedFromResId());

        // a paste into a note that starts with a blank line keeps its picture in place; a picture
        // gone from disk stays as its tag, with no span left on the freed bitmap
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paste.png");
        Files.copy(AddNoteTest.png().toPath(), pic.toPath());
        // The stored text starts with a newline, so the picture span must start at offset 1, not
        // 0.
        String stored = "\n<img>" + pic.getPath() + "</img>";
        EditNoteActivity edit = start(EditNoteActivity.class, new Intent().putExtra("noteId", note(0, "t", stored, 1).getId()));
        EditText text = edit.findViewById(R.id.et_content);
        ((ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, "y"));
        text.setSelection(text.length());
        // Pastes y at the end through the same path the context menu uses. The span must stay at
        // offset 1 with a bitmap that is not recycled.
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals(stored + "y", text.getText().toString());
        ImageClickSpan[] spans = text.getText().getSpans(0, text.length(), ImageClickSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, text.getText().getSpanStart(spans[0]));
        assertFalse(((BitmapDrawable) spans[0].getDrawable()).getBitmap().isRecycled());
        // Once the file is deleted, a second paste leaves the tag as plain text with no
        // ImageClickSpan at all.
        assertTrue(pic.delete());
        text.setSelection(text.length());
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals(stored + "yy", text.getText().toString());
        assertEquals(0, text.getText().getSpans(0, text.length(), ImageClickSpan.class).length);
    }

    /** A note needs a title and a text; leaving with changes asks, and "不用了" leaves without saving; a deleted note saves anew. */
    @Test
    public void saveRules() {
        AddNoteActivity act = start(AddNoteActivity.class, new Intent());
        TitleBar titleBar = act.findViewById(R.id.title_bar);
        ((EditText) act.findViewById(R.id.et_title)).setText(" ");
        // A title of one space is refused like an empty one.
        titleBar.getLlRight().performClick();
        assertEquals("请输入笔记的标题", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.et_title)).setText("t");
        titleBar.getLlRight().performClick();
        // With a title but no text, the content toast shows and the screen stays open.
        assertEquals("请输入笔记的内容", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.et_content)).setText("x");
        // Back with unsaved text opens a dialog; answer(false) leaves without saving, so the count
        // stays 0.
        act.onBackPressed();
        idle();
        answer(false);
        assertTrue(act.isFinishing());
        assertEquals(0, LitePal.count(NoteTable.class));

        // the note was deleted while its edit screen was open: saving keeps the text as a note
        NoteTable gone = note(0, "t", "x", 1);
        EditNoteActivity edit = start(EditNoteActivity.class, new Intent().putExtra("noteId", gone.getId()));
        // The row is deleted after the edit screen has loaded it, so the save has no row to
        // update.
        gone.delete();
        ((EditText) edit.findViewById(R.id.et_title)).setText("new");
        ((TitleBar) edit.findViewById(R.id.title_bar)).getLlRight().performClick();
        idle();
        assertTrue(edit.isFinishing());
        // Exactly one row with the new title and the old text shows that the save inserted a fresh
        // row.
        assertEquals(1, LitePal.where("title = ? AND content = ?", "new", "x").count(NoteTable.class));
    }

    /** Camera picture with cropping off goes straight in; a cancelled crop inserts nothing; refused storage only tells. */
    @Test
    public void pictureRules() throws Exception {
        // Both permissions are granted so the camera path starts without prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        AddNoteActivity act = start(AddNoteActivity.class, new Intent());
        EditText content = act.findViewById(R.id.et_content);
        act.findViewById(R.id.rl_camera).performClick();
        idle();
        choose(0);
        ShadowActivity.IntentForResult camera = awaitStarted(act);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture output Uri must carry the app's FileProvider authority.
        assertEquals("me.zhouzhuo810.studytool.fileprovider",
                ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        // The test acts as the camera. It writes the PNG to the path stored under
        // sp_key_of_camera_pic_path before reporting OK.
        Files.copy(AddNoteTest.png().toPath(), new File(SpUtils.getString("sp_key_of_camera_pic_path")).toPath());
        SpUtils.putBoolean("sp_key_of_is_enable_crop", false);
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitUntil(() -> content.getText().getSpans(0, content.length(), ImageClickSpan.class).length == 1);
        // With cropping off, the whole text must be exactly one tag whose path ends in .jpg,
        // followed by a newline.
        assertTrue(content.getText().toString().matches("<img>.*\\.jpg</img>\n"));

        SpUtils.putBoolean("sp_key_of_is_enable_crop", true);
        // The same camera result with cropping on starts UCrop instead of inserting.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = awaitStarted(act);
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        shadowOf(act).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        // After the cancelled crop the span count is still 1, so nothing new was inserted.
        assertEquals(1, content.getText().getSpans(0, content.length(), ImageClickSpan.class).length);

        // With storage denied, choosing the second picture source and refusing the prompt must end
        // with only the refusal toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        bindPermissionBridge();
        act.findViewById(R.id.rl_camera).performClick();
        idle();
        choose(1);
        refuse();
        waitUntil(() -> "拒绝存储权限将无法插入图片哦~".equals(ShadowToast.getTextOfLatestToast()));
    }
}
