package me.zhouzhuo810.studytool.note;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yanzhenjie.permission.task.WaitDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.MainActivity;

/**
 * Shared steps of the note tests: start screens (destroyed after the test), answer the app's
 * dialogs, tap rows, wait for debounced work.
 */
abstract class NoteTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Starts the main screen, taps tab 3 (notes) and waits for its first (debounced) load. */
    NoteListFragment openNoteTab() {
        MainActivity main = start(MainActivity.class, new Intent());
        ((TabBar) main.findViewById(R.id.tab_bar)).getChildAt(3).performClick();
        idle();
        NoteListFragment fragment = (NoteListFragment) main.getSupportFragmentManager().findFragmentByTag(NoteListFragment.class.getName());
        waitUntil(() -> fragment.notes != null);
        return fragment;
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (debounced search), up to 5 s. */
    static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached in 5 s");
    }

    /** Waits for the next screen this one starts for a result (AndPermission checks off the main thread first). */
    static ShadowActivity.IntentForResult awaitStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Taps a view whose dialog opens once a permission check is done, and waits for it. */
    static void tapForDialog(View view) {
        Dialog before = dialog();
        view.performClick();
        waitUntil(() -> dialog() != before && dialog().isShowing() && !(dialog() instanceof WaitDialog));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the input dialog and taps its ok button. */
    static void input(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.magpie_et_input)).setText(text);
        d.findViewById(R.id.magpie_tv_ok).performClick();
        idle();
    }

    /** Taps ok (or cancel) on the two-button dialog. */
    static void answer(boolean ok) {
        dialog().findViewById(ok ? R.id.magpie_tv_ok : R.id.magpie_tv_cancel).performClick();
        idle();
    }

    /** Picks an item of the list dialog. */
    static void choose(int position) {
        ListView lv = ((AlertDialog) dialog()).getListView();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the list to its end and drags the refresh layout up past its footer (load more). */
    static void pullUp(SmartRefreshLayout refresh, RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        for (int y = 950; y >= 0; y -= 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
        idle();
    }

    /** Makes AndPermission's bridge reachable, so that the next request can be answered by refuse(). */
    static void refusePermissions() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setAction(AndPermission.bridgeAction(app, null)).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(bind));
    }

    /** Answers "deny" in the permission dialog that AndPermission's bridge opens. */
    static void refuse() {
        Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && asked[0].getComponent() != null && BridgeActivity.class.getName().equals(asked[0].getComponent().getClassName()));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, asked[0]).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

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
