/*
 * Small file helpers: size text, turning a picked Uri back into a path, and sharing files through
 * the app's FileProvider under AUTHORITY. Both FileProvider calls need the file to sit inside a
 * path that provider is set up to share; otherwise getUriForFile throws IllegalArgumentException.
 */
package me.zhouzhuo810.studytool.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.DecimalFormat;

import me.zhouzhuo810.magpiex.utils.ContextUtil;

public class FileUtils {

    private static final String AUTHORITY = "me.zhouzhuo810.studytool.fileprovider";

    /**
     * e.g. 512 gives "512B", 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit starts at 1024 of the unit below, so 1048576 gives "1.00MB". Negative sizes
        // fall into the bytes branch. The decimal separator follows the default locale.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * A file Uri gives its path; a content Uri the path the media store has for it, or null.
     */
    public static String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Any other scheme, including file or no scheme at all, returns the Uri's path.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = ContextUtil.getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            try {
                // Only the first row counts; a null DATA value also gives null.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        }
        return uri.getPath();
    }

    public static Uri getUriForPath(String path) {
        return FileProvider.getUriForFile(ContextUtil.getContext(), AUTHORITY, new File(path));
    }

    /**
     * Sends the file to QQ's share screen.
     */
    public static void shareFileToQq(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, file));
        // The receiving app can read the content Uri only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the target screen cannot be started, a toast is shown instead of throwing.
            Toast.makeText(activity.getApplicationContext(), "你好像没有安装手机QQ", Toast.LENGTH_SHORT).show();
        }
    }
}
