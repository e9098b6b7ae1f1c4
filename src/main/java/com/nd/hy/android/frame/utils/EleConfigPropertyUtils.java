/*
 * Reads elearning settings from the app factory. The configs component's own bean answers the
 * multi-project flag, and service beans supply host URLs. getServerHost builds the key as prefix +
 * "_" + suffix and looks it up in the given component's service bean. When that gives an empty
 * result, it falls back to the default configs component. getServerPlatform wraps that lookup in
 * an IPlatform that reads the host again on each getBaseUrl call. The shared instance is created
 * lazily and is rebuilt while its config bean is still null.
 */
package com.nd.hy.android.frame.utils;

import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class EleConfigPropertyUtils {

    public static final String CONFIG_COMPONENT_ID       = "com.nd.sdp.component.elearning-configs";
    public static final String SERVICE_CONFIG_KEY        = "eappkey";
    public static final String SERVICE_CONFIG_HOST       = "host";
    public static final String IS_MUTUAL_PROJECT_PROPERTY_KEY = "is_mutil_project";
    private static      EleConfigPropertyUtils mInstance               = null;
    private             IConfigBean            mConfigProperty         = null;


    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static EleConfigPropertyUtils getInstatce() {
        if (mInstance == null)
            mInstance = new EleConfigPropertyUtils();
        return mInstance;
    }

    public EleConfigPropertyUtils() {
        // The component may be absent, which leaves mConfigProperty null; IsMutilProjectMode then
        // retries the lookup.
        ComponentBase baseProperty = AppFactory.instance().getComponent(CONFIG_COMPONENT_ID);
        if (baseProperty != null) {
            mConfigProperty = baseProperty.getComponentConfigBean();
        }
    }

    public boolean IsMutilProjectMode() {
        if (mConfigProperty == null) {
            // Retries the component lookup by replacing the shared instance and copying its bean
            // into this object.
            mInstance = new EleConfigPropertyUtils();
            mConfigProperty = mInstance.mConfigProperty;
        }
        // With no bean the answer is false, and a missing property also defaults to false.
        return mConfigProperty != null ? mConfigProperty.getPropertyBool(IS_MUTUAL_PROJECT_PROPERTY_KEY, false) : false;
    }


    public IPlatform getServerPlatform() {
        return new IPlatform() {
            @Override
            public String getBaseUrl() {
                return getServerHost(CONFIG_COMPONENT_ID, SERVICE_CONFIG_KEY, SERVICE_CONFIG_HOST);
            }
        };
    }

    public static String getServerHost(String componentId, String configNamePrefix, String configNameSuffix) {
        String hostConfigKey;
        String hostUrl = "";

        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean iConfigBean = manager.getServiceBean(componentId, false);
        // With the default arguments from getServerPlatform the key is "eappkey_host".
        hostConfigKey = configNamePrefix + "_" + configNameSuffix;

        if (iConfigBean != null) {
            hostUrl = iConfigBean.getProperty(hostConfigKey, "");
        }

        // An empty value from the first bean, or a missing bean, falls back to the default
        // component. If that also misses, "" is returned.
        if (hostUrl.isEmpty()) {
            IConfigBean defaultIConfigBean = manager.getServiceBean(CONFIG_COMPONENT_ID, false);
            if (defaultIConfigBean != null) {
                hostUrl = defaultIConfigBean.getProperty(hostConfigKey, "");
            }
        }
        return hostUrl;
    }

    public static String getServerHost(String configNamePrefix, String configNameSuffix) {
        return getServerHost(CONFIG_COMPONENT_ID, configNamePrefix, configNameSuffix);
    }
}
