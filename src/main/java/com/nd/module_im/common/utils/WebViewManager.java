/*
 * Opens URLs for the IM module and registers custom web-view menu entries with the app factory.
 * init fires one register event per menu item. openUrl with menu ids sends the page through
 * AppFactory.goPage after combineParams adds the menu-id list and the download event name as query
 * parameters.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;

import java.util.HashMap;
import java.util.Map;

public class WebViewManager {

    public static final String PREFIX_HTTP = "http://";
    public static final String PREFIX_HTTPS = "https://";

    //分享页面
    public static final String MENU_ID_SHARE = "chat_web_view_menu_share";
    public static final String EVENT_NAME_SHARE = "IM_WEB_VIEW_MENU_EVENT_NAME_SHARE";

    //刷新
    public static final String MENU_ID_RELOAD = "chat_web_view_menu_reload";

    //复制页面链接
    public static final String MENU_ID_COPY = "chat_web_view_menu_copy";
    public static final String EVENT_NAME_COPY = "IM_WEB_VIEW_MENU_EVENT_NAME_COPY";

    //用系统浏览器打开
    public static final String MENU_ID_OPEN_WITH = "chat_web_view_menu_open_with";
    public static final String EVENT_NAME_OPEN_WITH = "IM_WEB_VIEW_MENU_EVENT_NAME_OPEN_WITH";

    public static final String IM_WEB_URL_DOWNLOAD_EVENT_NAME = "im_web_url_download_event_name";
    public static final String KEY_CURRENT_URL = "key_current_url";
    public static final String KEY_CURRENT_TITLE = "key_current_title";
    public static final String KEY_IMG_URL = "key_image_url";

    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    public static final String PARAM_MENU_IDS = "_maf_menu_ids";

    /**
     * Placeholder base URLs used only by combineParams. Query parameters are appended to one of
     * them with Uri.Builder, and then the placeholder text is swapped for the real URL.
     */
    static String MOCK_URL_0 = "https://stupidmockurl.com";
    static String MOCK_URL_1 = "https://stupidmockurl.com?argx=argx";

    public static void init(Context context) {
        registMenu(context);
    }

    /**
     * Returns silently for a null context or an empty url. Otherwise it hands the url and params
     * to CommonUtils without adding any menu parameters.
     */
    public static void openUrl(Context context, String url, Map<String, String> params) {
        if (context == null ||
                TextUtils.isEmpty(url)) {
            return;
        }

        CommonUtils.handleUrlEventAndCMP(context, url, params);
    }

    public static void openUrl(Context context, String url, Map<String, String> params,
                               String... menuIds) {
        if (context == null ||
                TextUtils.isEmpty(url)) {
            return;
        }

        if (!url.startsWith(PREFIX_HTTP) && !url.startsWith(PREFIX_HTTPS)) {
            url = PREFIX_HTTP + url;
        }

        AppFactory.instance().goPage(context, combineParams(url, params, menuIds));
    }

    /**
     * Writes the menu-id and download-event entries into params, which changes a map the caller
     * passed in, then appends every entry as an encoded query parameter. A url that already
     * carries _maf_menu_ids=none is returned untouched.
     */
    public static String combineParams(String url, Map<String, String> params,
                                       String...menuIds) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        //不带参数
        if (url.contains(PARAM_MENU_IDS + "=" + "none")) {
            return url;
        }

        if (params == null) {
            params = new HashMap<>();
        }
        params.put("_maf_menu_ids", generateMenuParams(menuIds));
        params.put("_maf_down_start_event_name", IM_WEB_URL_DOWNLOAD_EVENT_NAME);

        // The placeholder is matched to the url's shape. For a url with a query, such as path?x=1,
        // the builder yields MOCK_URL_1 followed by &_maf_menu_ids=..., and swapping MOCK_URL_1
        // for the url gives path?x=1&_maf_menu_ids=... . Without a query, MOCK_URL_0 yields
        // url?_maf_menu_ids=... . The url itself is inserted as-is, not encoded.
        String old = MOCK_URL_0;
        if (url.contains("?")) {
            old = MOCK_URL_1;
        }

        Uri.Builder builder = Uri.parse(old).buildUpon();
        for (Map.Entry<String, String> item : params.entrySet()) {
            builder.appendQueryParameter(item.getKey(), item.getValue());
        }
        String result = builder.toString();
        result = result.replace(old, url);

        return result;
    }

    /**
     * Joins the ids with commas. For (a, b) the loop builds "a,b," and the trailing comma is cut,
     * giving "a,b"; no ids give an empty string.
     */
    private static String generateMenuParams(String... menuIds) {
        StringBuilder sbTmp = new StringBuilder();
        for (String str : menuIds) {
            sbTmp.insert(sbTmp.length(), str + ",");
        }

        //去掉末尾的逗号
        if (sbTmp.length() > 0) {
            sbTmp.delete(sbTmp.length() - 1, sbTmp.length());
        }
        return sbTmp.toString();
    }

    /**
     * Builds four menu maps, each holding an id, the resolved name, its resource id and a click
     * event name. It then fires one register event per menu in the order reload, share, copy,
     * open. Reload uses an app factory event name rather than one of this class's constants. Share
     * also sets a callback event name and the FULL parameter type.
     */
    private static void registMenu(Context context) {
        MapScriptable<String, Object> paramsOfReload = new MapScriptable<>();
        paramsOfReload.put("key_menu_id", MENU_ID_RELOAD);
        paramsOfReload.put("key_menu_name", context.getString(R.string.im_chat_webview_activity_menu_reload));
        paramsOfReload.put("key_menu_name_id", R.string.im_chat_webview_activity_menu_reload);
        paramsOfReload.put("key_menu_click_event_name", "appfactory_webcom_reload_event_name");

        MapScriptable<String, Object> paramsOfShare = new MapScriptable<>();
        paramsOfShare.put("key_menu_id", MENU_ID_SHARE);
        paramsOfShare.put("key_menu_name", context.getString(R.string.im_chat_webvie_activity_menu_share));
        paramsOfShare.put("key_menu_name_id", R.string.im_chat_webvie_activity_menu_share);
        //发出事件
        paramsOfShare.put("key_menu_click_event_name", EVENT_NAME_SHARE);
        //返回事件
        paramsOfShare.put("key_menu_activity_callback_event_name", "webShareCallBackEvent");
        paramsOfShare.put("key_menu_parameter_type", WebViewConst.MenuType.FULL);

        MapScriptable<String, Object> paramsOfCopy = new MapScriptable<>();
        paramsOfCopy.put("key_menu_id", MENU_ID_COPY);
        paramsOfCopy.put("key_menu_name", context.getString(R.string.im_chat_webvie_activity_menu_copy_url));
        paramsOfCopy.put("key_menu_name_id", R.string.im_chat_webvie_activity_menu_copy_url);
        paramsOfCopy.put("key_menu_click_event_name", EVENT_NAME_COPY);

        MapScriptable<String, Object> paramsOfOpen = new MapScriptable<>();
        paramsOfOpen.put("key_menu_id", MENU_ID_OPEN_WITH);
        paramsOfOpen.put("key_menu_name", context.getString(R.string.im_chat_webvie_activity_menu_open_with_browser));
        paramsOfOpen.put("key_menu_name_id", R.string.im_chat_webvie_activity_menu_open_with_browser);
        paramsOfOpen.put("key_menu_click_event_name", EVENT_NAME_OPEN_WITH);

        //注册自定义菜单
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsOfReload);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsOfShare);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsOfCopy);
        AppFactory.instance().triggerEvent(context, "event_register_appfactory_menu", paramsOfOpen);
    }
}
