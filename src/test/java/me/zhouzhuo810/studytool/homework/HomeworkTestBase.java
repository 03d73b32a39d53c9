package me.zhouzhuo810.studytool.homework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import me.zhouzhuo.zzimagebox.ZzImageBox;
import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import stubs.calendar.CalendarProviderStandIn;

/**
 * Shared steps of the homework tests: the calendar stand-in, screens destroyed after the test,
 * runtime permissions (granted, or refused through AndPermission's own bridge), the app's dialogs,
 * the time picker's wheels, list rows and drags, picture files.
 */
abstract class HomeworkTestBase {

    static final String[] CALENDAR = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    static final String[] CAMERA = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void registerCalendar() {
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar");
    }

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

    /** The user comes back to a screen another one covered (it pauses and resumes). */
    void comeBack(Activity activity) {
        for (ActivityController<?> c : started) {
            if (c.get() == activity) {
                c.pause().resume();
            }
        }
        idle();
    }

    /** Starts the screen the activity asked for last, with the intent it used. */
    <T extends Activity> T startNext(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + next);
        }
        return start(cls, next);
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void grant(String... permissions) {
        shadowOf(app()).grantPermissions(permissions);
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Idles the main looper until the condition holds (permission checks, compression), up to 5 s. */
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
     * Binds AndPermission's bridge service for the next request; {@link #refuse} then answers the
     * system's permission dialog with "deny".
     */
    static void bindPermissionBridge() {
        Intent bind = new Intent().setAction(AndPermission.bridgeAction(app(), null)).setPackage(app().getPackageName());
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app(), BridgeService.class),
                Robolectric.setupService(BridgeService.class).onBind(bind));
    }

    /** The user refuses every permission in the system dialog AndPermission's bridge opened. */
    void refuse() {
        Intent[] asked = new Intent[1];
        waitUntil(() -> (asked[0] = shadowOf(app()).getNextStartedActivity()) != null);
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

    /** Waits until a shown dialog holds the view (after AndPermission's own wait dialog). */
    static void waitForDialog(int viewId) {
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(viewId) != null);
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

    static void right(TitleBar titleBar) {
        titleBar.getLlRight().performClick();
        idle();
    }

    static void left(TitleBar titleBar) {
        titleBar.getChildAt(0).performClick();
        idle();
    }

    /** Turns the open time picker's wheels (year, month, day, hour, minute) to the time and taps ok; returns it. */
    static long pickTime(Calendar time) {
        Dialog picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        picker.findViewById(R.id.tv_ok).performClick();
        idle();
        return time.getTimeInMillis();
    }

    private static void collect(View v, List<NumberPicker> wheels) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels);
            }
        }
    }

    static Calendar inHours(int hours) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags row from onto row to (one step at a time) through the list's own move listener, then lets go. */
    static void drag(SwipeRecyclerView rv, int from, int to) throws Exception {
        Field field = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        field.setAccessible(true);
        DefaultItemTouchHelper touch = (DefaultItemTouchHelper) field.get(rv);
        row(rv, 0);
        for (int i = from; i != to; i += from < to ? 1 : -1) {
            touch.getOnItemMoveListener().onItemMove(rv.findViewHolderForAdapterPosition(i),
                    rv.findViewHolderForAdapterPosition(from < to ? i + 1 : i - 1));
            idle();
            row(rv, 0);
        }
        touch.getOnItemStateChangedListener().onSelectedChanged(null, androidx.recyclerview.widget.ItemTouchHelper.ACTION_STATE_IDLE);
        idle();
    }

    /** The titles of the calendar events the stand-in holds. */
    static List<String> calendarEvents() {
        List<String> titles = new ArrayList<>();
        try (Cursor c = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    static String reminderTitle(long workId) {
        return "《学习神器》作业提醒-" + workId;
    }

    /** Taps the add tile of the picture box and picks camera (0) or album (1). */
    static void addPicture(ZzImageBox box, int source) {
        box.getChildAt(box.getChildCount() - 1).performClick();
        idle();
        choose(source);
    }

    /** Waits for the screen's next request for a result (after the permission check). */
    static ShadowActivity.IntentForResult nextForResult(Activity act) {
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        // plain starts are listed too (request code -1): skip them
        waitUntil(() -> (r[0] = shadowOf(act).getNextStartedActivityForResult()) != null && r[0].requestCode >= 0);
        return r[0];
    }

    /** Adds a picture through the album (storage granted): the picker hands back a picture file. */
    static void addFromAlbum(Activity act, ZzImageBox box, String name) throws Exception {
        addPicture(box, 1);
        ShadowActivity.IntentForResult chooser = nextForResult(act);
        File album = picture(new File(act.getCacheDir(), "album/" + name));
        int before = box.getAllImages().size();
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        waitUntil(() -> box.getAllImages().size() == before + 1);
    }

    /** A small real picture file, as the album or the camera leaves one. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static HomeworkTypeTable type(String name, long createTime) {
        HomeworkTypeTable t = new HomeworkTypeTable();
        t.setName(name);
        t.setCreateTime(createTime);
        t.setDelete(false);
        t.save();
        return t;
    }

    static HomeworkTable work(long typeId, String subject, String content, long createTime) {
        HomeworkTable w = new HomeworkTable();
        w.setWorkTypeId(typeId);
        w.setSubject(subject);
        w.setContent(content);
        w.setCreateTime(createTime);
        w.setDelete(false);
        w.save();
        return w;
    }
}
