package com.nd.android.coresdk.common.environmentConfig;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The IM core SDK's service settings (component com.nd.sdp.component.im.im-coresdk).
 */
public final class IMConfigManager {

    public static final String COMPONENT_ID = "com.nd.sdp.component.im.im-coresdk";

    private IMConfigManager() {
    }

    /** The setting of the key, or "" where there is none. */
    public static String getConfig(String key) {
        try {
            IConfigBean bean = AppFactory.instance().getConfigManager().getServiceBean(COMPONENT_ID);
            return bean == null ? "" : bean.getProperty(key, "");
        } catch (RuntimeException e) {
            return "";
        }
    }
}
