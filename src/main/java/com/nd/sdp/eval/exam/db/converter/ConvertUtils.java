/*
 * Converts objects to and from JSON strings with the shared Jackson mapper, for storing values in
 * single database columns. Every method swallows errors: a failure is printed and gives null, just
 * as null or empty input does. Callers therefore cannot tell bad data from absent data and must
 * handle null.
 */
package com.nd.sdp.eval.exam.db.converter;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;

public class ConvertUtils {
    public static String getDBValue(Object object) {
        if (object == null) {
            return null;
        }

        // A serialization failure falls through to the null below, so it looks the same as a null
        // input.
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;

    }

    public static <T> T getModelValue(String data, Class<T> clazz) {
        // TextUtils treats both null and "" as empty, so each gives null rather than an exception.
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        try {
            return ObjectMapperUtils.getMapperInstance().readValue(data, clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> ArrayList<T> getModelListValue(String data, Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        ArrayList<T> objects = null;
        // The element class is supplied at runtime because generics are erased. Without this
        // parametric type, Jackson would build a list of maps instead of a list of T.
        final JavaType type = ObjectMapperUtils.constructParametricType(ArrayList.class, clazz);
        try {
            objects = ObjectMapperUtils.getMapperInstance().readValue(data, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return objects;
    }
}
