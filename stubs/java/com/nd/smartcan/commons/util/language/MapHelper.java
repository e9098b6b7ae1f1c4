// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.language): typed reads from maps.
package com.nd.smartcan.commons.util.language;

import java.util.Map;

public final class MapHelper {
    private MapHelper() {
    }

    /** The value under key as a long (a number or numeric text), else the default. */
    public static long getLongValueByKey(Map<String, Object> map, String key, long defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
