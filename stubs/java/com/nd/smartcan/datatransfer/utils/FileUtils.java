// Stand-in for the maker's data-transfer SDK's file helper (com.nd.smartcan.datatransfer.utils.FileUtils): the member
// that the built code calls.
package com.nd.smartcan.datatransfer.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class FileUtils {
    private FileUtils() {
    }

    /** Copies the file through file channels. */
    public static void fileChannelCopy(File from, File to) throws IOException {
        try (FileChannel in = new FileInputStream(from).getChannel(); FileChannel out = new FileOutputStream(to).getChannel()) {
            in.transferTo(0, in.size(), out);
        }
    }
}
