/*
 * Drives the words tab of MainActivity through adding, refreshing, renaming, opening, deleting and
 * sharing word groups. The tab is reached by tapping the TabBar's second child and looking up
 * WordFragment by its class-name tag. Groups and words are often written straight to LitePal with
 * group() and word(), so the list needs a pull-down refresh before it shows them. Names typed into
 * dialogs come from input(). Checks cover the LitePal tables, the SpUtils download flag, the
 * extras of the intent for WordListActivity and the rows the backend lists after a share.
 */
package me.zhouzhuo810.studytool.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.api.entity.ShareWordGroupListEntity;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.note.WordFragment;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.view.act.word.ShareWordGroupListActivity;
import me.zhouzhuo810.studytool.view.act.word.WordListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WordGroupsTest extends WordTestBase {

    /**
     * Kept so tests can read, through shadowOf, the activities the main screen starts.
     */
    private MainActivity main;

    /** Starts the main screen, taps the words tab and returns the tab's view. */
    private View openWordTab() {
        main = start(MainActivity.class, new Intent());
        TabBar tabBar = main.findViewById(R.id.tab_bar);
        // Child 1 of the TabBar is the words tab. idle() lets the fragment transaction finish
        // before the fragment is looked up by its class name.
        tabBar.getChildAt(1).performClick();
        idle();
        return main.getSupportFragmentManager().findFragmentByTag(WordFragment.class.getName()).getView();
    }

    /** Add a group from the title bar, pull to refresh its counts, rename it, delete it with its words. */
    @Test
    public void addRefreshRenameDeleteGroup() {
        View view = openWordTab();
        TitleBar titleBar = view.findViewById(R.id.title_bar);
        RecyclerView rv = view.findViewById(R.id.rv);

        // right(titleBar) followed by input() adds a group, and the list shows it without a
        // refresh.
        right(titleBar);
        input("CET4");
        List<WordGroupTable> groups = LitePal.where("groupName = ?", "CET4").find(WordGroupTable.class);
        assertEquals(1, groups.size());
        assertEquals(1, rv.getAdapter().getItemCount());

        WordGroupTable g = groups.get(0);
        // apple is unknown and book is known, so after the refresh the row reads total 2, to-do 1
        // and finished 1.
        word(g.getId(), "apple", "苹果", false, 1);
        word(g.getId(), "book", "书", true, 2);
        // A server id and its download flag are set so the delete below can be checked to clear
        // has_download_word_group_7.
        g.setServerGroupId("7");
        g.save();
        SpUtils.putBoolean("has_download_word_group_7", true);
        // The words were inserted straight into LitePal, so the counts appear only after a
        // pull-down refresh.
        pullDown((SmartRefreshLayout) view.findViewById(R.id.refresh));
        assertEquals("2", ((TextView) row(rv, 0).findViewById(R.id.tv_total)).getText().toString());
        assertEquals("1", ((TextView) row(rv, 0).findViewById(R.id.tv_todo)).getText().toString());
        assertEquals("1", ((TextView) row(rv, 0).findViewById(R.id.tv_finish)).getText().toString());

        row(rv, 0).performLongClick();
        // Menu item 1 renames the group; the new name is saved in LitePal and shown on the row.
        choose(1);
        input("CET6");
        assertEquals("CET6", LitePal.find(WordGroupTable.class, g.getId()).getGroupName());
        assertEquals("CET6", ((TextView) row(rv, 0).findViewById(R.id.tv_type_name)).getText().toString());

        row(rv, 0).performClick();
        // The tap starts WordListActivity with the group's id and its current, renamed name as
        // extras.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WordListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(g.getId(), open.getLongExtra("groupId", 0));
        assertEquals("CET6", open.getStringExtra("groupName"));

        row(rv, 0).performLongClick();
        // Menu item 2 deletes after confirmation: the group and its words are removed, and the
        // flag, read with default true, comes back false.
        choose(2);
        answer(true);
        assertEquals(0, LitePal.count(WordGroupTable.class));
        assertEquals(0, LitePal.count(WordTable.class));
        assertFalse(SpUtils.getBoolean("has_download_word_group_7", true));
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /** Share a group with a nickname; it arrives in the shared library with its words and the device id. */
    @Test
    public void shareGroupToLibrary() throws Exception {
        backend();
        WordGroupTable g = group("CET4");
        word(g.getId(), "apple", "苹果", false, 1);
        word(g.getId(), "book", "书", false, 2);
        View tab = openWordTab();
        RecyclerView rv = tab.findViewById(R.id.rv);
        row(rv, 0).performLongClick();
        // Item 0 of the long-press menu shares the group. After confirming, input("Tom") supplies
        // the nickname, and the success toast shows the backend accepted the post.
        choose(0);
        answer(true);
        input("Tom");
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // Page 1 holds the one shared group; oldWorkGroupId carries the local group id, and the
        // device id is the one kept in SpUtils.
        List<ShareWordGroupListEntity.DataEntity> rows = Api.getApi().getShareWordGroupList(1).blockingFirst().getRows();
        assertEquals(1, rows.size());
        assertEquals("CET4", rows.get(0).getGroupName());
        assertEquals("Tom", rows.get(0).getNickName());
        assertEquals(SpUtils.getString("sp_key_of_device_id"), rows.get(0).getDeviceId());
        assertEquals(g.getId(), rows.get(0).getOldWorkGroupId());
        assertEquals(2, rows.get(0).getWordCount());
        // The first word in the shared list carries apple's translation, so apple (createTime 1)
        // is uploaded ahead of book.
        assertEquals("苹果", Api.getApi().getShareWordList(1, rows.get(0).getId()).blockingFirst().getRows().get(0).getTranslation());

        // the title bar's left button opens the shared library
        left((TitleBar) tab.findViewById(R.id.title_bar));
        // left() on the title bar starts ShareWordGroupListActivity.
        assertEquals(ShareWordGroupListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Empty names are refused when adding and when renaming; nothing is saved. */
    @Test
    public void emptyGroupNameIsRefused() {
        View view = openWordTab();
        right((TitleBar) view.findViewById(R.id.title_bar));
        // Adding with an empty name shows a toast and saves nothing.
        input("");
        assertEquals("词库名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.count(WordGroupTable.class));

        // The group is stored straight into LitePal, so a pull-down is needed before row 0 exists.
        group("CET4");
        pullDown((SmartRefreshLayout) view.findViewById(R.id.refresh));
        row((RecyclerView) view.findViewById(R.id.rv), 0).performLongClick();
        choose(1);
        // An empty rename is refused with its own toast, and the stored name stays CET4.
        input("");
        assertEquals("类型名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.where("groupName = ?", "CET4").count(WordGroupTable.class) == 1);
    }
}
