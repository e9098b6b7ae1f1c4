package com.nd.smartcan.appfactory.script.webkit.security;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.script.security.SecurityUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;

/**
 * The list of the web addresses whose pages may use the JS bridge: asked of the service that the light-app
 * component's service setting JsBridgeAllowedList names, in the background, and kept in the app's preferences.
 */
public final class JsBridgeAllowedListUpdateService {
    private static final String TAG = "JsBridgeAllowedList";
    private static final String SP_NAME = "js_bridge_allowed_list";
    private static final String KEY_ALLOWED_LIST = "allowed_list";

    private JsBridgeAllowedListUpdateService() {
    }

    public static void startDownload(final Context context) {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(JsBridgeFunctionAccessInfo.COMPONENT_ID);
        final String host = service == null ? null : service.getProperty("JsBridgeAllowedList", null);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray allowed = new JSONArray(SecurityUtils.loadJson(host + "/v0.1/jsbridge/allowed_list"));
                    context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                            .putString(KEY_ALLOWED_LIST, allowed.toString()).apply();
                } catch (Exception e) {
                    Logger.w(TAG, "allowed list not updated: " + e.getMessage());
                }
            }
        });
    }
}
