/*
 * Tests WordListActivity, which is opened with a group's id and name as extras. It shows a to-do,
 * a done and an all fragment under an Indicator whose tab labels carry counts. Words are stored
 * straight into LitePal with chosen createTime values, which set the newest-first row order. The
 * tests then check paging (10 a page, more on pull-up), search on word and translation, marking
 * known or unknown, soft deletion, and the intents for adding and editing words. A change made in
 * one tab is checked in the labels and lists of the others.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.Indicator;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.AddWordActivity;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;
import me.zhouzhuo810.studytool.view.act.word.WordListActivity;
import me.zhouzhuo810.studytool.word.list.AllWordFragment;
import me.zhouzhuo810.studytool.word.list.DoneWordFragment;
import me.zhouzhuo810.studytool.word.list.WordTodoFragment;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordListTest extends WordTestBase {

    /**
     * Set by open() and read by tab() and tabText(), so open() must run first in each test.
     */
    private WordListActivity activity;

    private WordListActivity open(WordGroupTable g) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordListActivity.class)
                .putExtra("groupId", g.getId()).putExtra("groupName", g.getGroupName());
        activity = start(WordListActivity.class, intent);
        return activity;
    }

    private View tab(Class<? extends Fragment> cls) {
        // Looks the fragment up by type among the activity's fragments. When none matches it
        // throws an AssertionError naming the class, so a missing tab fails plainly.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(cls.getName());
    }

    private String tabText(int i) {
        // Reads child i of the Indicator: 0 is to-do, 1 is done and 2 is all, each label ending in
        // its count.
        return ((TextView) ((Indicator) activity.findViewById(R.id.indicator)).getChildAt(i)).getText().toString();
    }

    private static RecyclerView list(View tab) {
        return tab.findViewById(R.id.rv);
    }

    /** Tab counts, 10 a page and load more, debounced search, mark known / unknown, delete. */
    @Test
    public void tabsCountPageSearchMarkAndDelete() {
        WordGroupTable g = group("CET4");
        // createTime i makes w11 the newest to-do word, and "done" (createTime 100) the newest
        // word overall. The two-digit format gives names w00..w11.
        for (int i = 0; i < 12; i++) {
            word(g.getId(), String.format("w%02d", i), "t" + i, false, i);
        }
        WordTable done = word(g.getId(), "done", "已会", true, 100);
        open(g);
        assertEquals("CET4", ((TitleBar) activity.findViewById(R.id.title_bar)).getTvTitle().getText().toString());
        // 12 unknown words, 1 known word and 13 in all.
        assertEquals("待记（12）", tabText(0));
        assertEquals("已记（1）", tabText(1));
        assertEquals("所有（13）", tabText(2));

        View todo = tab(WordTodoFragment.class);
        RecyclerView rv = list(todo);
        // The first page holds 10 rows; a pull-up loads the other 2.
        assertEquals(10, rv.getAdapter().getItemCount());
        pullUp((SmartRefreshLayout) todo.findViewById(R.id.refresh), rv);
        assertEquals(12, rv.getAdapter().getItemCount());

        ((EditText) todo.findViewById(R.id.et_search)).setText("w03");
        // The search is debounced, so the filtered count is waited for. Clearing the search goes
        // back to a first page of 10, not the 12 loaded before.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) todo.findViewById(R.id.et_search)).setText("");
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);

        // newest first: w11 is row 0; mark it known
        row(rv, 0).findViewById(R.id.rl_ok).performClick();
        // idle() lets the update run. w11 is now known, leaving 9 of the 10 loaded rows and moving
        // the counts to 11 to-do and 2 done.
        idle();
        assertTrue(LitePal.where("word = ?", "w11").find(WordTable.class).get(0).isOk());
        assertEquals(9, rv.getAdapter().getItemCount());
        assertEquals("待记（11）", tabText(0));
        assertEquals("已记（2）", tabText(1));
        // the next page starts after the rows left, so no word is skipped
        pullUp((SmartRefreshLayout) todo.findViewById(R.id.refresh), rv);
        // Rows w10..w02 are loaded and w01 and w00 remain. The next load returns both, giving 11;
        // an offset of one full page (10) would have left out w01.
        assertEquals(11, rv.getAdapter().getItemCount());

        // the done tab: mark "done" (newest) unknown again
        RecyclerView doneRv = list(tab(DoneWordFragment.class));
        // The done tab holds "done" and w11, and "done" is row 0 as the newer of the two.
        assertEquals(2, doneRv.getAdapter().getItemCount());
        row(doneRv, 0).findViewById(R.id.rl_ok).performClick();
        idle();
        assertFalse(LitePal.find(WordTable.class, done.getId()).isOk());
        // Marking "done" unknown drops the done count back to 1.
        assertEquals("已记（1）", tabText(1));

        // the all tab: delete the newest word after confirming
        RecyclerView allRv = list(tab(AllWordFragment.class));
        // Row 0 of the all tab is "done". The delete after confirmation only sets isDelete, so the
        // word stays in the table.
        row(allRv, 0).performLongClick();
        answer(true);
        assertTrue(LitePal.find(WordTable.class, done.getId()).isDelete());
        // The all tab had the first 10 of its 13 rows loaded, and one removed leaves 9. "done" had
        // become a to-do word again, so the to-do label falls back to 11.
        assertEquals(9, allRv.getAdapter().getItemCount());
        assertEquals("待记（11）", tabText(0));
    }

    /**
     * The add buttons open AddWordActivity for the group (to-do after the storage permission,
     * refused: a message; done as known), a row opens EditWordActivity; a saved result reloads the lists.
     */
    @Test
    public void addAndEditOpenFromList() {
        WordGroupTable g = group("CET4");
        WordTable cat = word(g.getId(), "cat", "猫", false, 1);
        open(g);
        // With the storage permission granted, the add button goes straight to AddWordActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        View todo = tab(WordTodoFragment.class);
        todo.findViewById(R.id.tv_add).performClick();
        Intent[] next = new Intent[1];
        // A one-element array lets the lambda keep the intent it finds. The activity may start
        // only after the permission check, so the intent is waited for.
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(AddWordActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(g.getId(), next[0].getLongExtra("groupId", 0));
        // The to-do tab asks for a word that is not yet known.
        assertFalse(next[0].getBooleanExtra("isOk", true));
        // dog is stored directly before the result is delivered. RESULT_OK then makes the lists
        // reload, showing 2 to-do rows and both labels at 2.
        word(g.getId(), "dog", "狗", false, 2);
        shadowOf(activity).receiveResult(next[0], Activity.RESULT_OK, null);
        idle();
        assertEquals(2, list(todo).getAdapter().getItemCount());
        assertEquals("待记（2）", tabText(0));
        assertEquals("所有（2）", tabText(2));

        // Row 1 is cat, which is older than dog, and tapping it passes cat's id as wordId.
        row(list(todo), 1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditWordActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(cat.getId(), edit.getLongExtra("wordId", 0));

        tab(DoneWordFragment.class).findViewById(R.id.tv_add).performClick();
        // The done tab's add button asks for a known word.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("isOk", false));

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        bindPermissionBridge();
        todo.findViewById(R.id.tv_add).performClick();
        // With the permission denied, refuse() declines the request, and the explanatory toast is
        // waited for.
        refuse();
        waitUntil(() -> "学习神器需要此权限才能正常使用该功能".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Soft-deleted words count nowhere; a full last page loads no more; search also matches the translation. */
    @Test
    public void deletedWordsLastPageAndTranslationSearch() {
        WordGroupTable g = group("CET4");
        for (int i = 0; i < 10; i++) {
            word(g.getId(), "w" + i, "t" + i, false, i);
        }
        // "gone" is soft-deleted; its translation t3x would match the "t3" search if deleted words
        // were listed.
        WordTable gone = word(g.getId(), "gone", "t3x", false, 20);
        gone.setDelete(true);
        gone.save();
        open(g);
        // Counts of 10 show that the deleted word is left out of every tab.
        assertEquals("待记（10）", tabText(0));
        assertEquals("所有（10）", tabText(2));
        View todo = tab(WordTodoFragment.class);
        RecyclerView rv = list(todo);
        pullUp((SmartRefreshLayout) todo.findViewById(R.id.refresh), rv);
        // Exactly 10 words fill one page, so the pull-up adds nothing and the footer shows the
        // no-more-data text.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("没有更多数据了", ((TextView) todo.findViewById(R.id.footer)
                .findViewById(com.scwang.smartrefresh.layout.internal.InternalClassics.ID_TEXT_TITLE)).getText().toString());

        View all = tab(AllWordFragment.class);
        ((EditText) all.findViewById(R.id.et_search)).setText("t3");
        // "t3" matches w3 only through its translation. A single row shows that the search reads
        // translations and skips "gone".
        waitUntil(() -> list(all).getAdapter().getItemCount() == 1);
        // tv_type_name holds the word itself on these rows.
        assertEquals("w3", ((TextView) row(list(all), 0).findViewById(R.id.tv_type_name)).getText().toString());
    }
}
