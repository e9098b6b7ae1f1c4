package com.nd.smartcan.appfactory.script.webkit.security;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JS-SDK access control list: which JS-bridge functions each light app may call. It is asked of the light-app
 * service (service setting lite_app_service of the light-app component) and kept in the app's preferences.
 */
public final class JsBridgeFunctionAccessInfo {
    static final String COMPONENT_ID = "com.nd.smartcan.appfactory.maincomponent.ext-lightapp-hotupdate";
    private static final String SP_NAME = "js_bridge_function_access";
    private static final String KEY_ACCESS_INFO = "access_info";

    private JsBridgeFunctionAccessInfo() {
    }

    /** Fetches the list and keeps it; false when the service isn't set. */
    public static boolean updateAccessInfo() throws IOException, JSONException {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
        String host = service == null ? null : service.getProperty("lite_app_service", null);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String body;
        try {
            body = SecurityUtils.loadJson(host + "/v0.1/jssdk/access_control");
        } catch (ResourceException e) {
            throw new IOException(e.getMessage(), e);
        }
        JSONObject accessInfo = new JSONObject(body);
        return AppFactory.instance().getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_ACCESS_INFO, accessInfo.toString()).commit();
    }
}
