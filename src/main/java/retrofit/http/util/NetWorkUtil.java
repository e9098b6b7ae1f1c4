package retrofit.http.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;

/** Whether the device has a network connection now. */
public final class NetWorkUtil {
    private NetWorkUtil() {
    }

    public static boolean isConnected() {
        return Tools.isNetworkAvailable(AppFactory.instance().getApplicationContext());
    }
}
