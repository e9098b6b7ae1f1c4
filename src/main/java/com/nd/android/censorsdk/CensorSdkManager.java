package com.nd.android.censorsdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The censor SDK's access to the app's service settings.
 */
public final class CensorSdkManager {
    private CensorSdkManager() {
    }

    /**
     * The service setting key of the component componentId, or null when it has none; withSlash ends it with "/".
     */
    public static String getServerUrl(String componentId, String key, boolean withSlash) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(componentId);
        String url = bean == null ? null : bean.getProperty(key, null);
        if (withSlash && !TextUtils.isEmpty(url) && !url.endsWith("/")) {
            url += "/";
        }
        return url;
    }
}
