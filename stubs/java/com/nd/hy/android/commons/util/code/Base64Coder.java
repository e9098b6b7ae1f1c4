// Stand-in for the maker's commons coder (com.nd.hy.android.commons.util.code.Base64Coder): Base64 of UTF-8 text.
package com.nd.hy.android.commons.util.code;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64Coder {
    public static String encodeString(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
