/*
 * Exercises device transfer between two phones played by one process, one database and one file
 * system. The old phone starts an HTTP server on port 8080 and shows its address as a QR code. The
 * new phone scans that code, fetches a JSON export and a picture zip, and inserts copies of every
 * row under new ids. Because port 8080 is shared by all tests, setup waits until it is free. The
 * helpers drive the scanner result, decode the QR bitmap, probe the port and make raw HTTP
 * requests.
 */
package me.zhouzhuo810.studytool.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.google.zxing.client.android.Intents;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;
import com.zxy.tiny.core.FileKit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.zhouzhuo810.magpiex.ui.widget.TitleBar;
import me.zhouzhuo810.studytool.R;
import me.zhouzhuo810.studytool.data.db.table.DayCountTable;
import me.zhouzhuo810.studytool.data.db.table.DayCountTypeTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkPicTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTable;
import me.zhouzhuo810.studytool.data.db.table.HomeworkTypeTable;
import me.zhouzhuo810.studytool.data.db.table.LessonRowTable;
import me.zhouzhuo810.studytool.data.db.table.LessonTable;
import me.zhouzhuo810.studytool.data.db.table.NoteTable;
import me.zhouzhuo810.studytool.data.db.table.WordGroupTable;
import me.zhouzhuo810.studytool.data.db.table.WordTable;
import me.zhouzhuo810.studytool.note.AddNoteTest;
import me.zhouzhuo810.studytool.storage.StoragePaths;
import me.zhouzhuo810.studytool.view.act.AboutActivity;
import me.zhouzhuo810.studytool.view.widget.QrCodeDialog;

