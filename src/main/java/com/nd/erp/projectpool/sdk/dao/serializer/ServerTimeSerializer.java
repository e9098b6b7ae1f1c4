/*
 * Jackson serializer, the counterpart of ServerTimeDeserializer, that writes a Long
 * epoch-millisecond value as a JSON string via TimeUtils.getTimeString, so any value of 0 or below
 * is written as an empty string.
 */
package com.nd.erp.projectpool.sdk.dao.serializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.erp.projectpool.sdk.dao.serializer.util.TimeUtils;

import java.io.IOException;

public class ServerTimeSerializer extends JsonSerializer<Long> {

    @Override
    public void serialize(Long value, JsonGenerator jgen, SerializerProvider serializers) throws IOException, JsonProcessingException {
        jgen.writeString(TimeUtils.getTimeString(value));
    }
}
