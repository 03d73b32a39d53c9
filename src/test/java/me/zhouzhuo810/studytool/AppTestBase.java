/*
 * Holds the shared harness for the Robolectric area tests. Screens started through start() or
 * startNext() are recorded and torn down after each test, and backend() creates the server on
 * first use, which the same @After step stops. waitUntil() waits for work the app hands to other
 * threads by polling the main looper. The other helpers drive dialogs, title bars, list rows,
 * drags, home-screen widgets and AndPermission's refusal flow the way a user would. Each one idles
 * the main looper afterwards, so assertions see settled state.
 */
package me.zhouzhuo810.studytool;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.zhouzhuo810.magpiex.ui.widget.TabBar;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;

/**
 * Shared steps of the area tests: screens started and destroyed after the test (so no EventBus
 * subscriber or server outlives it), the backend stand-in, bounded waits for work off the main
 * thread, the app's dialogs, title bars, list rows and drags, permissions refused through
 * AndPermission's own bridge.
 */
public abstract class AppTestBase {

    /**
     * Controllers in start order; destroyScreens() walks them to destroy every screen the test
     * opened.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private BackendServer backend;

    @After
    public void destroyScreens() {
        for (ActivityController<?> c : started) {
            // Pause, stop, destroy in that order follows the Android lifecycle down from a resumed
            // screen.
            c.pause().stop().destroy();
        }
        if (backend != null) {
            // Queued main-looper work runs first, while the server is still up.
            idle();
            backend.stop();
        }
    }

    /** The backend stand-in, started on first use and pointed at by the app's setting. */
    protected BackendServer backend() throws IOException {
        // Tests that never call backend() start no server and leave studytool.api untouched.
        if (backend == null) {
            backend = new BackendServer(0);
            backend.start();
            System.setProperty("studytool.api", backend.getUrl());
        }
        return backend;
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() brings the screen to resumed and visible, and the controller is kept for
        // teardown and for comeBack().
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    /** The user comes back to a screen another one covered (it pauses and resumes). */
    protected void comeBack(Activity activity) {
        for (ActivityController<?> c : started) {
            // Matches by identity. A screen started outside start() is not in the list, so for it
            // only the idle happens.
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        idle();
    }

    /** Starts the screen the activity asked for last, with the intent it used. */
    protected <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Both a missing request and a request for another class fail. On success the same intent,
        // extras included, starts the screen.
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return start(cls, next);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (Rx io work, debounce, permission checks), up to 5 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        // 250 rounds with a 20 ms sleep bound the wait at about 5 s plus the time spent idling.
        // The condition is checked after each idle, so one that already holds returns in the first
        // round.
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

    /** Binds AndPermission's bridge service for the next request; {@link #refuse} then answers its dialog. */
    protected static void bindPermissionBridge() {
        // The bind intent must match the one AndPermission builds for the app's package, so that
        // the shadow answers the bind with a real BridgeService binder.
        Intent bind = new Intent().setAction(AndPermission.bridgeAction(app(), null)).setPackage(app().getPackageName());
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(bind));
    }

    /** The user refuses every permission in the system dialog AndPermission's bridge opened. */
    protected static void refuse() {
        Intent[] asked = new Intent[1];
        // The lambda keeps each intent it sees in asked[0]. getNextStartedActivity() consumes each
        // request, so requests for other screens polled in between are dropped.
        waitUntil(() -> (asked[0] = shadowOf(app()).getNextStartedActivity()) != null
                && asked[0].getComponent() != null && BridgeActivity.class.getName().equals(asked[0].getComponent().getClassName()));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, asked[0]).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        // Every requested permission gets PERMISSION_DENIED; for example, two permissions give
        // {DENIED, DENIED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the input dialog and taps its ok button. */
    protected static void input(String text) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.magpie_et_input)).setText(text);
        d.findViewById(R.id.magpie_tv_ok).performClick();
        idle();
    }

    /** Taps ok (or cancel) on the two-button or input dialog. */
    protected static void answer(boolean ok) {
        dialog().findViewById(ok ? R.id.magpie_tv_ok : R.id.magpie_tv_cancel).performClick();
        idle();
    }

    /** Picks an item of the list dialog. */
    protected static void choose(int position) {
        ListView lv = ((AlertDialog) dialog()).getListView();
        // The row view is built fresh from the adapter, and the position serves as both position
        // and id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    /** The names of the main screen's tabs, in order. */
    protected static String tabNames(Activity activity) {
        TabBar tabBar = activity.findViewById(R.id.tab_bar);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Each tab is a ViewGroup whose second child is the label. The names are joined with
            // commas, for example "A,B,C".
            names.append(i == 0 ? "" : ",").append(((TextView) ((ViewGroup) tabBar.getChildAt(i)).getChildAt(1)).getText());
        }
        return names.toString();
    }

    protected static void right(TitleBar titleBar) {
        titleBar.getLlRight().performClick();
        idle();
    }

    protected static void left(TitleBar titleBar) {
        // The title bar's first child is taken as its left button.
        titleBar.getChildAt(0).performClick();
        idle();
    }

    /** Collects the views of the class under v (v included). */
    protected static <V extends View> void collect(View v, Class<V> cls, List<V> found) {
        if (cls.isInstance(v)) {
            found.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, found);
            }
        }
    }

    /** The row's holder, after laying the list out at full height. */
    protected static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        // An exact width of 1080 and a height of up to 100000 let the list lay out every row, so a
        // holder exists even for positions far below the screen. Without this,
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position);
    }

    protected static View row(RecyclerView rv, int position) {
        return holder(rv, position).itemView;
    }

    /** The title the home-screen widget shows. */
    protected static String title(int widgetId) {
        return ((TextView) widgets().getViewFor(widgetId).findViewById(R.id.tv_title)).getText().toString();
    }

    /** Taps a view of the home-screen widget. */
    protected static void tap(int widgetId, int viewId) {
        widgets().getViewFor(widgetId).findViewById(viewId).performClick();
        idle();
    }

    protected static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(app()));
    }

    /** The text of a view of the remote views (a widget list row), applied as the host applies them. */
    protected static String text(RemoteViews views, int viewId) {
        // The remote views are inflated into a throwaway FrameLayout parent in the app's context.
        return ((TextView) views.apply(app(), new FrameLayout(app())).findViewById(viewId)).getText().toString();
    }

    /** Drags row from onto row to (one step at a time) through the list's own move listener, then lets go. */
    protected static void drag(SwipeRecyclerView rv, int from, int to) throws Exception {
        // mItemTouchHelper is private in SwipeRecyclerView, so it is read by reflection; a renamed
        // field fails with NoSuchFieldException.
        Field field = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        field.setAccessible(true);
        DefaultItemTouchHelper touch = (DefaultItemTouchHelper) field.get(rv);
        // A layout pass before moving, so holders exist for both rows.
        row(rv, 0);
        // Steps one row at a time toward to, laying out again after each step. From 2 to 0 moves 2
        // onto 1, then 1 onto 0.
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            touch.getOnItemMoveListener().onItemMove(rv.findViewHolderForAdapterPosition(i),
                    rv.findViewHolderForAdapterPosition(from < to ? i + 1 : i - 1));
            idle();
            row(rv, 0);
        }
        // Reporting the idle state ends the drag, as a released finger would.
        touch.getOnItemStateChangedListener().onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE);
        idle();
    }
}
