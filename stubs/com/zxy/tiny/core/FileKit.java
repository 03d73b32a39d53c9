// Replaces Tiny's com.zxy.tiny.core.FileKit (own code, written from the app's callers).
package com.zxy.tiny.core;

import com.zxy.tiny.Tiny;

import java.io.File;

public class FileKit {

    /**
     * The directory compressed files go to when the options name none: "tiny" in the app's files directory.
     */
    public static File getDefaultFileCompressDirectory() {
        File dir = new File(Tiny.getInstance().getApplication().getFilesDir(), "tiny");
        dir.mkdirs();
        return dir;
    }
}
