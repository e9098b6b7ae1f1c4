package com.brametra.remind.http;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Jackson serializer that writes a millisecond Long as a string in TimeUtils.formatString with the
 * default locale. It is the inverse of ServerTimeDeserializer, and values of zero or below are
 * written as an empty string.
 */
public class ServerTimeSerializer extends JsonSerializer<Long> {
    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException, JsonProcessingException {
        gen.writeString(TimeUtils.getTimeString(value));
    }
}
