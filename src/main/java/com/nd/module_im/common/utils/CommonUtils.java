package com.nd.module_im.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.im.white.sdk.IMWhiteSdk;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

/**
 * The IM module's helpers for the addresses that its messages, menus and pages open.
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * Opens an address: a web address in the app's web page (with the IM page menus) when the IM white list that the
     * device keeps names its host, and in the device's browser otherwise; any other address (cmp://…) through
     * AppFactory. An empty address opens nothing.
     */
    public static void handleUrlEventCMPAndHttpByWhiteList(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.startsWith(WebViewManager.PREFIX_HTTP) && !url.startsWith(WebViewManager.PREFIX_HTTPS)) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        String host = Uri.parse(url).getHost();
        if (host != null && Boolean.TRUE.equals(IMWhiteSdk.INSTANCE.pingSyncByLocal(context, host))) {
            WebViewManager.openUrl(context, url, null, WebViewManager.MENU_ID_RELOAD, WebViewManager.MENU_ID_SHARE,
                    WebViewManager.MENU_ID_COPY, WebViewManager.MENU_ID_OPEN_WITH);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the address through AppFactory with the parameters added to its query.
     */
    public static void handleUrlEventAndCMP(Context context, String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        AppFactory.instance().goPage(context, builder.build().toString());
    }

    /** The app's language as a tag (for example "zh-CN", "en-US"). */
    public static String getCurrSysLanguage() {
        return java.util.Locale.getDefault().toLanguageTag();
    }

    /** The height of the system's status bar, in pixels; 0 where the system has none. */
    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    /** The height of the system's navigation bar, in pixels; 0 where the system has none. */
    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** Shows the string as a short toast. */
    public static void displayToast(Context context, int resId) {
        ToastUtils.display(context, resId);
    }
}
