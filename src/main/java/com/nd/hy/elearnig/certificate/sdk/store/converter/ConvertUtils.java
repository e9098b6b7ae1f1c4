/*
 * Turns objects into JSON strings for storage and parses them back into one model or a list, with
 * Jackson. Each method returns null for null or empty input, and also returns null after printing
 * the stack trace when a write or read fails.
 */
package com.nd.hy.elearnig.certificate.sdk.store.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {
    public static String getDBValue(Object object) {
        if (null == object) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses a fresh ObjectMapper, so any settings on the shared mapper used by the other two
     * methods do not apply here.
     */
    public static <T> T getModelValue(String dbData, Class<T> clazz) {
        if (TextUtils.isEmpty(dbData)) {
            return null;
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.readValue(dbData, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> getModelListValue(String dbData, Class<T> clazz) {
        if (TextUtils.isEmpty(dbData)) {
            return null;
        }
        // Names ArrayList<T> explicitly so the elements become T rather than maps, because T is
        // erased at runtime.
        final JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(dbData, javaType);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
