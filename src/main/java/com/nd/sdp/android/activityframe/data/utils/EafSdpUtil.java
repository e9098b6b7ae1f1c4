/*
 * Fetches configuration beans from the app factory's config manager, either for a named component
 * or, through the no-argument overloads, for the fixed component id below.
 */
package com.nd.sdp.android.activityframe.data.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * 获取组件配置信息
 */
public class EafSdpUtil {
    /**
     * The component whose service and component configuration the no-argument getters return.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-fullscreen-video";

    /**
     * 获取接口配置文件
     *
     * @return 接口配置文件
     */
    public static IConfigBean getServiceBean() {
        return getServiceBean(COMPONENT_ID);
    }

    /**
     * 获取组件配置文件
     *
     * @return 组件配置文件
     */
    public static IConfigBean getComponentBean() {
        return getComponentBean(COMPONENT_ID);
    }

    /**
     * 获取接口配置文件
     *
     * @param componentName componentName
     * @return 接口配置文件
     */
    public static IConfigBean getServiceBean(String componentName) {
        // Service config and component config are separate lookups on the same manager.
        return AppFactory.instance().getConfigManager().getServiceBean(componentName);
    }

    /**
     * 获取组件配置文件
     *
     * @param componentName componentName
     * @return 组件配置文件
     */
    public static IConfigBean getComponentBean(String componentName) {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(componentName);
    }



}
