// Stand-in for the maker's network SDK (com.nd.android.smartcan.network.mime): a request body.
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String fileName();

    String mimeType();

    /** The length in bytes, or -1 when unknown. */
    long length();

    void writeTo(OutputStream out) throws IOException;
}
