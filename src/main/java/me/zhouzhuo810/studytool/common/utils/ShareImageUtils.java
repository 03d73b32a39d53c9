/*
 * Turns an editor's content into a JPEG and writes it either to a cache folder or to a public
 * pictures folder, naming each file with a random name from createUuid. renderEditTextToBitmap
 * must run after the view is laid out, since Bitmap.createBitmap throws when the width or height
 * is zero. Both save methods go through saveBitmap and return null when the write fails.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class ShareImageUtils {

    /**
     * A random name without dashes, for new files.
     */
    public static String createUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Draws the whole text of the editor, not only its visible part, on white.
     */
    public static Bitmap renderEditTextToBitmap(Activity activity, EditText editText) {
        int height = editText.getHeight();
        if (editText.getLayout() != null) {
            // Text longer than the view is measured by its layout plus vertical padding. Example:
            // a 300 px view holding a 900 px layout with 20 px padding on each side gives a 940 px
            // bitmap.
            height = Math.max(height, editText.getLayout().getHeight() + editText.getPaddingTop() + editText.getPaddingBottom());
        }
        Bitmap bitmap = Bitmap.createBitmap(editText.getWidth(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.translate(-editText.getScrollX(), -editText.getScrollY());
        editText.draw(canvas);
        return bitmap;
    }

    /**
     * Saves into the app's (external) cache folder; returns the file's path, or null on failure.
     */
    public static String saveBitmapToCache(Activity activity, Bitmap bitmap) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null, and the next check covers that case.
            dir = activity.getExternalCacheDir();
        }
        if (dir == null) {
            dir = activity.getCacheDir();
        }
        return saveBitmap(bitmap, new File(dir, createUuid() + ".jpg"));
    }

    /**
     * Saves into Pictures/StudyTool and tells the gallery; returns the file's path, or null on
     * failure.
     */
    public static String saveBitmapToPictures(Activity activity, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StudyTool");
        // The result of mkdirs is not checked; a folder that cannot be used shows up as the
        // IOException in saveBitmap, which returns null.
        dir.mkdirs();
        String path = saveBitmap(bitmap, new File(dir, createUuid() + ".jpg"));
        if (path != null) {
            // The scan broadcast lets the gallery pick up the new file, and it is sent only when
            // the write succeeded.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
        return path;
    }

    private static String saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
            // The stream is closed before the path is returned, whether or not compress threw.
            return file.getAbsolutePath();
        } catch (IOException e) {
            // A FileNotFoundException from opening the file is also an IOException, so a missing
            // folder ends up here and null is returned.
            e.printStackTrace();
            return null;
        }
    }
}