/**
 * The old phone's ChangeDeviceServer (port 8080, on loopback here), its QR dialog, its
 * two routes, and the new phone's restore. Every test closes the server it started (the About page
 * stops it in onDestroy) and waits until port 8080 is free again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneTransferTest extends SettingsTestBase {

    /**
     * Used both as the QR text fed to the scanner and as the base URL for direct requests, so it
     * must match the server's port.
     */
    static final String OLD_PHONE = "http://127.0.0.1:8080/";

    Application app;

    /**
     * Runs before each test: external storage is reported as mounted and both permissions the
     * transfer asks for are granted. The port wait keeps a server still shutting down from an
     * earlier test from clashing with this one.
     */
    @Before
    public void storage() {
        app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        waitUntil(() -> !portOpen());
    }

    /** The old phone starts the server and shows its address as a QR; closing it stops the server. */
    @Test
    public void oldPhoneShowsQrAndClosingStopsServer() throws Exception {
        // A leftover file is planted in the backup image folder so the test can prove that
        // stopping the server removes the whole folder.
        File backupPic = new File(StoragePaths.backupImgDir, "old.zip");
        backupPic.getParentFile().mkdirs();
        assertTrue(backupPic.createNewFile());

        AboutActivity about = startOldPhone();
        assertEquals("换机服务已开启，请使用新手机的《学习神器》扫描二维码", ShadowToast.getTextOfLatestToast());
        QrCodeDialog qr = qrDialog(about);
        waitUntil(() -> qr.getQrImageView().getDrawable() != null);
        // The QR bitmap is decoded back to text. Only the form of the address is checked, since
        // the IP is the device's own.
        String address = decode(((BitmapDrawable) qr.getQrImageView().getDrawable()).getBitmap());
        assertTrue(address, address.matches("http://[0-9.]+:8080/"));
        assertTrue(portOpen());

        qr.getDialog().cancel();
        waitUntil(() -> "换机服务已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(portOpen());
        assertFalse(new File(StoragePaths.backupImgDir).exists());
    }

    /** The new phone scans the QR, restores every row as it was and unzips the pictures where their rows point. */
    @Test
    public void newPhoneRestoresEverything() throws Exception {
        seed();
        File tinyPic = new File(FileKit.getDefaultFileCompressDirectory(), "pic.jpg");
        write(tinyPic, "picture");
        String[] notePic = new String[1];
        // Tiny compresses in the background and reports through a callback. The one-element array
        // lets the lambda publish the output path, and the test polls until it is set.
        Tiny.getInstance().source(AddNoteTest.png()).asFile().compress((FileCallback) (ok, outfile, t) -> notePic[0] = outfile);
        waitUntil(() -> notePic[0] != null);
        NoteTable photoNote = new NoteTable();
        photoNote.setTitle("photo");
        photoNote.setContent("<img>" + notePic[0] + "</img>");
        photoNote.save();
        // The server runs on the same database the new phone restores into, so every row ends up
        // twice.
        startOldPhone();

        // the scanner opened by the new-phone entry reads the old phone's QR from a picture in the album
        AboutActivity newPhone = start(AboutActivity.class, new Intent());
        newPhone.findViewById(R.id.ll_change_device).performClick();
        choose(1);
        waitUntil(() -> shadowOf(newPhone).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(newPhone).getNextStartedActivityForResult();
        // Robolectric only records the scanner intent, so the test starts CaptureActivity itself
        // from that recorded intent.
        CaptureActivity capture = start(CaptureActivity.class, scan.intent);
        ((TitleBar) capture.findViewById(R.id.title_bar)).getLlRight().performClick();
        waitUntil(() -> shadowOf(capture).peekNextStartedActivityForResult() != null);
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(CaptureActivityTest.qrPng(OLD_PHONE))));
        waitUntil(capture::isFinishing);
        // the old phone exports (and zips its pictures) at once; then the pictures are cleared, as a new phone has none
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            shadowOf(newPhone).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // The originals are deleted after the download, so the later existence checks can only
        // pass if the restore recreated the files. The && requires both deletions to succeed.
        assertTrue(new File(notePic[0]).delete() && tinyPic.delete());
        waitUntil(() -> "获取成功！".equals(ShadowToast.getTextOfLatestToast()));

        // every row is there twice now (the same database plays both phones), linked to the new parents
        assertEquals(2, LitePal.count(LessonTable.class));
        // The seeded row is created first, so "id > 1" selects the copy the restore inserted.
        LessonTable lesson = LitePal.where("id > ?", "1").find(LessonTable.class).get(0);
        assertEquals("高一", lesson.getGroupName());
        assertTrue(lesson.isFixTime());
        // The restored row is found through the restored lesson's new id, which shows child
        // foreign keys were rewritten.
        assertEquals("数学", LitePal.where("groupId = ?", lesson.getId() + "").find(LessonRowTable.class).get(0).getWeek1());
        WordGroupTable group = LitePal.where("id > ?", "1").find(WordGroupTable.class).get(0);
        assertEquals(1, group.getWordCount());
        WordTable word = LitePal.where("groupId = ?", group.getId() + "").find(WordTable.class).get(0);
        assertEquals("apple", word.getWord());
        assertTrue(word.isOk());
        HomeworkTypeTable type = LitePal.where("id > ?", "1").find(HomeworkTypeTable.class).get(0);
        HomeworkTable work = LitePal.where("workTypeId = ?", type.getId() + "").find(HomeworkTable.class).get(0);
        assertEquals(tinyPic.getAbsolutePath(), LitePal.where("workId = ?", work.getId() + "").find(HomeworkPicTable.class).get(0).getFilePath());
        // Ordered by id, the second child is the restored copy. Its parent must be a row named
        // "dir" and must differ from the original child's parent.
        List<NoteTable> children = LitePal.where("title = ?", "child").order("id").find(NoteTable.class);
        assertEquals(2, children.size());
        assertEquals("dir", LitePal.find(NoteTable.class, children.get(1).getPid()).getDirName());
        assertTrue(children.get(1).getPid() != children.get(0).getPid());
        DayCountTypeTable dayType = LitePal.where("id > ?", "1").find(DayCountTypeTable.class).get(0);
        assertEquals("考试", LitePal.where("typeId = ?", dayType.getId() + "").find(DayCountTable.class).get(0).getContent());
        // the picture zip was downloaded and unpacked beside the app's files folder
        assertEquals("picture", read(new File(app.getExternalFilesDir(null).getParentFile(), "tiny/pic.jpg")));
        NoteTable restoredNote = LitePal.where("title = ?", "photo").order("id desc").find(NoteTable.class).get(0);
        // Stripping the img tags leaves the file path stored in the restored note, which must
        // exist again.
        assertTrue(new File(restoredNote.getContent().replaceAll("</?img>", "")).exists());
        assertFalse(new File(StoragePaths.backupImgDir).exists());
    }

    /** The two routes answered by the running server, and a path outside the backup folder refused. */
    @Test
    public void serverAnswersBackupRoutes() throws Exception {
        seed();
        write(new File(FileKit.getDefaultFileCompressDirectory(), "pic.jpg"), "picture");
        startOldPhone();

        // The export nests each child table as an array, named after the child table, inside its
        // parent object. Notes nest under NoteTable in the same way.
        JSONObject export = new JSONObject(new String(get("StudyTool/v1/changeMac"), "UTF-8"));
        assertTrue(export.getBoolean("zipOk"));
        assertEquals("高一", export.getJSONArray("LessonTable").getJSONObject(0).getString("groupName"));
        assertEquals("数学", export.getJSONArray("LessonTable").getJSONObject(0).getJSONArray("LessonRowTable").getJSONObject(0).getString("week1"));
        assertEquals("apple", export.getJSONArray("WordGroupTable").getJSONObject(0).getJSONArray("WordTable").getJSONObject(0).getString("word"));
        assertEquals(1, export.getJSONArray("HomeworkTypeTable").getJSONObject(0).getJSONArray("HomeworkTable").getJSONObject(0).getJSONArray("HomeworkPicTable").length());
        assertEquals("child", export.getJSONArray("NoteTable").getJSONObject(0).getJSONArray("NoteTable").getJSONObject(0).getString("title"));
        assertEquals("考试", export.getJSONArray("DayCountTypeTable").getJSONObject(0).getJSONArray("DayCountTable").getJSONObject(0).getString("content"));

        List<String> entries = new ArrayList<>();
        // The export's fileName names the picture zip, which is fetched through the files route.
        // Entry names are relative to the storage root, such as "tiny/pic.jpg".
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(get("StudyTool/v1/files/" + export.getString("fileName"))))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                entries.add(e.getName());
            }
        }
        assertTrue(entries.toString(), entries.contains("tiny/pic.jpg"));

        // a name that climbs out of the backup folder is refused
        HttpURLConnection c = (HttpURLConnection) new URL(OLD_PHONE + "StudyTool/v1/files/..").openConnection();
        assertEquals(500, c.getResponseCode());
        try (InputStream err = c.getErrorStream()) {
            assertEquals("Invalid file name: ..", new String(err.readAllBytes(), "UTF-8"));
        }
    }

    /**
     * The new phone takes only the app's own QR (http://...:8080/) and says when the old phone cannot
     * be reached; the old phone without the storage permission starts no server.
     */
    @Test
    public void transferRefusals() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        // Port 8088 is not the app's port, so the scanned text fails the format check before any
        // network call.
        scanned(about, "http://127.0.0.1:8088/");
        assertEquals("二维码格式不正确，请扫描《学习神器》生成的二维码", ShadowToast.getTextOfLatestToast());

        // nothing listens on port 8080
        scanned(about, OLD_PHONE);
        waitUntil(() -> "网络异常，请保证新、旧手机连接同一个WIFI~".equals(ShadowToast.getTextOfLatestToast()));

        // The permission is revoked and the permission prompt is denied. Choosing the old-phone
        // entry must then show the refusal toast and leave port 8080 closed.
        shadowOf(app).denyPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        bindPermissionBridge();
        about.findViewById(R.id.ll_change_device).performClick();
        choose(0);
        refuse();
        waitUntil(() -> "拒绝存储权限将无法完成一键换机功能".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(portOpen());
    }

    /** The new-phone entry opens the scanner, which hands back the text of the scanned QR. */
    private static void scanned(AboutActivity about, String qr) {
        about.findViewById(R.id.ll_change_device).performClick();
        choose(1);
        waitUntil(() -> shadowOf(about).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult scan = shadowOf(about).getNextStartedActivityForResult();
        // Besides the target class, the request code must be IntentIntegrator.REQUEST_CODE, since
        // the About screen matches on it when the result comes back.
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
        // The scanned text is delivered the way the scanner returns it: under Intents.Scan.RESULT
        // in an intent with the scan action.
        shadowOf(about).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent(Intents.Scan.ACTION).putExtra(Intents.Scan.RESULT, qr));
    }

    private AboutActivity startOldPhone() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        about.findViewById(R.id.ll_change_device).performClick();
        choose(0);
        // The QR dialog is added under the tag "AboutActivity", and its presence marks the server
        // as started.
        waitUntil(() -> about.getSupportFragmentManager().findFragmentByTag("AboutActivity") != null);
        return about;
    }

    private static QrCodeDialog qrDialog(AboutActivity about) {
        return (QrCodeDialog) about.getSupportFragmentManager().findFragmentByTag("AboutActivity");
    }

    /**
     * Copies the bitmap's ARGB pixels into a luminance source and binarizes them for QRCodeReader.
     * If no code is found, zxing throws instead of returning null.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    static boolean portOpen() {
        // A connection only succeeds while something listens on the port. Any exception, refused
        // or otherwise, counts as closed.
        try (Socket s = new Socket("127.0.0.1", 8080)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static byte[] get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(OLD_PHONE + path).openConnection();
        // A non-200 status fails here, before any body is read. The body is then copied in 8 KB
        // chunks.
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void write(File f, String text) throws Exception {
        // Creates the parent folders first, because the Tiny folder may not exist yet in a fresh
        // test environment.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    private static String read(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** One row of every table the backup carries, with its children. */
    private static void seed() {
        // Every parent is saved before its children, because save assigns the id the children copy
        // into groupId, workTypeId, pid or typeId. The word count is set by hand to match the one
        // word.
        LessonTable lesson = new LessonTable();
        lesson.setGroupName("高一");
        lesson.setFixTime(true);
        lesson.save();
        LessonRowTable row = new LessonRowTable();
        row.setGroupId(lesson.getId());
        row.setPeriod("8:00");
        row.setWeek1("数学");
        row.save();
        WordGroupTable group = new WordGroupTable();
        group.setGroupName("CET4");
        group.setWordCount(1);
        group.save();
        WordTable word = new WordTable();
        word.setGroupId(group.getId());
        word.setWord("apple");
        word.setOk(true);
        word.save();
        HomeworkTypeTable type = new HomeworkTypeTable();
        type.setName("数学");
        type.save();
        HomeworkTable work = new HomeworkTable();
        work.setWorkTypeId(type.getId());
        work.setContent("p1");
        work.save();
        HomeworkPicTable pic = new HomeworkPicTable();
        pic.setWorkId(work.getId());
        // The path points at tiny/pic.jpg in Tiny's folder. Tests that need the picture to exist
        // write that file themselves.
        pic.setFilePath(new File(FileKit.getDefaultFileCompressDirectory(), "pic.jpg").getAbsolutePath());
        pic.save();
        NoteTable dir = new NoteTable();
        dir.setDir(true);
        dir.setDirName("dir");
        dir.save();
        NoteTable child = new NoteTable();
        child.setPid(dir.getId());
        child.setTitle("child");
        child.save();
        DayCountTypeTable dayType = new DayCountTypeTable();
        dayType.setName("生活");
        dayType.save();
        DayCountTable day = new DayCountTable();
        day.setTypeId(dayType.getId());
        day.setContent("考试");
        day.save();
    }
}
