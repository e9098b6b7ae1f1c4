/*
 * Converts between JSON strings and Java objects with one shared Jackson ObjectMapper, returning
 * null instead of throwing on failure. Whichever method runs first creates the mapper, set to
 * ignore unknown JSON properties and to leave out null fields when writing.
 */
package com.nd.sdp.eval.exam.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Json工具类<br />
 * <br />类描述:工具类，简化对json的处理
 */
public final class JacksonUtil {
    /**
     * Public and shared by all three methods; a mapper assigned here from outside is used as it
     * is, without the settings below.
     */
    public static ObjectMapper objectMapper = null;

    /**
     * 将json字符串转为指定类型的对象
     *
     * @param <T>
     * @param json
     * @param valueType 目标类型的class
     * @return 类型转换失败返回null
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T readValue(String json, Class<T> valueType) {
        // The same three configuration lines appear in each method, so a settings change must be
        // made in all three.
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }

        // Any exception, parse errors included, is printed and turned into null, so null also
        // comes back for a JSON literal null and for a failure.
        try {
            T result = objectMapper.readValue(json, valueType);
            return result;
        } catch (Exception jsonParseException) {
            jsonParseException.printStackTrace();
            return null;
        }
    }

    /**
     * 将json字符串映射到javabean
     *
     * @param <T>
     * @param json
     * @param typeRef 类型描述
     * @return 转换失败返回null
     */
    @SuppressWarnings({"unchecked"})
    public static <T> T readValue(String json, TypeReference<T> typeRef) {
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }

        try {
            T result = objectMapper.readValue(json, typeRef);
            return result;
        } catch (Exception jsonParseException) {
            jsonParseException.printStackTrace();
            return null;
        }
    }

    /**
     * 将java对象转为json字符串
     *
     * @param object 对象
     * @return java对象非法，转换失败时返回null
     */
    public static String toJSon(Object object) {
        // Serialization failures also return null, not an empty string.
        if (objectMapper == null) {
            objectMapper = new ObjectMapper();
            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        }

        try {
            return objectMapper.writeValueAsString(object);
        } catch (Exception jsonProcessingException) {
            jsonProcessingException.printStackTrace();
            return null;
        }
    }
}
