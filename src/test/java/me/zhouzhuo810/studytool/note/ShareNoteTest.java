/*
 * Drives the note share dialog under Robolectric and checks what each share option produces. A
 * fake QQ activity that accepts text and image sends is registered first, so the share code finds
 * a target. An existing note is then shared to QQ as text and as a picture. A new note is shared
 * through the system chooser and saved as a picture. Each step taps the share row, picks an option
 * by index and reads the resulting intent, toast or broadcast from the shadows.
 */
package me.zhouzhuo810.studytool.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.view.act.note.AddNoteActivity;
import me.zhouzhuo810.studytool.view.act.note.EditNoteActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareNoteTest extends NoteTestBase {

    /** Share the note as text and as a picture to QQ, to another app, and save it to the gallery. */
    @Test
    public void shareNote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Saving a picture to the gallery writes to external storage, so the permission is granted
        // before any share runs.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        send.addDataType("image/*");
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, send);

        // The content holds two ordered-list lines around an image whose file does not exist. The
        // text share must number the lines and drop the image line: "ol、 a" becomes "1、a", the
        // image line is gone, and "ol、 b" becomes "2、b", joined by a blank line.
        long id = note(0, "t", "ol、 a\n<img>/gone.png</img>\nol、 b", 1).getId();
        EditNoteActivity edit = start(EditNoteActivity.class, new Intent().putExtra("noteId", id));
        tapForDialog(edit.findViewById(R.id.rl_share));
        choose(0);
        Intent text = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", text.getPackage());
        assertEquals("1、a\n\n2、b", text.getStringExtra(Intent.EXTRA_TEXT));

        tapForDialog(edit.findViewById(R.id.rl_share));
        // Option 4 shares a rendered picture, sent through the app's FileProvider with a read
        // grant so QQ can open it.
        choose(4);
        Intent image = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", image.getPackage());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("me.zhouzhuo810.studytool.fileprovider", uri.getAuthority());
        assertTrue((image.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The URI's last path segment is looked up in the external cache dir, and a positive
        // decoded width shows a real image was written there.
        File picture = new File(edit.getExternalCacheDir(), uri.getLastPathSegment());
        assertTrue(BitmapFactory.decodeFile(picture.getPath()).getWidth() > 0);

        AddNoteActivity add = start(AddNoteActivity.class, new Intent());
        ((EditText) add.findViewById(R.id.et_content)).setText("milk");
        tapForDialog(add.findViewById(R.id.rl_share));
        choose(3);
        Intent chooser = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("milk", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        tapForDialog(add.findViewById(R.id.rl_share));
        // The success toast is a six-character prefix followed by the saved path, so substring(6)
        // gives the file. The first recorded broadcast must be the media-scanner request for that
        // file.
        choose(8);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("成功保存到 "));
        assertTrue(new File(toast.substring(6)).length() > 0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
