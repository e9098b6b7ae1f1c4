// Stand-in for the maker's social common library (utils.urlParam), which no registry serves: the macros of a
// configured address (${uid}, ${displayName}) filled with the signed-in user's values.
package utils.urlParam;

import android.content.Context;
import android.net.Uri;

public class UrlMacroparameterUtils {

    /** The values that fill an address's macros. */
    public static class UrlParamValue {
        public long toUid;
        public String displayName;
        /** Further macros and their values (e.g. ${bizContextId}). */
        public final java.util.Map<String, String> paramValue = new java.util.HashMap<>();
    }

    public static String replaceUrlParam(String url, UrlParamValue value) {
        if (url == null || value == null) {
            return url;
        }
        String result = url.replace("${uid}", String.valueOf(value.toUid))
                .replace("${displayName}", Uri.encode(value.displayName == null ? "" : value.displayName));
        for (java.util.Map.Entry<String, String> e : value.paramValue.entrySet()) {
            result = result.replace(e.getKey(), Uri.encode(e.getValue()));
        }
        return result;
    }

    /** The address with the macros that components fill: the stand-in knows none, so it stays as it is. */
    public static String getUrlReplaceResultFromComponent(Context context, String url) {
        return url;
    }
}
