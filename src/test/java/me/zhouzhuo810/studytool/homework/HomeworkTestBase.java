/*
 * Shared steps for the homework tests, built on AppTestBase. Before each test a calendar content
 * provider is registered. The static helpers then drive the time picker, read event titles, create
 * real PNG files, feed pictures into a ZzImageBox through activity results and seed category and
 * homework rows with LitePal. They act on whatever dialog or activity is current, so a caller must
 * first open the right screen or menu. The waiting helpers poll with waitUntil instead of assuming
 * pending work has run.
 */
package me.zhouzhuo810.studytool.homework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.NumberPicker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import me.zhouzhuo.zzimagebox.ZzImageBox;
import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import stubs.calendar.CalendarProviderStandIn;

/**
 * Shared steps of the homework tests: the calendar stand-in, screens destroyed after the test,
 * runtime permissions (granted, or refused through AndPermission's own bridge), the app's dialogs,
 * the time picker's wheels, list rows and drags, picture files.
 */
abstract class HomeworkTestBase extends AppTestBase {

    /**
     * CALENDAR and STORAGE are granted in single calls by the tests; CAMERA also carries
     * WRITE_EXTERNAL_STORAGE.
     */
    static final String[] CALENDAR = {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    static final String[] CAMERA = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void registerCalendar() {
        // Registered under the authority "com.android.calendar", which
        // CalendarContract.Events.CONTENT_URI uses, so both the screens' calendar writes and
        // calendarEvents' query reach CalendarProviderStandIn.
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar");
    }

    /** Waits until a shown dialog holds the view (after AndPermission's own wait dialog). */
    static void waitForDialog(int viewId) {
        // Every poll checks for null, showing and the view, because the first dialog shown may be
        // a different one.
        waitUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(viewId) != null);
    }

    /** Turns the open time picker's wheels (year, month, day, hour, minute) to the time and taps ok; returns it. */
    static long pickTime(Calendar time) {
        Dialog picker = dialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // Wheels are gathered in view-tree order and set in that order as year, month, day, hour,
        // minute.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // Calendar.MONTH counts from 0, so 1 is added; March is 2 in Calendar and 3 on the wheel.
        int[] values = {time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        picker.findViewById(R.id.tv_ok).performClick();
        idle();
        // Returns the requested time, not what the screen stored; callers compare the two by
        // minute.
        return time.getTimeInMillis();
    }

    static Calendar inHours(int hours) {
        Calendar c = Calendar.getInstance();
        // For example, at 10:25:37.412, inHours(2) gives 12:25:00.000; a negative count gives a
        // past time.
        c.add(Calendar.HOUR_OF_DAY, hours);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** The titles of the calendar events the stand-in holds. */
    static List<String> calendarEvents() {
        List<String> titles = new ArrayList<>();
        // The projection holds only TITLE, so column 0 of each row is the title.
        try (Cursor c = app().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    static String reminderTitle(long workId) {
        // The event title expected for a homework id; for id 7 it is this prefix followed by 7.
        return "《学习神器》作业提醒-" + workId;
    }

    /** Taps the add tile of the picture box and picks camera (0) or album (1). */
    static void addPicture(ZzImageBox box, int source) {
        // The last child is the add tile, after any image tiles.
        box.getChildAt(box.getChildCount() - 1).performClick();
        idle();
        choose(source);
    }

    /** Waits for the screen's next request for a result (after the permission check). */
    static ShadowActivity.IntentForResult nextForResult(Activity act) {
        // A one-element array lets the lambda keep the intent it matched.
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
        // Counted after the picker has opened, so the wait targets exactly one more image.
        int before = box.getAllImages().size();
        // The result's data Uri points at the generated file, as an album picker hands back a
        // chosen picture.
        shadowOf(act).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(album)));
        waitUntil(() -> box.getAllImages().size() == before + 1);
    }

    /** A small real picture file, as the album or the camera leaves one. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        // A 64x48 solid red PNG, a small but real image that can be decoded and compressed.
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
        // save assigns the id that the tests pass on as typeId or look rows up by.
        t.save();
        return t;
    }

    /**
     * createTime sets the list order in the tests: the larger value is shown first.
     */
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
