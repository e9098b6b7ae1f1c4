// Stand-in for the IM common library's date format (com.nd.sdp.im.common.utils.string).
package com.nd.sdp.im.common.utils.string;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class ISO8601Format {
    private ISO8601Format() {
    }

    /** The time in ISO 8601 form in GMT, as 2016-01-02T03:04:05.006Z. */
    public static String formatDateTimeGMT(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }
}
