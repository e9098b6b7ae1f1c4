/*
 * Jackson deserializer that turns a server timestamp string in TimeUtils.formatString into epoch
 * milliseconds, using the device's default locale. An empty or unparseable string becomes 0.
 */
package com.brametra.remind.http;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class ServerTimeDeserializer extends JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {

        return TimeUtils.getTimeByString(p.getText());
    }
}
