/*
 * zipFiles writes each given file or folder through the recursive zipFile, which names entries by
 * their path below the listed item's parent and copies contents with copy. unzip walks every entry
 * of an archive, keeps only those whose canonical path stays under destDir, and writes them with
 * the same copy loop. Streams are closed in finally blocks, so a failing read or write still
 * releases them.
 */
package me.zhouzhuo810.studytool.common.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Zip and unzip. Each listed file or folder is stored under its own name, folders with everything
 * below them.
 */
public class ZipUtils {

    public static boolean zipFiles(List<File> files, File zipFile) throws IOException {
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile)));
        try {
            for (File file : files) {
                zipFile(file, "", zos);
            }
            // Returns true whenever it returns at all; any failure arrives as an IOException, such
            // as the ZipException that ZipOutputStream throws when two listed items share a name.
            return true;
        } finally {
            zos.close();
        }
    }

    private static void zipFile(File file, String rootPath, ZipOutputStream zos) throws IOException {
        String name = rootPath + file.getName();
        // A path that is neither a folder nor an existing file is skipped without an entry.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // An empty or unreadable folder still gets an entry with a trailing slash, so it comes
            // back when the archive is unzipped.
            if (children == null || children.length == 0) {
                zos.putNextEntry(new ZipEntry(name + "/"));
                zos.closeEntry();
            } else {
                for (File child : children) {
                    // Example: a folder named notes holding a.txt and img/b.jpg gives the entries
                    // notes/a.txt and notes/img/b.jpg.
                    zipFile(child, name + "/", zos);
                }
            }
        } else if (file.exists()) {
            zos.putNextEntry(new ZipEntry(name));
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            try {
                copy(is, zos);
            } finally {
                is.close();
            }
            zos.closeEntry();
        }
    }

    /**
     * Returns the files written; an entry that would land outside destDir is skipped. null when the
     * zip cannot be read.
     */
    public static List<File> unzip(String zipPath, String destDir) {
        List<File> files = new ArrayList<>();
        try {
            ZipFile zip = new ZipFile(zipPath);
            try {
                // The trailing separator stops a sibling such as destDir2 from passing the prefix
                // test. An entry that names destDir itself, such as "./", also fails the test and
                // is skipped.
                String base = new File(destDir).getCanonicalPath() + File.separator;
                Enumeration<? extends ZipEntry> entries = zip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File file = new File(destDir, entry.getName());
                    if (!file.getCanonicalPath().startsWith(base)) {
                        continue;
                    }
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // Parent folders are created here because a file entry may come without
                    // entries for its folders; the parent is never null, since the file is built
                    // under destDir.
                    file.getParentFile().mkdirs();
                    InputStream is = zip.getInputStream(entry);
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                    try {
                        copy(is, os);
                    } finally {
                        is.close();
                        os.close();
                    }
                    // Only files that were written are listed, not folders.
                    files.add(file);
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write error returns null for the whole call, even when some files were
            // already written.
            return null;
        }
        return files;
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        // Copies in 8 KB chunks until read reports the end of the stream.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }
}
