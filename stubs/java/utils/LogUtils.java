// Stand-in for the maker's log helper (utils.LogUtils, not served by any registry): the members
// that the built code calls, written to Android's log.
package utils;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
