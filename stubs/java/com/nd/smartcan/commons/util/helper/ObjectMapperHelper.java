// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.helper): the shared Jackson mapper that its
// callers read JSON with.
package com.nd.smartcan.commons.util.helper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperHelper {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperHelper() {
    }

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }
}
