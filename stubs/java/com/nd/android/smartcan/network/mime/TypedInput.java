// Stand-in for the maker's network SDK (com.nd.android.smartcan.network.mime): a response body.
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    String mimeType();

    long length();

    InputStream in() throws IOException;
}
