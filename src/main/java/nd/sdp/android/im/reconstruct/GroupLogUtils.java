package nd.sdp.android.im.reconstruct;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/**
 * The group SDK's log.
 */
public final class GroupLogUtils {
    private static final String TAG = "IMGroup";

    private GroupLogUtils() {
    }

    public static void i(String msg) {
        LogProxy.d(TAG, msg);
    }

    public static void e(String tag, String msg) {
        LogProxy.e(tag, msg);
    }

    public static void e(String tag, Throwable e) {
        LogProxy.e(tag, String.valueOf(e));
    }
}
