package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * A component of the app: AppFactory creates it by its configured class, gives it its id, context and properties,
 * initialises it (onInit, then afterInit, then afterInitByAsyn), opens its pages through goPage / getPage and hands
 * it the events that it registered.
 */
public abstract class ComponentBase extends LazyComponentBase {

    /** A property of this component's configuration, or the default when it has none. */
    public String getProperty(String key, String defaultValue) {
        return getComponentConfigBean() == null ? defaultValue : getComponentConfigBean().getProperty(key, defaultValue);
    }

    /** A property of this component's configuration, or null when it has none. */
    public String getProperty(String key) {
        return getProperty(key, null);
    }

    /** A boolean property of this component's configuration, or the default when it has none. */
    public boolean getPropertyBoo(String key, boolean defaultValue) {
        return getComponentConfigBean() == null ? defaultValue : getComponentConfigBean().getPropertyBool(key, defaultValue);
    }

    /** A boolean property of this component's configuration, or the default when it has none. */
    public boolean getPropertyBool(String key, boolean defaultValue) {
        return getPropertyBoo(key, defaultValue);
    }

    /** A whole-number property of this component's configuration, or the default when it has none. */
    public int getPropertyInt(String key, int defaultValue) {
        return getComponentConfigBean() == null ? defaultValue : getComponentConfigBean().getPropertyInt(key, defaultValue);
    }

    /** The server environment that the app runs against. */
    public ProtocolConstant.ENV_TYPE getEnvironment() {
        return AppFactory.instance().getConfigManager().getEnvironment();
    }
}
