/*
 * Converts between JSON text and objects with a new Jackson ObjectMapper per call. objectToJson
 * returns "" for null, which the cache reader later treats as no entry. jsonToObject passes
 * Jackson's parse errors on as IOException.
 */
package com.nd.sdp.uc.agreement.net.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.IOException;

public final class NdUcJsonUtil {

    public static <T> T jsonToObject(String jsonStr, Class<T> tClass) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        return mapper.readValue(jsonStr, tClass);
    }

    public static String objectToJson(Object object) throws JsonProcessingException {
        String result = "";
        if (object == null) {
            return result;
        }
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        mapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
        result = mapper.writeValueAsString(object);
        return result;
    }
}
