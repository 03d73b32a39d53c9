/*
 * Lets the user pick files and copies each picked item into the app's cache directory. The calls
 * must come in order: openChooser sends the chooser intent, the host activity forwards its
 * onActivityResult here, and getFiles then returns the copied files. The files array is shared
 * state that every matching result replaces, cancelled ones included.
 */
package me.zhouzhuo810.studytool.view.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the system chooser for files of one type (the album for "image/*") and turns the picked
 * items into local files the callers can compress or copy.
 */
public class FilePathPicker {

    /**
     * Marks results as this picker's own, so the host's other request codes must not be 43.
     */
    private static final int REQUEST_CODE_CHOOSE = 43;

    private final Activity activity;
    /**
     * Starts as an empty array, so getFiles never returns null, even before any pick.
     */
    private File[] files = new File[0];

    public FilePathPicker(Activity activity) {
        this.activity = activity;
    }

    public void openChooser(String mimeType, String title, boolean allowMultiple, boolean localOnly) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, localOnly);
        activity.startActivityForResult(Intent.createChooser(intent, title), REQUEST_CODE_CHOOSE);
    }

    /**
     * Returns false for a result that is not this picker's. A cancelled pick leaves no files.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CHOOSE) {
            return false;
        }
        List<Uri> uris = new ArrayList<>();
        // A cancel or a null intent leaves uris empty, so files becomes an empty array below.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            // A multi-select result arrives as ClipData and is read first. A single pick comes
            // only through getData.
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<File> picked = new ArrayList<>();
        for (Uri uri : uris) {
            // The index is the number of items copied so far, not the list position. For example,
            // if the second of three items fails, the third is still named with index 1.
            File file = copyToCache(uri, picked.size());
            if (file != null) {
                picked.add(file);
            }
        }
        files = picked.toArray(new File[0]);
        return true;
    }

    public File[] getFiles() {
        return files;
    }

    /**
     * A content Uri has no usable path, so its bytes are copied to a file in the cache directory.
     */
    private File copyToCache(Uri uri, int index) {
        // Built as "pick_" plus the current milliseconds plus "_" plus the index, so several items
        // copied within the same millisecond still get distinct names.
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
