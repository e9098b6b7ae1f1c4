package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The app's config, read from the generated config classes: each component's properties, each service's settings
 * and each page's properties.
 */
public interface IConfigManager {
    IConfigBean getComponentConfigBean(String componentId);

    /** As getComponentConfigBean(componentId): the configuration is read once at start. */
    default IConfigBean getComponentConfigBean(String componentId, boolean refresh) {
        return getComponentConfigBean(componentId);
    }

    IConfigBean getServiceBean(String componentId);

    /** The component's service settings; with orEmpty, settings without keys where the config gives it none. */
    IConfigBean getServiceBean(String componentId, boolean orEmpty);

    IConfigBean getPageConfigBean(String pageKey);

    String getEnvironment(String key);

    /** The server environment that the app setting "env" names. */
    ProtocolConstant.ENV_TYPE getEnvironment();

    Object getAgentClass(String key);
}
