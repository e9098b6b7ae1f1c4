package com.nd.hy.ele.channel.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

/** The channel's JSON through Jackson (its models carry Jackson's names); a failure throws. */
public class JacksonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String obj2json(Object object) throws Exception {
        return MAPPER.writeValueAsString(object);
    }

    public static <T> T json2pojo(String json, Class<T> type) throws Exception {
        return MAPPER.readValue(json, type);
    }

    public static <T> List<T> json2list(String json, Class<T> type) throws Exception {
        return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }

    public static Map<String, Object> json2map(String json) throws Exception {
        return MAPPER.readValue(json, new TypeReference<Map<String, Object>>() {
        });
    }
}
