package com.nd.sdp.spanner.core.utils;

/**
 * 对象工具类：基本类型的缺省值与文本转换
 */
public final class ObjectUtils {
    public static String toString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int defaultInt() {
        return 0;
    }

    public static long defaultLong() {
        return 0L;
    }

    public static float defaultFloat() {
        return 0F;
    }

    public static short defaultShort() {
        return 0;
    }

    public static double defaultDouble() {
        return 0D;
    }

    public static boolean defaultBoolean() {
        return false;
    }
}
