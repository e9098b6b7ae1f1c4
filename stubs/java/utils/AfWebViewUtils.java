// Stand-in for the maker's web-view helper (utils.AfWebViewUtils), which no registry serves: a web address opens
// through AppFactory, which hands it to the app's web container.
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class AfWebViewUtils {
    private AfWebViewUtils() {
    }

    public static void startAfWebView(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
