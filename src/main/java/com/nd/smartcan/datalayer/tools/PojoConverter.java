package com.nd.smartcan.datalayer.tools;

import com.nd.smartcan.commons.util.language.Json2Std;

import java.util.Map;

/** Turns the maps that the data layer keeps into the DAOs' entities. */
public final class PojoConverter {
    private PojoConverter() {
    }

    /** The entity that the map's fields fill, or null for a null map. */
    public static <T> T map2pojo(Map<String, Object> map, Class<T> clazz) {
        return map == null ? null : Json2Std.getObectMapper().convertValue(map, clazz);
    }
}
