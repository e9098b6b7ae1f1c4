// Stand-in for the maker's commons file helper (com.nd.smartcan.commons.util.system.io.FileHelper): the members that
// the setting part calls.
package com.nd.smartcan.commons.util.system.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class FileHelper {
    private FileHelper() {
    }

    /** Deletes what the folder holds, and the folder too unless keepRoot. */
    public static void deleteDir(File dir, boolean keepRoot) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file, false);
                } else {
                    file.delete();
                }
            }
        }
        if (dir != null && !keepRoot) {
            dir.delete();
        }
    }

    /** Copies what the folder holds into the other folder, which is made when missing; false when it can't. */
    public static boolean copyFolder(String from, String to) {
        File target = new File(to);
        target.mkdirs();
        File[] files = new File(from).listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (!copyFolder(file.getAbsolutePath(), new File(target, file.getName()).getAbsolutePath())) {
                    return false;
                }
            } else {
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = new FileOutputStream(new File(target, file.getName()))) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } catch (IOException e) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Writes the text (UTF-8) into the file, after what it holds when append; false when it can't. */
    public static boolean writeToFile(String fileName, String text, boolean append) {
        File file = new File(fileName);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, append), StandardCharsets.UTF_8)) {
            out.write(text);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
