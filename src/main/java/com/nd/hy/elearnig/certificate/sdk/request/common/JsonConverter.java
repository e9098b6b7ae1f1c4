/*
 * Converts Retrofit response bodies with Jackson, except that a body asked for as String comes
 * back as its raw text.
 */
package com.nd.hy.elearnig.certificate.sdk.request.common;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // This changes the passed mapper itself, so every other user of that mapper also accepts
        // unquoted control characters in JSON.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override public Object fromBody(TypedInput body, Type type) throws ConversionException {
        if (String.class.equals(type)) {
            try {
                // Reads the whole stream into one String; an IOException becomes a
                // ConversionException, the same failure type Retrofit gets from a bad parse.
                return IOUtils.readToString(body.in());
            }
            catch (IOException e) {
                throw new ConversionException(e);
            }
        }
        return super.fromBody(body, type);
    }
}
