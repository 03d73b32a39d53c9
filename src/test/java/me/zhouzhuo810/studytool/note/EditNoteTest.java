/*
 * Reopens a saved note. The stored text has two list lines and two picture tags, one of them right
 * after a line of text. The test taps the note's row on the notes tab and starts the
 * EditNoteActivity that the tap requested. It checks that the title and raw text come back
 * unchanged, that both tags get picture spans and that both list lines get numbers. It then edits,
 * saves, and confirms that the same row was updated rather than a new one added.
 */
package me.zhouzhuo810.studytool.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.view.act.note.EditNoteActivity;
import me.zhouzhuo810.studytool.view.widget.span.ImageClickSpan;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditNoteTest extends NoteTestBase {

    /** Tap a note on tab 3, its list and pictures (one after text) come back formatted, change it, save. */
    @Test
    public void openChangeSave() throws Exception {
        String pic = "<img>" + AddNoteTest.png().getPath() + "</img>";
        // The second tag follows x on the same line, which covers a picture that does not start
        // its line.
        String stored = "ol、 a\n" + pic + "\nx" + pic + "\nol、 b";
        NoteTable n = note(0, "Old", stored, 1);
        NoteListFragment tab = openNoteTab();
        MainActivity main = (MainActivity) tab.getActivity();
        RecyclerView rv = tab.getView().findViewById(R.id.rv);
        row(rv, 0).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditNoteActivity.class.getName(), open.intent.getComponent().getClassName());

        EditNoteActivity act = start(EditNoteActivity.class, open.intent);
        EditText title = act.findViewById(R.id.et_title);
        EditText content = act.findViewById(R.id.et_content);
        assertEquals("Old", title.getText().toString());
        assertEquals(stored, content.getText().toString());
        ImageClickSpan[] spans = content.getText().getSpans(0, content.length(), ImageClickSpan.class);
        assertEquals(2, spans.length);
        // The order that getSpans returns is not relied on. The later of the two span starts must
        // equal the index of the second tag, the one after x.
        assertEquals(stored.lastIndexOf(pic), Math.max(content.getText().getSpanStart(spans[0]), content.getText().getSpanStart(spans[1])));
        assertEquals(List.of("1、", "2、"), AddNoteTest.numbers(content.getText()));

        title.setText("New");
        content.append("\nc");
        ((TitleBar) act.findViewById(R.id.title_bar)).getLlRight().performClick();
        idle();
        NoteTable saved = LitePal.find(NoteTable.class, n.getId());
        assertEquals("New", saved.getTitle());
        // The saved text is the stored text plus the appended line, so loading and then saving
        // keeps the tags and ol prefixes exactly as stored.
        assertEquals(stored + "\nc", saved.getContent());
        assertTrue(act.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());

        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals("New", ((TextView) row(rv, 0).findViewById(R.id.tv_note_title)).getText().toString());
        // The count stays at 1 because saving updated the existing row by its id.
        assertEquals(1, LitePal.count(NoteTable.class));
    }
}
