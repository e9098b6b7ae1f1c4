package nd.sdp.android.im.reconstruct;

import android.os.Looper;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;

/**
 * Checks of the group SDK's threads.
 */
public final class GroupCoreUtils {
    private GroupCoreUtils() {
    }

    /** Logs a database opened on the main thread, which the SDK does on a worker. */
    public static void checkMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogProxy.w("GroupCoreUtils", "group database opened on the main thread");
        }
    }
}
