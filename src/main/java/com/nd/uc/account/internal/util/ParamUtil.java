package com.nd.uc.account.internal.util;

import java.util.List;
import java.util.Map;

/**
 * Reads typed values from an extInfo map; a missing map, key or value gives the default. Numbers
 * and booleans may also arrive as their text.
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static boolean getBoolean(Map<String, Object> params, String key, boolean defValue) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }

    public static int getInt(Map<String, Object> params, String key, int defValue) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static long getLong(Map<String, Object> params, String key, long defValue) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }
        return defValue;
    }

    public static String getString(Map<String, Object> params, String key, String defValue) {
        Object value = params == null ? null : params.get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(Map<String, Object> params, String key) {
        Object value = params == null ? null : params.get(key);
        return value instanceof List ? (List<T>) value : null;
    }
}
