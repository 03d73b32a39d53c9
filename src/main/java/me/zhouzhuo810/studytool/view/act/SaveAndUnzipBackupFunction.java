/*
 * RxJava mapping step for restoring a backup. It hands the downloaded body to the activity's
 * writer for the given path, picks the external files directory when storage is mounted and the
 * internal one otherwise, and unpacks the archive into that directory's parent. The activity and
 * path are fixed at construction, and the result is a single boolean for the next step.
 */
package me.zhouzhuo810.studytool.view.act;

import android.os.Environment;

import io.reactivex.functions.Function;

import java.io.File;

import me.zhouzhuo810.magpiex.utils.CollectionUtils;
import me.zhouzhuo810.studytool.common.utils.ZipUtils;

/**
 * Restore step: writes the response body to path, then unzips it next to the app data directory.
 * Returns true only if the write succeeds and the unzip yields at least one entry.
 */
class SaveAndUnzipBackupFunction implements Function<okhttp3.ResponseBody, Boolean> {
    final AboutActivity activity;
    /**
     * Both the file the body is written to and the archive that is unzipped.
     */
    final String path;

    SaveAndUnzipBackupFunction(AboutActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public Boolean apply(okhttp3.ResponseBody response) {
        // When the write fails, no unzip is tried and false is returned.
        if (AboutActivity.callWriteResponseToFile(activity, response, path)) {
            File dataDir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? activity.getApplication().getExternalFilesDir(null)
                    : null;

            // Also covers getExternalFilesDir returning null while storage reports mounted.
            if (dataDir == null) {
                //No external storage, use internal storage.
                dataDir = activity.getApplication().getFilesDir();
            }

            // The parent of the files directory is used, so the archive unpacks beside files
            // rather than inside it.
            String destDir = dataDir.getParentFile().getAbsolutePath();
            // Null and empty lists both count as failure: an archive yielding three entries gives
            // true, and one yielding none gives false.
            return !CollectionUtils.isEmpty(ZipUtils.unzip(path, destDir));
        }
        return false;
    }
}
