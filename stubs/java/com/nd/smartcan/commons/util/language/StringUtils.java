// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.language): string helpers that the app calls.
package com.nd.smartcan.commons.util.language;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static long parseStringToLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseStringToInt(String s, int defaultValue) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The number in s, or 0 when s holds none. */
    public static int stringToInt(String s) {
        return parseStringToInt(s, 0);
    }
}
