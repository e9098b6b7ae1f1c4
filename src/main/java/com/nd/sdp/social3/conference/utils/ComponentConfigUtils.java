/*
 * Reads settings through the app framework's configuration manager, trying the activity component
 * id first and then the conference component id. The typed property getters use whichever
 * component config bean is found first. They fall back to the caller's default when the manager or
 * both beans are absent. getServiceHost reads service beans instead and falls back whenever the
 * value it finds is null or empty.
 */
package com.nd.sdp.social3.conference.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class ComponentConfigUtils {

    public static final String ACT_COMPONENT_ID = "com.nd.social.activitypro";
    public static final String COF_COMPONENT_ID = "com.nd.social.conference";

    /**
     * 获取配置
     *
     * @param name         配置项名称
     * @param defaultValue 默认值
     * @return 配置项值
     */
    public static int getPropertyInt(String name, int defaultValue) {
        IConfigBean component = getComponentConfigBean();
        int value = defaultValue;
        // With no component bean, the default is returned without consulting either id.
        if (null != component) {
            value = component.getPropertyInt(name, defaultValue);
        }
        return value;
    }

    /**
     * 获取配置
     *
     * @param name         配置项名称
     * @param defaultValue 默认值
     * @return 配置项值
     */
    public static boolean getPropertyBoolean(String name, boolean defaultValue) {
        IConfigBean component = getComponentConfigBean();
        boolean value = defaultValue;
        if (null != component) {
            value = component.getPropertyBool(name, defaultValue);
        }
        return value;
    }

    public static String getPropertyString(String name, String defaultValue) {
        IConfigBean component = getComponentConfigBean();
        String value = defaultValue;
        if (null != component) {
            value = component.getProperty(name, defaultValue);
        }
        return value;
    }

    private static IConfigBean getComponentConfigBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean component = null;
        if (configManager != null) {
            // The conference bean is tried only when no activity bean exists. If the activity bean
            // exists but lacks the property, the conference bean is not checked, unlike in
            // getServiceHost.
            component = configManager.getComponentConfigBean(ACT_COMPONENT_ID);
            if (null == component) {
                component = configManager.getComponentConfigBean(COF_COMPONENT_ID);
            }
        }

        return component;
    }

    public static String getServiceHost(String name, String defaultValue) {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Starting empty makes the conference fallback run when no activity service bean exists.
        String value = "";
        if (configManager != null) {
            IConfigBean components = configManager.getServiceBean(ACT_COMPONENT_ID);
            if (components != null) {
                value = components.getProperty(name, defaultValue);
            }

            // Falls through to the conference service bean when the activity value is missing,
            // null or empty; e.g. an empty activity value with a conference value "h" returns "h".
            if (value==null || value.length() == 0) {
                components = configManager.getServiceBean(COF_COMPONENT_ID);
                if (components != null) {
                    value = components.getProperty(name, defaultValue);
                }
            }
        }

        // A null or empty value after both lookups, or a missing config manager, returns
        // defaultValue.
        return (value != null && value.length() != 0) ? value : defaultValue;
    }
}
