/*
 * Covers app start: MyApp's setup, the hand-off from Splash to MainActivity, the default and saved
 * tab layouts, and exiting with two back presses. A smoke test also opens every activity with the
 * extras its callers supply. Screens are built with Robolectric.buildActivity(...).setup(), which
 * runs create through resume. Started intents come from shadowOf(...).getNextStartedActivity(),
 * because Robolectric records them without launching them. shownTab finds the selected fragment in
 * the main container. LitePal rows are saved before any screen that needs their ids.
 */
package me.zhouzhuo810.studytool.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.File;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.utils.SpUtils;
import me.zhouzhuo810.studytool.MyApp;
import me.zhouzhuo810.studytool.AppTestBase;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.api.Api;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.note.NoteListFragment;
import me.zhouzhuo810.studytool.note.TableManageFragment;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.act.MainActivity;
import me.zhouzhuo810.studytool.view.act.MultiImagePreviewActivity;
import me.zhouzhuo810.studytool.view.act.WebActivity;
import me.zhouzhuo810.studytool.view.act.day.AddDayCountActivity;
import me.zhouzhuo810.studytool.view.act.day.DayTypeManageActivity;
import me.zhouzhuo810.studytool.view.act.day.EditDayCountActivity;
import me.zhouzhuo810.studytool.view.act.donate.DonateActivity;
import me.zhouzhuo810.studytool.view.act.donate.DonateSubmitActivity;
import me.zhouzhuo810.studytool.view.act.homework.AddHomeworkActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeWorkActivity;
import me.zhouzhuo810.studytool.view.act.homework.HomeworkDetailsActivity;
import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;
import me.zhouzhuo810.studytool.view.act.note.EditNoteActivity;
import me.zhouzhuo810.studytool.view.act.note.NoteActivity;
import me.zhouzhuo810.studytool.view.act.table.TableManageActivity;
import me.zhouzhuo810.studytool.view.act.word.AddWordActivity;
import me.zhouzhuo810.studytool.view.act.word.EditWordActivity;
import me.zhouzhuo810.studytool.view.act.word.MemoryRecordActivity;
import me.zhouzhuo810.studytool.view.act.word.MemoryWordActivity;
import me.zhouzhuo810.studytool.view.act.word.ShareWordGroupListActivity;
import me.zhouzhuo810.studytool.view.act.word.ShareWordListActivity;
import me.zhouzhuo810.studytool.view.act.word.WordListActivity;
import me.zhouzhuo810.studytool.view.act.word.WordSettingActivity;
import me.zhouzhuo810.studytool.view.act.SplashActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestBase {

    /** The start chain: set-up, Splash -> Main, six tabs, tab 0 shown, back twice exits. */
    @Test
    public void appStartsIntoMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The runner creates the application class named in the manifest, so MyApp's onCreate has
        // already run.
        assertTrue(app instanceof MyApp);
        // The database opens and starts with no lesson rows.
        assertEquals(0, LitePal.count(LessonRowTable.class));
        // Start-up must create the "study_tool" channel. If it is missing, getNotificationChannel
        // returns null and the next line throws.
        NotificationChannel channel = ((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotificationChannel("study_tool");
        assertEquals(app.getString(R.string.app_name), channel.getName().toString());
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        // The id must be exactly 13 digits. The id is passed as the assertion message, so a
        // failure shows its value.
        assertTrue(deviceId, deviceId.matches("\\d{13}"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        // Splash must ask for MainActivity and finish itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent from Splash is passed on, so MainActivity gets whatever extras Splash set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        // With no saved ids, all six modules show in their default order.
        assertEquals("课程表,单词,作业,笔记,倒数日,设置", tabNames(main));
        // The first tab, 课程表, is the one selected at start.
        assertTrue(shownTab(main) instanceof TableManageFragment);

        // The first back press only warns with a toast; the second press, made right after it,
        // finishes the activity.
        main.onBackPressed();
        assertEquals("再按一次退出App", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The device id is made once; a second start keeps it. The tabs follow sp_opened_tab_ids by position. */
    @Test
    public void secondStartKeepsDeviceIdAndTabsFollowSavedIds() {
        String deviceId = SpUtils.getString("sp_key_of_device_id");
        // Running onCreate again repeats app setup on the same preferences. The id must not
        // change, so setup makes an id only when none is stored.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(deviceId, SpUtils.getString("sp_key_of_device_id"));

        // The ids 3,0,5 give 笔记, 课程表 and 设置 in that listed order, so the saved order, not the id
        // order, drives the tabs.
        SpUtils.putString("sp_opened_tab_ids", "3,0,5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals("笔记,课程表,设置", tabNames(main));
        // The first listed id (3) picks the tab that is shown at start.
        assertTrue(shownTab(main) instanceof NoteListFragment);
        ((ViewGroup) main.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        idle();
        assertTrue(shownTab(main) instanceof TableManageFragment);
    }

    /** Every Activity of the manifest opens with the extras its callers give it and shows its layout. */
    @Test
    public void everyScreenOpens() throws Exception {
        // The backend is started before any screen opens.
        backend();
        Application app = RuntimeEnvironment.getApplication();
        // Each parent row is saved before its child, because LitePal assigns the id on save and
        // the child stores that id as its group, pid, work type or type.
        WordGroupTable group = new WordGroupTable();
        group.setGroupName("group");
        group.save();
        WordTable word = new WordTable();
        word.setWord("apple");
        word.setGroupId(group.getId());
        word.save();
        NoteTable dir = new NoteTable();
        dir.setDir(true);
        dir.setDirName("dir");
        dir.save();
        NoteTable note = new NoteTable();
        note.setTitle("note");
        note.setContent("text");
        note.setPid(dir.getId());
        note.save();
        HomeworkTypeTable workType = new HomeworkTypeTable();
        workType.setName("math");
        workType.save();
        HomeworkTable homework = new HomeworkTable();
        homework.setContent("page 1");
        homework.setWorkTypeId(workType.getId());
        homework.save();
        DayCountTypeTable dayType = new DayCountTypeTable();
        dayType.setName("life");
        dayType.save();
        DayCountTable day = new DayCountTable();
        day.setContent("exam");
        day.setTypeId(dayType.getId());
        day.setTargetTime(System.currentTimeMillis());
        day.save();
        // The path names a file that is never created, so the preview screen must open on a
        // missing image; the error picture extra is supplied for that case.
        ArrayList<String> images = new ArrayList<>();
        images.add(new File(app.getCacheDir(), "missing.jpg").getAbsolutePath());

        // One intent per activity. Order does not matter, because each screen is built, checked
        // and destroyed before the next one starts.
        Intent[] intents = {
                new Intent(app, MainActivity.class),
                new Intent(app, AboutActivity.class),
                new Intent(app, WebActivity.class).putExtra("url", Api.baseUrl() + "AndCode/" + app.getString(R.string.question_url)),
                new Intent(app, MultiImagePreviewActivity.class).putExtra("img_pre_multi_pic_url", images)
                        .putExtra("img_pre_multi_pic_position", 0).putExtra("img_pre_error_pic", R.mipmap.image),
                new Intent(app, AddDayCountActivity.class).putExtra("typeId", dayType.getId()),
                new Intent(app, EditDayCountActivity.class).putExtra("dayId", day.getId()),
                new Intent(app, DayTypeManageActivity.class),
                new Intent(app, ShareWordGroupListActivity.class),
                new Intent(app, ShareWordListActivity.class).putExtra("groupId", "1").putExtra("groupName", "shared"),
                new Intent(app, MemoryWordActivity.class).putExtra("wordId", word.getId()),
                new Intent(app, MemoryRecordActivity.class).putExtra("wordId", word.getId()),
                new Intent(app, EditWordActivity.class).putExtra("wordId", word.getId()),
                new Intent(app, WordSettingActivity.class),
                new Intent(app, AddWordActivity.class).putExtra("groupId", group.getId()).putExtra("isOk", false),
                new Intent(app, WordListActivity.class).putExtra("groupId", group.getId()).putExtra("groupName", "group"),
                new Intent(app, DonateActivity.class),
                new Intent(app, DonateSubmitActivity.class),
                new Intent(app, AddNoteActivity.class).putExtra("pid", dir.getId()),
                new Intent(app, NoteActivity.class).putExtra("pid", dir.getId()).putExtra("dirName", "dir"),
                new Intent(app, EditNoteActivity.class).putExtra("noteId", note.getId()),
                new Intent(app, HomeWorkActivity.class).putExtra("typeId", workType.getId()).putExtra("typeName", "math"),
                new Intent(app, HomeworkDetailsActivity.class).putExtra("tableId", homework.getId()),
                new Intent(app, AddHomeworkActivity.class).putExtra("typeId", workType.getId()),
                new Intent(app, TableManageActivity.class),
                new Intent(app, CaptureActivity.class).putExtra("title", "scan"),
        };
        for (Intent intent : intents) {
            // The short class name is used only in assertion messages.
            String name = intent.getComponent().getShortClassName();
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            idle();
            // A screen that finishes itself during setup, for example over a missing extra, fails
            // here with its name.
            assertFalse(name + " finished", screen.get().isFinishing());
            // android.R.id.content is the frame that setContentView fills, so zero children means
            // the screen set no layout.
            assertTrue(name + " shows no layout", ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildCount() > 0);
            // Tearing down in lifecycle order runs each onDestroy before the next screen starts;
            // AboutActivity, for example, stops its server there.
            screen.pause().stop().destroy();
        }
    }

    /**
     * Tab fragments share fgm_container, and the ones not selected are hidden, so the first
     * fragment there that is not hidden is the selected tab. Returns null when there is none.
     */
    private static Fragment shownTab(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fgm_container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }
}
