/*
 * Converts between objects and JSON text with Jackson, for values kept as strings; each method
 * returns null instead of throwing when input is null or empty or conversion fails, printing the
 * stack trace on failure.
 */
package nd.sdp.elearning.studytasks.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {

    public static String getDBValue(Object o){
        if(o==null) {
           return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().writeValueAsString(o);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static<T> T getModelValue(String value, Class<T> model){
        if(TextUtils.isEmpty(value)) return null;

        // A fresh ObjectMapper is built on each call here, so settings of the shared
        // ObjectMapperUtils instance do not apply to this parse.
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.readValue(value, model);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> getModelListValue(String value,Class<T> model) {
        if(TextUtils.isEmpty(value)) return null;
        // Builds the type ArrayList of model so Jackson produces typed elements rather than
        // generic maps.
        JavaType javaType = ObjectMapperUtils.constructParametricType(ArrayList.class, model);

        try {
            return ObjectMapperUtils.getMapperInstance().readValue(value,javaType);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

}
