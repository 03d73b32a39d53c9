/*
 * Static helpers shared by the word tests. They provide synthetic touch gestures on
 * SmartRefreshLayout for load-more and refresh, a row lookup that also works for off-screen
 * positions, and direct LitePal inserts of groups and words. Each gesture ends with idle(), so
 * queued work finishes before the caller asserts.
 */
package me.zhouzhuo810.studytool.word;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

/**
 * Shared steps of the word tests: pulls on the refresh layout, rows, words and groups stored as
 * the app stores them.
 */
abstract class WordTestBase extends AppTestBase {

    /** Scrolls the list to its end and drags the refresh layout up, as a finger loads the next page. */
    static void pullUp(SmartRefreshLayout refresh, RecyclerView rv) {
        // Scrolls to the last row so the list sits at its bottom when the upward drag begins.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        // A negative dy drags upward, which loads the next page.
        drag(refresh, -700);
    }

    /** Drags the refresh layout down from the top of the list, as a finger pulls to refresh. */
    static void pullDown(SmartRefreshLayout refresh) {
        drag(refresh, 700);
    }

    private static void drag(SmartRefreshLayout refresh, float dy) {
        // Sends down, move, move and up events 10 ms apart. The gesture starts 10 px from the edge
        // it pulls away from (the bottom for up, the top for down), makes a 100 px step in the
        // drag direction, then makes the full move. For a 1000 px tall layout, pullUp touches at
        // 990, moves to 890, then to 290, and lifts there.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = dy < 0 ? refresh.getHeight() - 10 : 10;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + Math.signum(dy) * 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** The row's view; lays the list out at full height first when the row is off screen. */
    protected static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            return holder.itemView;
        }
        // With no holder, the list is measured 1080 px wide and up to 100000 px tall, then laid
        // out at that height, so rows below the visible area also get holders.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static WordGroupTable group(String name) {
        WordGroupTable g = new WordGroupTable();
        g.setGroupName(name);
        // Creation time is the current clock; words instead take an explicit time.
        g.setCreateTime(System.currentTimeMillis());
        g.save();
        return g;
    }

    static WordTable word(long groupId, String word, String translation, boolean ok, long createTime) {
        WordTable w = new WordTable();
        w.setGroupId(groupId);
        w.setWord(word);
        w.setTranslation(translation);
        w.setOk(ok);
        // The lists order rows by createTime, newest first, so tests pass small ordered values to
        // fix the row order.
        w.setCreateTime(createTime);
        w.save();
        return w;
    }
}
