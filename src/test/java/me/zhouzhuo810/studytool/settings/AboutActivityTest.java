/*
 * Robolectric tests of the About screen and the actions behind its rows. The first test seeds
 * files in the Tiny compression folder, some of them referenced by database rows. It then checks
 * the cache size, that clearing keeps the referenced files, and the intents started for FAQ,
 * rating, update check, app sharing and joining a QQ group. The second test reads the database
 * back through the FileProvider URI the screen sends. The third shows that without the storage
 * permission nothing is measured or deleted. The helpers write fixed-size files and read a
 * TextView's text.
 */
package me.zhouzhuo810.studytool.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.bugly.beta.Beta;
import com.zxy.tiny.core.FileKit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.act.WebActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AboutActivityTest extends SettingsTestBase {

    /** Version, clear cache, FAQ, rate, check for updates, share the app, join a QQ group. */
    @Test
    public void aboutPageActions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Three files of 10, 20 and 2048 bytes. Only the last is unreferenced, so the shown cache
        // size is 2048 / 1024 = 2.00KB. The two referenced files are counted as in use, one
        // through a HomeworkPicTable path and one through an img src in note content.
        File pic = file("pic.jpg", 10);
        File notePic = file("note.jpg", 20);
        File junk = file("junk.jpg", 2048);
        HomeworkPicTable picRow = new HomeworkPicTable();
        picRow.setFilePath(pic.getAbsolutePath());
        picRow.save();
        NoteTable note = new NoteTable();
        note.setContent("<img src=\"" + notePic.getAbsolutePath() + "\"/>");
        note.save();

        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("Version 1.0", text(about, R.id.tv_version));
        assertEquals("2.00KB", text(about, R.id.tv_cache_size));

        // Clearing deletes only the unreferenced file and then blanks the size text rather than
        // showing zero.
        about.findViewById(R.id.ll_clear_cache).performClick();
        assertFalse(junk.exists());
        assertTrue(pic.exists() && notePic.exists());
        assertEquals("", text(about, R.id.tv_cache_size));
        assertEquals("清理成功~", ShadowToast.getTextOfLatestToast());

        about.findViewById(R.id.ll_question).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(backend.getUrl() + "AndCode/question.html", web.getStringExtra("url"));

        about.findViewById(R.id.ll_remark).performClick();
        // The rating intent is read from the application's shadow, not the activity's, so it is
        // recorded there.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=me.zhouzhuo810.studytool", market.getDataString());

        // The counter is compared before and after the click, so checks made earlier in the same
        // run do not affect the assertion.
        int checks = Beta.checkCount;
        about.findViewById(R.id.ll_check_update).performClick();
        assertEquals(checks + 1, Beta.checkCount);

        about.findViewById(R.id.ll_share_app).performClick();
        // The share intent is started asynchronously, so the test polls until one is queued.
        waitUntil(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the fixed recommendation suffix is checked; what comes before it in the text is not
        // pinned down.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n推荐一个好用的学习工具《学习神器》：课程表、背单词、作业、笔记、倒数日都在这里。"));

        about.findViewById(R.id.ll_advice).performClick();
        waitUntil(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        choose(1);
        Intent qq = shadowOf(about).getNextStartedActivity();
        // The group link is a QQ open-SDK URL whose inner url parameter is percent-encoded, so
        // "&k=" appears as "%26k%3D" before the key.
        assertTrue(qq.getDataString(), qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString().endsWith("%26k%3Dstudytool-group-key-2"));
    }

    /** The database file goes to QQ through the FileProvider address, which opens that file. */
    @Test
    public void sendsDatabaseToQq() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = start(AboutActivity.class, new Intent());
        about.findViewById(R.id.ll_share_db).performClick();
        Intent send = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mobileqq", send.getComponent().getPackageName());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("me.zhouzhuo810.studytool.fileprovider", uri.getAuthority());
        // Bytes are counted one at a time through the content resolver. Matching the database
        // file's length shows the URI opens that file.
        File db = new File(LitePal.getDatabase().getPath());
        long size = 0;
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            while (in.read() != -1) {
                size++;
            }
        }
        assertEquals(db.length(), size);
    }

    /** Without the storage permission the cache is neither measured nor cleared. */
    @Test
    public void clearCacheNeedsStoragePermission() throws Exception {
        // No permission is granted in this test, so the 2048-byte file must survive and the size
        // text stays empty.
        File junk = file("junk.jpg", 2048);
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals("", text(about, R.id.tv_cache_size));
        about.findViewById(R.id.ll_clear_cache).performClick();
        assertTrue(junk.exists());
        // Null means no toast was shown at all, not even an error.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    private static File file(String name, int size) throws Exception {
        // Files go into Tiny's default compression directory, the folder whose size and contents
        // the About screen works on. The content is size zero bytes.
        File f = new File(FileKit.getDefaultFileCompressDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static String text(AboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
