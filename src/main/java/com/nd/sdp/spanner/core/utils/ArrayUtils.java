package com.nd.sdp.spanner.core.utils;

/**
 * 数组工具类
 */
public final class ArrayUtils {
    public static final byte[] EMPTY_byte_ARRAY = new byte[0];

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }
}
