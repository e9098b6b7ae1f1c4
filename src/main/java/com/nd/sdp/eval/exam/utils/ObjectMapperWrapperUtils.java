/*
 * Passes JSON reads and writes to the shared mapper from ObjectMapperUtils and catches the checked
 * exceptions, logging a warning under the tag "ObjectMapperUtils". Reads return null on failure
 * and writes return an empty string.
 */
package com.nd.sdp.eval.exam.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.MappingIterator;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;
import java.util.Iterator;

/**
 * 用于包装 apf 类库中的 ObjectMapperUtils, 使之处理 异常.
 */

public class ObjectMapperWrapperUtils {

    private static final String TAG = "ObjectMapperUtils";

    public static <T> T readValue(String mapToJson, Class<T> toClass) {
        T result = null;
        // On an IOException, the message is logged and null is returned; other exceptions still
        // reach the caller.
        try {
            result = ObjectMapperUtils.getMapperInstance().readValue(mapToJson, toClass);
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
        }
        return result;
    }

    public static <T> T readValue(String mapToJson, TypeReference toTypeReference) {
        T result = null;
        try {
            // The TypeReference is raw, so the result type comes only from what the caller assigns
            // it to, with an unchecked cast.
            result = (T) ObjectMapperUtils.getMapperInstance().readValue(mapToJson, toTypeReference);
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
        }
        return result;
    }

    public static <T> Iterator<T> readValues(JsonParser p, Class<T> valueType) {
        Iterator<T> result = null;
        try {
            // Returns an iterator over several values read from the given parser, or null if the
            // read fails.
            result = ObjectMapperUtils.getMapperInstance().readValues(p, valueType);
        } catch (IOException e) {
            Logger.w(TAG, e.getMessage());
        }
        return result;
    }

    public static String writeValueAsString(Object value) {
        // Starts as "" so a failed write gives an empty string, unlike JacksonUtil.toJSon, which
        // gives null.
        String result = "";

        try {
            result = ObjectMapperUtils.getMapperInstance().writeValueAsString(value);
        } catch (JsonProcessingException e) {
            Logger.w(TAG, e.getMessage());
        }
        return result;
    }
}
