package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Date;

/**
 * Reads a birthday, given as epoch milliseconds, "yyyy-MM-dd" or an ISO-8601 time, into a Date;
 * an empty value gives null.
 */
public class BirthTimeDeserialize extends JsonDeserializer<Date> {

    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return new Date(p.getLongValue());
        }
        String text = p.getValueAsString();
        if (text == null || text.isEmpty()) {
            return null;
        }
        if (text.length() == 10) {
            text = text + "T00:00:00.000+0000";
        }
        long time = ServiceTimeDeserialize.parse(text);
        return time == 0L ? null : new Date(time);
    }
}
