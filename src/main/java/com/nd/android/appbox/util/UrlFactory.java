package com.nd.android.appbox.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The address of an app-box server ("applist") when none was handed to the SDK: the app's only such setting is
 * the service setting NAME_url of the app-box component, which serves every environment; without it, "".
 */
public final class UrlFactory {
    private static final String APPBOX_COMPONENT_ID = "com.nd.social.appbox";

    private UrlFactory() {
    }

    public static String getUrl(String name, ProtocolConstant.ENV_TYPE envType) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean bean = configManager == null ? null : configManager.getServiceBean(APPBOX_COMPONENT_ID);
        String url = bean == null ? null : bean.getProperty(name + "_url", null);
        return url == null ? "" : url;
    }
}
