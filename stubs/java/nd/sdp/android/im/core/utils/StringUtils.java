// Stand-in for the IM SDK's string helper (nd.sdp.android.im.core.utils), which no registry serves: a number read
// from a string, 0 where the string holds none.
package nd.sdp.android.im.core.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static long getLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static int getInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
