// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.language): the app's shared Jackson mapper, and
// a parsed JSON text that tells whether it is an object.
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;

public final class Json2Std {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Object result;

    /** Parses the text; text that is not JSON gives a result that is neither map nor list. */
    public Json2Std(String json) {
        Object parsed;
        try {
            parsed = MAPPER.readValue(json, Object.class);
        } catch (Exception e) {
            parsed = null;
        }
        result = parsed;
    }

    /** The shared mapper; it ignores fields that a class doesn't declare. */
    public static ObjectMapper getObectMapper() {
        return MAPPER;
    }

    public boolean isMap() {
        return result instanceof Map;
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getResultMap() {
        return isMap() ? (Map<String, Object>) result : null;
    }
}
