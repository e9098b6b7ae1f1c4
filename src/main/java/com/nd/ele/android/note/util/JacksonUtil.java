/*
 * Parses a JSON string into a PageResult whose item type is chosen at runtime, returning null for
 * null or empty input and for any parse failure.
 */
package com.nd.ele.android.note.util;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.note.model.PageResult;

import java.io.IOException;

public class JacksonUtil {

    public static <T> PageResult<T> readValue(String json, Class valueType) {
        try {
            if (!TextUtils.isEmpty(json)) {
                // A fresh mapper is built on every call, so no configuration is shared between
                // callers.
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);// 忽略未知字段
                // Building PageResult<valueType> makes Jackson create items of valueType instead
                // of generic maps.
                JavaType javaType = objectMapper.getTypeFactory()
                        .constructParametricType(PageResult.class, valueType);
                return objectMapper.readValue(json, javaType);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
