package com.nd.hy.ele.common.widget.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The service settings of a component, as AppFactory's configuration gives them.
 */
public final class SdpUtil {
    private SdpUtil() {
    }

    /** The service settings of the component, or null when AppFactory has none. */
    public static IConfigBean getServiceBean(String componentId) {
        try {
            return AppFactory.instance().getConfigManager().getServiceBean(componentId);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
