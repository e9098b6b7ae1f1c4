package com.nd.uc.account.internal.bean.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads a server time, given either as epoch milliseconds or as an ISO-8601 text such as
 * "2017-03-01T08:00:00.000+0800", into epoch milliseconds; an empty or unreadable value gives 0.
 */
public class ServiceTimeDeserialize extends JsonDeserializer<Long> {

    static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    @Override
    public Long deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        if (p.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return p.getLongValue();
        }
        return parse(p.getValueAsString());
    }

    static long parse(String text) {
        if (text == null || text.isEmpty()) {
            return 0L;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(text.replaceAll("([+-]\\d\\d):(\\d\\d)$", "$1$2")).getTime();
        } catch (ParseException e) {
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException ignored) {
                return 0L;
            }
        }
    }
}
