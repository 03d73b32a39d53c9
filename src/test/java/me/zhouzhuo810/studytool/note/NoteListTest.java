/*
 * Works the notes tab list. With eleven notes saved it adds a folder, then checks that the first
 * page shows ten rows with the folder first and list markers shown as numbers. It loads the rest
 * with a pull-up, pins a note, renames the folder, searches for it, opens it and finally deletes
 * it. text() reads a row's TextView by id.
 */
package me.zhouzhuo810.studytool.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.note.NoteActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoteListTest extends NoteTestBase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Folder added from tab 3, ten a page with load more, pin, rename, search, open, delete. */
    @Test
    public void notesAndFolders() {
        for (int i = 1; i <= 11; i++) {
            // createTime rises with i, and the list puts title1 (the oldest) last, which is why
            // row 11 is long-pressed later to pin it.
            note(0, "title" + i, "ol、 a\nol、 b<img>/x.png</img>", i);
        }
        View tab = openNoteTab().getView();
        RecyclerView rv = tab.findViewById(R.id.rv);
        tab.findViewById(R.id.tv_add).performClick();
        idle();
        choose(0);
        input("Math");
        NoteTable dir = LitePal.where("dirName = ?", "Math").find(NoteTable.class).get(0);
        assertTrue(dir.isDir());
        // Only ten rows show because the page size is ten; eleven notes plus the folder make 12 in
        // all.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("Math", text(row(rv, 0), R.id.tv_dir_name));
        // The preview turns the "ol、 " markers into numbers without the space and leaves out the
        // picture tag.
        assertEquals("1、a\n2、b", text(row(rv, 1), R.id.tv_note_content));

        pullUp(tab.findViewById(R.id.refresh), rv);
        // After load more, all 12 rows are listed: 11 notes plus the folder.
        assertEquals(12, rv.getAdapter().getItemCount());

        row(rv, 11).performLongClick();
        choose(0);
        // Pinning moves title1 to the top, ahead of the folder.
        assertEquals("title1", text(row(rv, 0), R.id.tv_note_title));
        assertTrue(LitePal.where("title = ?", "title1").find(NoteTable.class).get(0).isTop());

        // The folder is now row 1, below the pinned note.
        row(rv, 1).performLongClick();
        choose(1);
        input("Physics");
        assertEquals("Physics", LitePal.find(NoteTable.class, dir.getId()).getDirName());

        ((EditText) tab.findViewById(R.id.et_search)).setText("Phys");
        // The search filter applies later, not at once, so the test waits until only the folder
        // matches Phys.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), open.getComponent().getClassName());
        NoteActivity folder = start(NoteActivity.class, open);
        assertEquals("Physics", ((TitleBar) folder.findViewById(R.id.title_bar)).getTvTitle().getText().toString());
        // The renamed folder holds no notes, so its own screen ends up showing the empty view.
        waitUntil(() -> folder.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        row(rv, 0).performLongClick();
        choose(2);
        answer(true);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.where("isDir = 1").count(NoteTable.class));
        // Only the folder row is removed; the 11 notes were all saved with pid 0 and remain.
        assertEquals(11, LitePal.count(NoteTable.class));
        // The search box still filters for Phys, so the tab list is empty after the delete and the
        // empty view shows.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_no_data).getVisibility());
    }
}
