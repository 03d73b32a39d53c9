/*
 * Exercises the shared word-group library screens against a locally served backend. Groups are
 * posted through Api.getApi().shareWordGroup, then ShareWordGroupListActivity is started and
 * driven with clicks, long clicks and pull-ups from WordTestBase. Each step is checked against
 * LitePal tables, SpUtils flags, toasts and row labels. The first test covers paging at 10 rows a
 * page, download with import, votes, deleting one's own group and opening a group's words. The
 * second covers a vote on a group deleted meanwhile and a download after backend().stop(). The
 * order of the shared() calls sets the newest-first order of the rows.
 */
package me.zhouzhuo810.studytool.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.view.act.word.ShareWordGroupListActivity;
import me.zhouzhuo810.studytool.view.act.word.ShareWordListActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareLibraryTest extends WordTestBase {

    /** Puts a group in the stand-in as the given device shares it; words are "name-0".."name-(n-1)". */
    private void shared(String deviceId, String name, int words) throws Exception {
        backend();
        // Builds {"words":[{"words":"name-0","translation":"t0"},...]}. The comma goes before
        // every element except the first, so there is no trailing comma, and words == 0 gives
        // {"words":[]}. For name "g3" and one word the result is
        // {"words":[{"words":"g3-0","translation":"t0"}]}.
        StringBuilder json = new StringBuilder("{\"words\":[");
        for (int i = 0; i < words; i++) {
            json.append(i == 0 ? "" : ",").append("{\"words\":\"").append(name).append('-').append(i)
                    .append("\",\"translation\":\"t").append(i).append("\"}");
        }
        // blockingFirst waits for the reply, so each group is stored before the next shared()
        // call; this is what lets the call order fix the rows' newest-first order.
        Api.getApi().shareWordGroup(deviceId, "nick", 1, name, json.append("]}").toString()).blockingFirst();
    }

    /**
     * Reads a label inside a row; row() lays the list out first when that row has no view holder
     * yet.
     */
    private static String text(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    /** Pages of shared groups, download and import, vote good and bad, delete one's own, open a group's words. */
    @Test
    public void browseDownloadVoteDelete() throws Exception {
        // Groups shared under this id count as the device's own, which the delete near the end
        // depends on.
        String me = SpUtils.getString("sp_key_of_device_id");
        // Rows come newest first, so the first page of 10 is mine, theirs and g9..g2, and the
        // pull-up brings g1 and g0, giving 12.
        for (int i = 0; i < 10; i++) {
            shared("other", "g" + i, 1);
        }
        shared("other", "theirs", 12);
        shared(me, "mine", 1);
        Activity a = start(ShareWordGroupListActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv);
        // Loading happens off the test thread, so each count is waited for rather than asserted at
        // once.
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        pullUp((SmartRefreshLayout) a.findViewById(R.id.refresh), rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 12);

        // newest first: row 0 "mine", row 1 "theirs" (12 words)
        assertEquals("theirs", text(rv, 1, R.id.tv_group_name));
        // Voting stays disabled until the group is downloaded; row 2 below shows the bad button
        // turning enabled only after its download.
        assertFalse(row(rv, 1).findViewById(R.id.tv_good).isEnabled());
        row(rv, 1).findViewById(R.id.tv_download).performClick();
        // Only "theirs" has been downloaded and it holds 12 words, so the whole WordTable must
        // reach 12 before the import is checked.
        waitUntil(() -> LitePal.count(WordTable.class) == 12);
        WordGroupTable imported = LitePal.where("groupName = ?", "theirs").find(WordGroupTable.class).get(0);
        assertEquals(12, LitePal.where("groupId = ?", "" + imported.getId()).count(WordTable.class));
        // The flag is keyed by the server's group id; deleting the local group clears it, as
        // WordGroupsTest checks.
        assertTrue(SpUtils.getBoolean("has_download_word_group_" + imported.getServerGroupId(), false));
        // The download count now reads 1 and the button is disabled, so the same row cannot import
        // the group twice.
        assertEquals("下载（1）", text(rv, 1, R.id.tv_download));
        assertFalse(row(rv, 1).findViewById(R.id.tv_download).isEnabled());

        row(rv, 1).findViewById(R.id.tv_good).performClick();
        // Once the good vote lands, the same row's bad button is disabled: one vote per group.
        waitUntil(() -> "好评（1）".equals(text(rv, 1, R.id.tv_good)));
        assertFalse(row(rv, 1).findViewById(R.id.tv_bad).isEnabled());
        // Row 2 is g9; it is downloaded first because voting needs it.
        row(rv, 2).findViewById(R.id.tv_download).performClick();
        waitUntil(() -> row(rv, 2).findViewById(R.id.tv_bad).isEnabled());
        row(rv, 2).findViewById(R.id.tv_bad).performClick();
        waitUntil(() -> "差评（1）".equals(text(rv, 2, R.id.tv_bad)));

        // another device's group stays; one's own goes
        row(rv, 1).performLongClick();
        // The long-press, choose(0), answer(true) sequence reaches the delete request. For
        // "theirs", shared by "other", the reply is the own-groups-only message and the row stays.
        choose(0);
        answer(true);
        waitUntil(() -> "只能删除自己分享的词组".equals(ShadowToast.getTextOfLatestToast()));
        // Row 0 is "mine", shared with this device's id, so its delete goes through and the list
        // drops from 12 to 11 rows.
        row(rv, 0).performLongClick();
        choose(0);
        answer(true);
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("theirs", text(rv, 0, R.id.tv_group_name));
        // Page 1 of the server list reports 11 rows, so the delete reached the backend and not
        // only the adapter.
        assertEquals(11, Api.getApi().getShareWordGroupList(1).blockingFirst().getTotalRow());

        // a tap opens the group's words, 10 a page
        row(rv, 0).performClick();
        // Robolectric records started activities instead of launching them, so the captured intent
        // is started by hand to open the words screen.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareWordListActivity.class.getName(), next.getComponent().getClassName());
        Activity words = start(ShareWordListActivity.class, next);
        RecyclerView wordsRv = words.findViewById(R.id.rv);
        // "theirs" has 12 words: 10 on the first page and the last 2 after a pull-up.
        waitUntil(() -> wordsRv.getAdapter().getItemCount() == 10);
        pullUp((SmartRefreshLayout) words.findViewById(R.id.refresh), wordsRv);
        waitUntil(() -> wordsRv.getAdapter().getItemCount() == 12);
    }

    /** Failures: a vote for a group its owner removed meanwhile (server message, count kept); a download with the backend down. */
    @Test
    public void voteForRemovedGroupAndBackendDown() throws Exception {
        // "removed" is shared first and, being older, sits at row 1 below "theirs"; the delete
        // below names it by id "1" with its owner "other".
        shared("other", "removed", 1);
        shared("other", "theirs", 2);
        Activity a = start(ShareWordGroupListActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).findViewById(R.id.tv_download).performClick();
        // The group is downloaded first so the good button is enabled for the vote.
        waitUntil(() -> row(rv, 1).findViewById(R.id.tv_good).isEnabled());
        // The owner removes the group on the server while its row stays on screen.
        Api.getApi().deleteWordGroup("other", "1").blockingFirst();
        row(rv, 1).findViewById(R.id.tv_good).performClick();
        waitUntil(() -> "词组不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed vote keeps the count at 0 and leaves the button enabled, so the vote can be
        // tried again.
        assertEquals("好评（0）", text(rv, 1, R.id.tv_good));
        assertTrue(row(rv, 1).findViewById(R.id.tv_good).isEnabled());

        // With the backend stopped the download fails. The checks below show the dialog is closed,
        // no group is stored beyond "removed" (imported above), and the download button stays
        // enabled.
        backend().stop();
        row(rv, 0).findViewById(R.id.tv_download).performClick();
        waitUntil(() -> "网络异常，操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog().isShowing());
        assertEquals(1, LitePal.count(WordGroupTable.class));
        assertTrue(row(rv, 0).findViewById(R.id.tv_download).isEnabled());
    }
}
