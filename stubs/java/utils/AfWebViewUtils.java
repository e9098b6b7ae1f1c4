// Stand-in for the maker's web-view helper (utils.AfWebViewUtils), which no registry serves: a web address opens
// through AppFactory, which hands it to the app's web container, which takes no objects for the pages' scripts.
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

import utils.urlParam.UrlMacroparameterUtils;

public final class AfWebViewUtils {
    private AfWebViewUtils() {
    }

    public static void startAfWebView(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }

    /** Opens the address; the title is the web container's own business. */
    public static void startAfWebView(Context context, String url, String title) {
        startAfWebView(context, url);
    }

    /** Opens the address, with its macros filled from the value where asked. */
    public static void startAfWebView(Context context, String url, String title, Object extra, boolean isUrlMacro,
            UrlMacroparameterUtils.UrlParamValue value) {
        startAfWebView(context, isUrlMacro ? UrlMacroparameterUtils.replaceUrlParam(url, value) : url);
    }

    /** The web container takes no script objects: the object is made, and nothing more. */
    public static void injectToJS(Context context, String name, Object jsObject) {
    }
}
