package com.nd.hy.ele.android.search.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

public class JacksonUtil {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** A JSON object as a map. */
    public static Map json2map(String json) throws IOException {
        return MAPPER.readValue(json, Map.class);
    }
}
