package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * Writes the comma-separated tag ids back as the array that TagIdsDeserialize reads.
 */
public class TagIdsSerialize extends JsonSerializer<String> {

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeStartArray();
        if (value != null && !value.isEmpty()) {
            for (String id : value.split(",")) {
                gen.writeNumber(Long.parseLong(id.trim()));
            }
        }
        gen.writeEndArray();
    }
}
