package com.nd.hy.ele.channel.request.common;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.ele.common.widget.util.CommonJsonConverter;

/** Reads and writes the channel services' JSON through Jackson. */
public class JsonConverter extends CommonJsonConverter {
    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
    }
}
