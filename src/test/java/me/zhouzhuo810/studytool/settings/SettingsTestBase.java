package me.zhouzhuo810.studytool.settings;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared steps of the settings tests: the backend stand-in for each test, screens destroyed after
 * the test (AboutActivity's onDestroy stops its phone-transfer server), list dialogs, rows, and
 * waiting for Rx io work.
 */
abstract class SettingsTestBase {

    BackendServer backend;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(0);
        backend.start();
        System.setProperty("studytool.api", backend.getUrl());
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        idle();
        backend.stop();
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (Rx io work, the server thread), up to 5 s. */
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

    /**
     * The user refuses the permissions: binds AndPermission's bridge service before the request,
     * then {@code step} makes the request and the system dialog the bridge opened is answered "deny".
     */
    static void refusePermissions(Runnable step) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent().setAction(AndPermission.bridgeAction(app, null)).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(bind));
        step.run();
        Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = shadowOf(app).getNextStartedActivity()) != null
                && asked[0].getComponent().getClassName().equals(BridgeActivity.class.getName()));
        BridgeActivity bridge = Robolectric.buildActivity(BridgeActivity.class, asked[0]).setup().get();
        String[] permissions = shadowOf(bridge).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[permissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode, permissions, results);
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the list dialog. */
    static void choose(int position) {
        ListView lv = ((AlertDialog) dialog()).getListView();
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position);
    }
}
