package com.nd.hy.ele.common.widget.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.converter.JacksonConverter;

/**
 * The JSON converter of the e-learning REST adapters: Jackson, with the mapper that it is given.
 */
public class CommonJsonConverter extends JacksonConverter {
    public CommonJsonConverter(ObjectMapper mapper) {
        super(mapper);
    }
}
