// Stand-in for the maker's social common library (utils.UrlUtils), which no registry serves: web addresses in a text,
// and extra query parameters added to an address; whether a text is a web address.
package utils;

import android.net.Uri;
import android.util.Patterns;

import java.util.Map;
import java.util.regex.Pattern;

public class UrlUtils {
    public static final Pattern WEB_URL = Patterns.WEB_URL;

    /** The address with the parameters added to its query. */
    public static String appendExtInfoAfterUrl(String url, Map<String, String> extInfo) {
        if (url == null || extInfo == null || extInfo.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        for (Map.Entry<String, String> e : extInfo.entrySet()) {
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
                    .append(Uri.encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb.toString();
    }

    /** The name of the user's organisation in addresses: the stand-in knows none. */
    public static boolean isUrl(String text) {
        return text != null && WEB_URL.matcher(text).matches();
    }

    public static String getNewOrgName() {
        return "";
    }
}
