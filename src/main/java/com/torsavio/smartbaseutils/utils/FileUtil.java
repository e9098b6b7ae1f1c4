package com.torsavio.smartbaseutils.utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** The text of a file (UTF-8), or null when it can't be read. */
    public static String read2File(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
