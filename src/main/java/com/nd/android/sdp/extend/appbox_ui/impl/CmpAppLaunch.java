package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

import utils.urlParam.UrlMacroparameterUtils;

/**
 * 启动cmp组件应用的实现类
 */
public class CmpAppLaunch extends AbsAppLaunch {

    public static final String CMP_PROTOCOL = "cmp://";
    public static final String EVENT_PROTOCOL = "event://";

    public static boolean isValidCmp(String address) {
        return !TextUtils.isEmpty(address)
                && address.toLowerCase(Locale.ENGLISH).startsWith(CMP_PROTOCOL);
    }

    public static boolean isValidEvent(String address) {
        return !TextUtils.isEmpty(address)
                && address.toLowerCase(Locale.ENGLISH).startsWith(EVENT_PROTOCOL);
    }

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem app, Map<String, String> param) {
        String address = app.getAddress();
        if (isValidEvent(address)) {
            // 事件地址：以host为事件名，query参数作为事件参数
            Uri uri = Uri.parse(address);
            Set<String> keys = uri.getQueryParameterNames();
            // Stays null when the URI has no query parameters, so the event is then fired with a
            // null map.
            MapScriptable<String, String> mapScriptable = null;
            if (null != keys && !keys.isEmpty()) {
                mapScriptable = new MapScriptable<String, String>();
                for (String key : keys) {
                    mapScriptable.put(key, uri.getQueryParameter(key));
                }
            }
            AppFactory.instance().triggerEvent(context, uri.getHost(), mapScriptable);
        } else {
            address = replaceUriParam(address, app, param);
            final String uriWithoutMacro = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, address);
            AppFactory.instance().goPage(context, uriWithoutMacro);
        }
        // Returns true on both paths; no result from triggerEvent or goPage is checked.
        return true;
    }
}
