// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.language): JSON conversions through Jackson.
package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    private static ObjectMapper mapper() {
        return Json2Std.getObectMapper();
    }

    public static <T> T json2pojo(String json, Class<T> cls) throws IOException {
        return mapper().readValue(json, cls);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> json2map(String json) throws IOException {
        return mapper().readValue(json, Map.class);
    }

    public static String map2jsonStr(Map<?, ?> map) throws IOException {
        return mapper().writeValueAsString(map);
    }

    public static <T> List<T> json2list(String json, Class<T> cls) throws IOException {
        return mapper().readValue(json, mapper().getTypeFactory().constructCollectionType(List.class, cls));
    }

    @SuppressWarnings("rawtypes")
    public static List json2list(String json) throws IOException {
        return mapper().readValue(json, List.class);
    }

    public static String obj2json(Object obj) throws IOException {
        return mapper().writeValueAsString(obj);
    }

    public static String list2jsonStr(List<?> list) throws IOException {
        return mapper().writeValueAsString(list);
    }
}
