package nd.sdp.android.im.contact.group.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.sdp.im.common.utils.string.ISO8601Format;

import java.io.IOException;
import java.util.Date;

/**
 * Writes a time (milliseconds since 1970) as the group server takes it: ISO 8601 in GMT; 0 or less, no time, as an
 * empty text.
 */
public class ServerTimeSerialize extends JsonSerializer<Long> {
    @Override
    public void serialize(Long value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        gen.writeString(value == null || value <= 0 ? "" : ISO8601Format.formatDateTimeGMT(new Date(value)));
    }
}
