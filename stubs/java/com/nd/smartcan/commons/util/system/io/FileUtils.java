// Stand-in for the maker's commons file helpers (com.nd.smartcan.commons.util.system.io.FileUtils): a path's file name
// and extension.
package com.nd.smartcan.commons.util.system.io;

public final class FileUtils {
    private FileUtils() {
    }

    /** The name of the file at the path, with its extension. */
    public static String getFileName(String path) {
        return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The extension of the file at the path, without the dot; empty when it has none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
