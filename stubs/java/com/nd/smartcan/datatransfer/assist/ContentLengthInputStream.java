// Stand-in for the maker's data-transfer SDK (com.nd.smartcan.datatransfer.assist): a download stream that knows the
// length of its content.
package com.nd.smartcan.datatransfer.assist;

import java.io.IOException;
import java.io.InputStream;

public class ContentLengthInputStream extends InputStream {
    private final InputStream stream;
    private final long length;

    public ContentLengthInputStream(InputStream stream, long length) {
        this.stream = stream;
        this.length = length;
    }

    /** The content's length in bytes, or -1 when the server didn't say. */
    public long getLength() {
        return length;
    }

    @Override
    public int read() throws IOException {
        return stream.read();
    }

    @Override
    public int read(byte[] buffer, int off, int len) throws IOException {
        return stream.read(buffer, off, len);
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }
}
