// Replaces Tiny's com.zxy.tiny.core.FileKit (own code, written from the app's callers).
package com.zxy.tiny.core;

import android.app.Application;
import android.os.Environment;

import com.zxy.tiny.Tiny;

import java.io.File;

public class FileKit {

    /**
     * The directory compressed files go to when the options name none: "tiny" beside the app's files directory
     * (the external one while storage is mounted), where the phone transfer unpacks it on the new phone.
     */
    public static File getDefaultFileCompressDirectory() {
        Application app = Tiny.getInstance().getApplication();
        File files = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? app.getExternalFilesDir(null) : null;
        File dir = new File((files != null ? files : app.getFilesDir()).getParentFile(), "tiny");
        dir.mkdirs();
        return dir;
    }
}
