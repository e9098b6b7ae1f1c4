/*
 * Converts between JSON text and objects with Jackson, building a new ObjectMapper on every call.
 */
package com.nd.sdp.android.lite.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public final class LiteJsonUtil {

    public static <T> T jsonToObject(String json, Class<T> clazz)
            throws IOException {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown JSON properties are ignored rather than failing, so server fields with no
        // matching bean field do not break parsing.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return objectMapper.readValue(json, clazz);
    }

    /**
     * 对象转json
     */
    public static String objectToJson(Object obj) throws JsonProcessingException {
        // Null becomes an empty string rather than the JSON text null.
        if (obj == null) {
            return "";
        }
        ObjectMapper mapper = new ObjectMapper();
        // 忽略不匹配属性
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // map类型的key时按照字符顺序排列
        mapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
        return mapper.writeValueAsString(obj);
    }

}
