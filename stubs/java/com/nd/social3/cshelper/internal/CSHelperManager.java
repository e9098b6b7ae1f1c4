// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: the
// content-service name of a component, its service setting "cs_service_name".
package com.nd.social3.cshelper.internal;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public final class CSHelperManager {
    private static final CSHelperManager INSTANCE = new CSHelperManager();

    public static CSHelperManager instance() {
        return INSTANCE;
    }

    /** The component's content-service name, or "" when it has none. */
    public String getServiceName(String componentId) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(componentId);
        return bean == null ? "" : bean.getProperty("cs_service_name", "");
    }
}
