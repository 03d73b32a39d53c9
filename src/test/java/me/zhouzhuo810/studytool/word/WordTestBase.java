package me.zhouzhuo810.studytool.word;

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

import java.io.IOException;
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

import backend.BackendServer;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;

/**
 * Shared steps of the word tests: start screens (destroyed after the test, so no EventBus
 * subscriber outlives it), answer the app's dialogs, tap title bars and rows, wait for Rx work.
 */
abstract class WordTestBase {

    private final List<ActivityController<?>> started = new ArrayList<>();
    private BackendServer backend;

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /** The backend stand-in, started on first use and pointed at by the app's setting. */
    BackendServer backend() throws IOException {
        if (backend == null) {
            backend = new BackendServer(0);
            backend.start();
            System.setProperty("studytool.api", backend.getUrl());
        }
        return backend;
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** Binds AndPermission's bridge service for the next request; {@link #refuse} then answers its dialog. */
    static void bindPermissionBridge() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setAction(AndPermission.bridgeAction(app, null)).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(bind));
    }

    /** The user refuses every permission in the system dialog AndPermission's bridge opened. */
    static void refuse() {
        Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, asked[0]).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (Rx io / debounce work), up to 5 s. */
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

    /** Taps ok (or cancel) on the two-button or input dialog. */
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

    static void right(TitleBar titleBar) {
        titleBar.getLlRight().performClick();
        idle();
    }

    static void left(TitleBar titleBar) {
        titleBar.getChildAt(0).performClick();
        idle();
    }

    /** Scrolls the list to its end and drags the refresh layout up, as a finger loads the next page. */
    static void pullUp(SmartRefreshLayout refresh, RecyclerView rv) {
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        idle();
        drag(refresh, -700);
    }

    /** Drags the refresh layout down from the top of the list, as a finger pulls to refresh. */
    static void pullDown(SmartRefreshLayout refresh) {
        drag(refresh, 700);
    }

    private static void drag(SmartRefreshLayout refresh, float dy) {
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
    static View row(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            return holder.itemView;
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static WordGroupTable group(String name) {
        WordGroupTable g = new WordGroupTable();
        g.setGroupName(name);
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
        w.setCreateTime(createTime);
        w.save();
        return w;
    }
}
