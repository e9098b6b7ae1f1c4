package com.nd.sdp.spanner.core.utils;

/**
 * 字节流工具类
 */
public final class StreamUtils {
    /**
     * Each byte as two lower-case hex digits, joined by separator.
     */
    public static String bytes2Hex(byte[] bytes, String separator) {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            builder.append(String.format("%02x", bytes[i] & 0xFF));
        }
        return builder.toString();
    }
}
