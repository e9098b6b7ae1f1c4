/*
 * Jackson deserializer that turns a JSON text value into epoch milliseconds by passing the current
 * token's text to TimeUtils.getTimeByString, so empty or unparsable text yields 0 rather than an
 * error.
 */
package com.nd.erp.projectpool.sdk.dao.serializer;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.erp.projectpool.sdk.dao.serializer.util.TimeUtils;

import java.io.IOException;

public class ServerTimeDeserializer extends JsonDeserializer<Long> {
    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return TimeUtils.getTimeByString(p.getText());
    }
}
