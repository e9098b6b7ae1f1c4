package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one Jackson mapper that the data layers share; unknown properties in a payload are skipped.
 */
public class ObjectMapperUtils {
    private static ObjectMapper sMapper;

    public static synchronized ObjectMapper getMapperInstance() {
        if (sMapper == null) {
            sMapper = new ObjectMapper();
            sMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        }
        return sMapper;
    }

    /** The type of a generic class over the given parameter types, such as ArrayList of a model. */
    public static JavaType constructParametricType(Class<?> parametrized, Class<?>... parameterClasses) {
        return getMapperInstance().getTypeFactory().constructParametricType(parametrized, parameterClasses);
    }
}
