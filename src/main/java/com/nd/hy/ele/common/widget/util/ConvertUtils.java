/*
 * Converts objects to and from JSON strings with the shared Jackson mapper, so values can be
 * stored as text and read back as a model, a list or a string-keyed map. Serialization and parse
 * errors are swallowed and reported as null.
 */
package com.nd.hy.ele.common.widget.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConvertUtils {

    /**
     * A null object and a failed serialization both give null, so callers cannot tell them apart.
     */
    public static String getDBValue(Object object) {
        if (object == null) {
            return null;
        } else {
            String value = null;
            try {
                value = ObjectMapperUtils.getMapperInstance().writeValueAsString(object);
            } catch (JsonProcessingException e) {
            }
            return value;
        }
    }

    public static <T> T getModelValue(String object, Class<T> clazz) {
        // Null and empty strings return null without reaching the parser.
        if (TextUtils.isEmpty(object)){
            return null;
        }
        T t = null;
        try {
            t = ObjectMapperUtils.getMapperInstance().readValue(object, clazz);
        } catch (IOException e) {
            return null;
        }

        return t;
    }

    public static <T> List<T> getModelListValue(String object, Class<T> clazz) {
        if (TextUtils.isEmpty(object)){
            return null;
        }
        List<T> list = null;
        // Giving Jackson an ArrayList type parameterized with clazz makes it build elements of
        // that class rather than generic maps.
        JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        try {
            list = ObjectMapperUtils.getMapperInstance().readValue(object, javaType);
        } catch (IOException e) {
            return null;
        }

        return list;
    }

    public static <T> HashMap<String, T> getModelMapValue(String object, Class<T> clazz) {
        if (TextUtils.isEmpty(object)){
            return null;
        }
        HashMap<String, T> module = null;
        // Keys are read as strings and each value as clazz, so a JSON object with two entries
        // gives a map of two models.
        JavaType javaType = ObjectMapperUtils.constructParametricType(HashMap.class, String.class, clazz);
        try {
            module = ObjectMapperUtils.getMapperInstance().readValue(object, javaType);
        } catch (IOException e) {
            return null;
        }

        return module;
    }
}
