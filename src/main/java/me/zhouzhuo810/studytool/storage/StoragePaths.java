/*
 * Holds folder paths under the external storage root, each ending with a separator:
 * StudyTool/donate, StudyTool/note and StudyTool/backup/img.
 */
package me.zhouzhuo810.studytool.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    /**
     * These paths are built once, when the class loads, so they reflect the storage root at that
     * moment.
     */
    public static final String donateDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "StudyTool"
            + File.separator + "donate" + File.separator;

    public static final String noteDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "StudyTool"
            + File.separator + "note" + File.separator;

    /**
     * 备份图片存放地址
     */
    public static final String backupImgDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "StudyTool"
            + File.separator + "backup" + File.separator + "img" + File.separator;

}
