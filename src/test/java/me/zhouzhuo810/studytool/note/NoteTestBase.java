/*
 * Shared steps for the note tests, built on AppTestBase. openNoteTab is the usual entry point: it
 * reaches the notes fragment and blocks until its first load has set notes. awaitStarted and
 * tapForDialog poll because permission checks finish on another thread. pullUp builds a synthetic
 * drag for load more. note() inserts a row directly, so each test starts from known data.
 */
package me.zhouzhuo810.studytool.note;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.task.WaitDialog;

import org.robolectric.shadows.ShadowActivity;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.MainActivity;

/**
 * Shared steps of the note tests: start screens (destroyed after the test), answer the app's
 * dialogs, tap rows, wait for debounced work.
 */
abstract class NoteTestBase extends AppTestBase {

    /** Starts the main screen, taps tab 3 (notes) and waits for its first (debounced) load. */
    NoteListFragment openNoteTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabBar) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        idle();
        // The fragment is found through the tag made from its class name.
        NoteListFragment fragment = (NoteListFragment) main.getSupportFragmentManager().findFragmentByTag(NoteListFragment.class.getName());
        // notes stays null until the first load finishes, so it serves as the signal that the list
        // is ready.
        waitUntil(() -> fragment.notes != null);
        return fragment;
    }

    /** Waits for the next screen this one starts for a result (AndPermission checks off the main thread first). */
    static ShadowActivity.IntentForResult awaitStarted(Activity activity) {
        // Peeking keeps the wait from consuming the intent; the get that follows removes it, so
        // each call returns the next new start.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps a view whose dialog opens once a permission check is done, and waits for it. */
    static void tapForDialog(View view) {
        Dialog before = dialog();
        view.performClick();
        // Waits for a showing dialog that differs from the one before and is not AndPermission's
        // WaitDialog, which may appear while the check runs.
        waitUntil(() -> dialog() != before && dialog().isShowing() && !(dialog() instanceof WaitDialog));
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer (load more). */
    static void pullUp(SmartRefreshLayout refresh, RecyclerView rv) {
        // Load more starts only at the end of the list, so the list is scrolled to its last item
        // first.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        // Down at y=1000, then 20 moves from 950 to 0 in 50 px steps, then up at 0: about 1000 px
        // of upward drag, enough to pull past the footer.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int y = 950; y >= 0; y -= 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        idle();
    }

    /**
     * The caller sets createTime, so list order depends on it and not on the clock. save() assigns
     * the id that tests read afterwards.
     */
    static NoteTable note(long pid, String title, String content, long createTime) {
        NoteTable n = new NoteTable();
        n.setPid(pid);
        n.setTitle(title);
        n.setContent(content);
        n.setCreateTime(createTime);
        n.save();
        return n;
    }
}
