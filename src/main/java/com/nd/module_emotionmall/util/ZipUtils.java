/*
 * Extracts a zip archive into a directory and returns the absolute paths of the files written, or
 * null after an I/O error or an out-of-memory error. Entries are read one at a time through a
 * ZipInputStream. Directory entries create folders; file entries get their parent folders created
 * and are copied through a small buffer. Both streams are closed in the finally block whether or
 * not extraction succeeds.
 */
package com.nd.module_emotionmall.util;

import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    public static ArrayList<Object> unzip(String zipfile, String directory) {
        ArrayList<Object> uncompressedFileList = new ArrayList<Object>();
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            fis = new FileInputStream(zipfile);
            zis = new ZipInputStream(fis);

            // 用于检查解压路径不越出目标目录
            String canonicalDirectory = new File(directory).getCanonicalPath() + File.separator;

            ZipEntry entry = null;
            byte[] buffer = new byte[256];
            while ((entry = zis.getNextEntry()) != null) {
                int readcount = 0;
                // Backslashes are turned into slashes first, so Windows-style entry names resolve
                // as paths before the containment check.
                String filepath = entry.getName().replace('\\', '/');
                File file = new File(directory, filepath);
                // Example: an entry "../x.txt" resolves outside the target and is skipped. The
                // trailing separator also rejects a sibling directory such as "target2".
                if (!file.getCanonicalPath().startsWith(canonicalDirectory)) {
                    zis.closeEntry();
                    continue;
                }

                String directorypath = file.getParentFile().getPath();
                File directoryfile = new File(directorypath);
                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    zis.closeEntry();
                    continue;
                }
                if (!directoryfile.exists()) {
                    directoryfile.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    uncompressedFileList.add(file.getAbsolutePath());
                    while ((readcount = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, readcount);
                    }
                    zis.closeEntry();
                } finally {
                    fos.close();
                }
            }
            // Entries skipped by the containment check are not in the list, and an archive with no
            // entries gives an empty list.
            return uncompressedFileList;
        } catch (OutOfMemoryError ex) {
            Log.w("ZipUtil", "OutOfMemoryError:" + zipfile, ex);
        } catch (IOException ix) {
            System.err.println("Extract error:" + ix.getMessage());
        } finally {
            closeQuietly(zis);
            closeQuietly(fis);
        }
        return null;
    }

    /**
     * Errors from close are ignored, so cleanup never replaces the method's result.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

}
