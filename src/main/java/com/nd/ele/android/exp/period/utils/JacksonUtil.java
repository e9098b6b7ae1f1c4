/*
 * Converts between JSON text and Java objects through one Jackson ObjectMapper kept in a static
 * field, which whichever method runs first creates with the same settings. Any parse or write
 * failure is printed and turned into a null return, so callers must treat null as "could not
 * convert".
 */
package com.nd.ele.android.exp.period.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JacksonUtil {
    /**
     * Shared by all three methods and null until the first call; a mapper assigned here from
     * outside is used as is, without the settings below.
     */
    public static ObjectMapper objectMapper;
    /**
     * Json 转成 java 对象
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T> T readValue(String json, Class<T> cls) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            // Unknown JSON properties are skipped instead of failing, so extra fields in the input
            // don't stop reading into cls.
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            // This only affects writing: null fields are left out, e.g. an object with name "a"
            // and id null is written as {"name":"a"}.
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }
        try {
            return objectMapper.readValue(json, cls);
        } catch (Exception e) {
            // Null is returned here on failure, and also when the JSON text is the literal null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Json 转成 java 对象
     *
     * @param json
     * @param cls
     * @return
     */
    public static <T> T readValue(String json, TypeReference<T> cls) {
        // The lazy setup is the same as in the Class overload; a TypeReference keeps generic
        // element types, e.g. a List of a model class.
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }
        try {
            return objectMapper.readValue(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * java 对象转成 Json 字符串
     *
     * @param obj
     * @return
     */
    public static String toJSon(Object obj) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
