// Stand-in for the maker's commons library (com.nd.smartcan.commons.util.security): Base64, through the platform's.
package com.nd.smartcan.commons.util.security;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
