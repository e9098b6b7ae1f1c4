package com.nd.ele.android.exp.data.util;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.IOException;

/** Reads the values of an event's parameters. */
public final class SdpEventMapUtils {

    private SdpEventMapUtils() {
    }

    /**
     * The parameter of that key as the type: the object itself, or the type read from its JSON text or from the
     * maps of its fields; null when it is missing or cannot be read as the type.
     */
    public static <T> T readValue(MapScriptable map, String key, Class<T> type) {
        Object value = map.get(key);
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            return value instanceof String ? ObjectMapperUtils.getMapperInstance().readValue((String) value, type)
                    : ObjectMapperUtils.getMapperInstance().convertValue(value, type);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
