/*
 * Retrofit converter over Jackson that reads String results as raw text, turns empty bodies into
 * null for other types, and otherwise uses standard Jackson conversion.
 */
package com.nd.ele.android.note.http;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Json转换器, 返回String类型时直接读取响应体, 响应体长度为0时返回null
 *
 */
public class JsonConverter extends JacksonConverter {

    public JsonConverter(ObjectMapper mapper) {
        super(mapper);
        // Changes the caller's own mapper so that raw control characters such as tabs inside JSON
        // strings parse instead of failing.
        mapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        // Checked before the length test, so a String result is read as text even when the body is
        // empty.
        if (String.class.equals(type)) {
            try {
                return IOUtils.readToString(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        if (body.length() == 0) {
            return null;
        }

        return super.fromBody(body, type);
    }
}
