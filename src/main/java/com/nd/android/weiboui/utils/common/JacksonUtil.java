/*
 * Parses JSON into classes or generic types and writes objects as JSON through one shared
 * ObjectMapper, built lazily by whichever method runs first. The mapper ignores unknown properties
 * when reading and omits null fields when writing. Every method prints and swallows errors and
 * returns null instead.
 */
package com.nd.android.weiboui.utils.common;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JacksonUtil {

    /**
     * Volatile makes a built mapper visible across threads; two threads starting together may each
     * build one, but both have the same settings and the last assignment wins.
     */
    public static volatile ObjectMapper objectMapper;
    
    public static <T> T readValue(String jsonString, Class<T> valueType) {
        if (objectMapper == null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            objectMapper = mapper;
        }
        try {
            // A null result means either a failed parse or JSON that is itself null.
            return objectMapper.readValue(jsonString, valueType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static <T> T readValue(String jsonString, TypeReference<T> typeReference) {
        if (objectMapper == null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            objectMapper = mapper;
        }
        try {

            return objectMapper.readValue(jsonString, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJSon(Object obj) {
        if (objectMapper == null) {
            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            objectMapper = mapper;
        }
        try {
            return objectMapper.writeValueAsString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
