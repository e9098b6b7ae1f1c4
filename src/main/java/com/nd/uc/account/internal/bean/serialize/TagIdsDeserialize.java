package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * Reads the tag id array, for example [3, 5], into the comma-separated text "3,5".
 */
public class TagIdsDeserialize extends JsonDeserializer<String> {

    @Override
    public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() != JsonToken.START_ARRAY) {
            return p.getValueAsString();
        }
        StringBuilder sb = new StringBuilder();
        while (p.nextToken() != JsonToken.END_ARRAY) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(p.getValueAsString());
        }
        return sb.toString();
    }
}
