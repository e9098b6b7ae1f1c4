/*
 * Reads settings for the signin component from the app framework's configuration. It offers
 * component properties as int or String, and host values from the component's service bean. Each
 * lookup falls back to the caller's default when the config manager or the bean is absent.
 */
package com.nd.social3.clockin.sdk.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class ComponentConfigUtils {

    /**
     * One id serves both lookups: the component config bean and the service bean.
     */
    public static final String ACT_COMPONENT_ID = "com.nd.sdp.component.signin";

    private static IConfigBean getComponentConfigBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        return configManager != null ? configManager.getComponentConfigBean(ACT_COMPONENT_ID) : null;
    }

    public static int getPropertyInt(String key, int defValue) {
        IConfigBean componentConfigBean = getComponentConfigBean();
        return componentConfigBean != null ? componentConfigBean.getPropertyInt(key, defValue) : defValue;
    }

    public static String getPropertyString(String key, String defaultVal) {
        IConfigBean componentConfigBean = getComponentConfigBean();
        return componentConfigBean != null ? componentConfigBean.getProperty(key, defaultVal) : defaultVal;
    }

    /**
     * Unlike getPropertyString, this method also falls back to defaultVal when the stored host is
     * empty or null. For example, a stored value of "" returns defaultVal, not "".
     */
    public static String getServiceHost(String key, String defaultVal) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        String host = null;
        if (configManager != null) {
            IConfigBean ic = configManager.getServiceBean(ACT_COMPONENT_ID);
            if (ic != null) {
                host = ic.getProperty(key, defaultVal);
            }
        }
        if (host == null || host.length() == 0) {
            host = defaultVal;
        }
        return host;
    }

}
