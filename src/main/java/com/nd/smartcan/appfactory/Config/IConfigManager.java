package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The app's config, read from the generated config classes: each component's properties, each service's settings
 * and each page's properties.
 */
public interface IConfigManager {
    IConfigBean getComponentConfigBean(String componentId);

    IConfigBean getServiceBean(String componentId);

    IConfigBean getPageConfigBean(String pageKey);

    String getEnvironment(String key);

    Object getAgentClass(String key);
}
