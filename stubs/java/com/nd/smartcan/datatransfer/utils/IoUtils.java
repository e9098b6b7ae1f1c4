// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.utils): stream helpers.
package com.nd.smartcan.datatransfer.utils;

import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
    private IoUtils() {
    }

    /** Reads the stream to its end and closes it, so that its connection can be reused. */
    public static void readAndCloseStream(InputStream in) {
        if (in == null) {
            return;
        }
        byte[] buf = new byte[8192];
        try {
            while (in.read(buf) != -1) {
                // drain
            }
        } catch (IOException e) {
            // nothing more to read
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
