/*
 * Deletes paths depth first: children are removed before their directory, because a directory must
 * be empty before File.delete can remove it.
 */
package me.zhouzhuo810.magpiex.utils;

import java.io.File;

public class FileUtils {

    /**
     * Deletes a file, or a directory with everything in it.
     *
     * @return true when nothing is left at the path
     */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A path that never existed also counts as success, since nothing remains there.
        return file.delete() || !file.exists();
    }
}
