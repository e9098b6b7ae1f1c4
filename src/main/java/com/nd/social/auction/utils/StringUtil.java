package com.nd.social.auction.utils;

/** Added: the auction part's missing class, with the members that the part calls. */
public class StringUtil {
    public static boolean parseStringToBoolean(String value, boolean defaultValue) {
        return value == null || value.trim().isEmpty() ? defaultValue : Boolean.parseBoolean(value.trim());
    }

    public static int parseStringToInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseStringToLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "12.50" becomes "12.5" and "12.00" becomes "12": trailing zeros and a trailing dot go. */
    public static String subZeroAndDot(String value) {
        if (value == null || value.indexOf('.') < 0) {
            return value;
        }
        return value.replaceAll("0+$", "").replaceAll("\\.$", "");
    }
}
