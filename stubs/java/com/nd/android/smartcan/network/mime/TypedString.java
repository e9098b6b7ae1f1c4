// Stand-in for the maker's network SDK (com.nd.android.smartcan.network.mime): a JSON text body.
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class TypedString implements TypedOutput {
    private final byte[] bytes;
    private final String mimeType;

    /** A plain text body. */
    public TypedString(String text) {
        this(text, "text/plain; charset=UTF-8");
    }

    public TypedString(String text, String mimeType) {
        this.bytes = text.getBytes(StandardCharsets.UTF_8);
        this.mimeType = mimeType;
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
