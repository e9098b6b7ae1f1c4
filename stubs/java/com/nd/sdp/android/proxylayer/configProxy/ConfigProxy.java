// Stand-in for the proxy layer's configuration proxy (com.nd.sdp.android.proxylayer.configProxy), which the first
// commit lacks: a component's service setting, as the app's config (AppFactory) gives it.
package com.nd.sdp.android.proxylayer.configProxy;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class ConfigProxy {
    private ConfigProxy() {
    }

    public static String getService(String componentId, String key, String defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(componentId);
        return bean == null ? defaultValue : bean.getProperty(key, defaultValue);
    }
}
