package com.nd.sdp.nduc.base.helper;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a component's settings from the app's generated config: the component's own properties and
 * those of its pages ("cmp://component-id/page"). Settings added with addConfigs take the place of
 * the configured ones of the same name.
 */
public class AppFactoryConfigReader {

    private final String mComponentId;
    private final Map<String, Object> mConfigs = new HashMap<>();

    public AppFactoryConfigReader(String componentId) {
        mComponentId = componentId;
    }

    public synchronized void addConfigs(Map<String, Object> configs) {
        if (configs != null) {
            mConfigs.putAll(configs);
        }
    }

    private synchronized Object added(String property) {
        return mConfigs.get(property);
    }

    private IConfigBean page(String key) {
        return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://" + mComponentId + "/" + key);
    }

    private IConfigBean component() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(mComponentId);
    }

    public boolean getPagePropertyBool(String property, boolean defaultValue, String key) {
        Object value = added(property);
        if (value != null) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        IConfigBean bean = page(key);
        return bean == null ? defaultValue : bean.getPropertyBool(property, defaultValue);
    }

    public String getPagePropertyString(String property, String defaultValue, String key) {
        Object value = added(property);
        if (value != null) {
            return String.valueOf(value);
        }
        IConfigBean bean = page(key);
        return bean == null ? defaultValue : bean.getProperty(property, defaultValue);
    }

    public int getPagePropertyInt(String property, int defaultValue, String key) {
        Object value = added(property);
        if (value != null) {
            return Integer.parseInt(String.valueOf(value));
        }
        IConfigBean bean = page(key);
        return bean == null ? defaultValue : bean.getPropertyInt(property, defaultValue);
    }

    public String getComponentPropertyString(String property, String defaultValue) {
        Object value = added(property);
        if (value != null) {
            return String.valueOf(value);
        }
        IConfigBean bean = component();
        return bean == null ? defaultValue : bean.getProperty(property, defaultValue);
    }

    public boolean getComponentPropertyBool(String property, boolean defaultValue) {
        Object value = added(property);
        if (value != null) {
            return Boolean.parseBoolean(String.valueOf(value));
        }
        IConfigBean bean = component();
        return bean == null ? defaultValue : bean.getPropertyBool(property, defaultValue);
    }

    public int getComponentPropertyInt(String property, int defaultValue) {
        Object value = added(property);
        if (value != null) {
            return Integer.parseInt(String.valueOf(value));
        }
        IConfigBean bean = component();
        return bean == null ? defaultValue : bean.getPropertyInt(property, defaultValue);
    }
}
