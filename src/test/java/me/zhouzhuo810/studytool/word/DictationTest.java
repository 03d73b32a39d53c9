/*
 * Robolectric tests of dictation: MemoryWordActivity, opened from the word list or directly with a
 * wordId, and MemoryRecordActivity, the history screen. check types an answer and taps ok; record
 * seeds history rows. Each attempt updates the word's counters in LitePal and adds a
 * WordMemoryTable row. The word list is told about next-word results by hand, through
 * receiveResult.
 */
package me.zhouzhuo810.studytool.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordMemoryTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;
import me.zhouzhuo810.studytool.view.act.word.MemoryRecordActivity;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;
import me.zhouzhuo810.studytool.view.act.word.WordListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DictationTest extends WordTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Types the answer, taps the check button and runs pending work so that the toast and result
     * are shown.
     */
    private static void check(Activity a, String answer) {
        ((EditText) a.findViewById(R.id.et_word)).setText(answer);
        a.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /**
     * Saves one dictation attempt for the word, holding the typed answer, the correct word,
     * whether it was right and a creation time used for ordering.
     */
    private static WordMemoryTable record(WordTable w, String answer, boolean ok, long time) {
        WordMemoryTable r = new WordMemoryTable();
        r.setWordId(w.getId());
        r.setCorrectWord(w.getWord());
        r.setMemoryRecord(answer);
        r.setOk(ok);
        r.setCreateTime(time);
        r.save();
        return r;
    }

    /** From the to-do list, dictate a word wrong then right, go to the next word, reach the last. */
    @Test
    public void dictateNextAndLast() {
        WordGroupTable g = group("CET4");
        WordTable book = word(g.getId(), "book", "书", false, 1);
        WordTable apple = word(g.getId(), "apple", "苹果", false, 2);
        WordListActivity list = start(WordListActivity.class, new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)
                .putExtra("groupId", g.getId()).putExtra("groupName", "CET4"));
        // The list's first fragment is the to-do list; its row 0 is apple, as the assertion below
        // shows.
        RecyclerView rv = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv);
        row(rv, 0).findViewById(R.id.tv_memory).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(apple.getId(), open.getLongExtra("wordId", 0));

        Activity m = start(MemoryWordActivity.class, open);
        assertEquals("苹果", text(m, R.id.tv_desc));
        // A wrong answer shows the correct word and disables the check button until reset.
        check(m, "aple");
        assertEquals("很遗憾，默写错误", ShadowToast.getTextOfLatestToast());
        assertEquals("正确答案：apple", text(m, R.id.tv_result));
        assertFalse(m.findViewById(R.id.btn_ok).isEnabled());
        // Reset clears the input and hides the result, which allows another attempt.
        m.findViewById(R.id.btn_reset).performClick();
        assertEquals("", text(m, R.id.et_word));
        assertEquals(View.GONE, m.findViewById(R.id.tv_result).getVisibility());
        // Surrounding spaces are ignored, so " apple " counts as right, while a change of case
        // does not (see exactCheckEmptyHistoryMissingWord).
        check(m, " apple ");
        assertEquals("恭喜您，默写正确", ShadowToast.getTextOfLatestToast());
        WordTable saved = LitePal.find(WordTable.class, apple.getId());
        // Two attempts give memoryCount 2, yesCount 1 and noCount 1, with one history row per
        // attempt in the order they were made.
        assertEquals(2, saved.getMemoryCount());
        assertEquals(1, saved.getYesCount());
        assertEquals(1, saved.getNoCount());
        List<WordMemoryTable> records = LitePal.where("wordId = ?", "" + apple.getId()).order("id").find(WordMemoryTable.class);
        assertEquals(2, records.size());
        assertEquals("aple", records.get(0).getMemoryRecord());
        assertFalse(records.get(0).isOk());
        assertEquals("apple", records.get(1).getCorrectWord());
        assertTrue(records.get(1).isOk());

        // next word: the list opens the following row; after the last one it says so
        m.findViewById(R.id.btn_next).performClick();
        assertTrue(m.isFinishing());
        // The dictation screen's result is handed back to the list by hand, and the list then
        // opens the word in the following row, book.
        shadowOf(list).receiveResult(open, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        idle();
        Intent second = shadowOf(list).getNextStartedActivity();
        assertEquals(book.getId(), second.getLongExtra("wordId", 0));
        // The same kind of result for book, the last row, makes the list report that there is no
        // next word.
        shadowOf(list).receiveResult(second, Activity.RESULT_OK, new Intent("NEXT"));
        idle();
        assertEquals("已经是最后一个了", ShadowToast.getTextOfLatestToast());
    }

    /** A word's dictation history from the dictation screen: counts, pages, delete a record, tap opens the word. */
    @Test
    public void recordHistory() {
        WordTable apple = word(1, "apple", "苹果", false, 1);
        // Twelve attempts at times 0 to 11: the first nine right and the last three "aple".
        for (int i = 0; i < 12; i++) {
            record(apple, i < 9 ? "apple" : "aple", i < 9, i);
        }
        Activity m = start(MemoryWordActivity.class, new Intent().putExtra("wordId", apple.getId()));
        right((TitleBar) m.findViewById(R.id.title_bar));
        Activity r = start(MemoryRecordActivity.class, shadowOf(m).getNextStartedActivity());
        // 9 right out of 12 gives 75%.
        assertEquals("apple 默写正确 9 次，错误 3 次，正确率: 75%", text(r, R.id.tv_word_menory_count));
        RecyclerView rv = r.findViewById(R.id.rv);
        // The first page holds 10 records; pulling up loads the remaining 2.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        pullUp((SmartRefreshLayout) r.findViewById(R.id.refresh), rv);
        assertEquals(12, rv.getAdapter().getItemCount());

        // newest first: row 0 is the 12th record, a wrong one
        assertEquals("aple", ((TextView) row(rv, 0).findViewById(R.id.tv_result)).getText().toString());
        // A long press asks for confirmation; yes deletes the record from both the database and
        // the list.
        row(rv, 0).performLongClick();
        answer(true);
        assertEquals(11, LitePal.count(WordMemoryTable.class));
        assertEquals(11, rv.getAdapter().getItemCount());

        // A tap on a record opens the edit screen for the record's word.
        row(rv, 0).performClick();
        Intent edit = shadowOf(r).getNextStartedActivity();
        assertEquals(EditWordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(apple.getId(), edit.getLongExtra("wordId", 0));
    }

    /** The check is exact (case counts); no history shows 0%; a missing or deleted word closes the dictation screen. */
    @Test
    public void exactCheckEmptyHistoryMissingWord() {
        WordTable apple = word(1, "apple", "苹果", false, 1);
        Activity m = start(MemoryWordActivity.class, new Intent().putExtra("wordId", apple.getId()));
        right((TitleBar) m.findViewById(R.id.title_bar));
        Activity r = start(MemoryRecordActivity.class, shadowOf(m).getNextStartedActivity());
        // With no records the rate shows 0%.
        assertEquals("apple 默写正确 0 次，错误 0 次，正确率: 0%", text(r, R.id.tv_word_menory_count));
        waitUntil(() -> r.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        // "Apple" differs only in case and is still counted wrong, raising noCount to 1.
        check(m, "Apple");
        assertEquals("很遗憾，默写错误", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LitePal.find(WordTable.class, apple.getId()).getNoCount());

        Activity missing = start(MemoryWordActivity.class, new Intent());
        assertEquals("单词不存在或已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // A word deleted after it was created is handled like a missing id: toast, then the screen
        // finishes.
        apple.delete();
        ShadowToast.reset();
        Activity deleted = start(MemoryWordActivity.class, new Intent().putExtra("wordId", apple.getId()));
        assertEquals("单词不存在或已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(deleted.isFinishing());
    }
}
