/*
 * Caches this component's host and service-name settings from the app factory's service config
 * bean in a static map and hands them out through static getters. The map is filled on init and,
 * if still empty, on the first lookup. A missing config manager or bean leaves it empty, and every
 * later lookup tries again. Once a bean is found, all five keys are stored, null values included,
 * so the map never counts as empty again and the values are not re-read.
 */
package com.nd.sdp.qa.discuss.base;

import com.nd.sdp.qa.discuss.BizComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.HashMap;
import java.util.Map;

public final class BizConfig {
    // 七巧板组件托管的服务名
    private static final String CS_SERVICE_NAME = "CS_SERVICE_NAME";
    private static final String HOST_EQA_API_KEY = "HOST_EQA_API";
    private static final String HOST_EQA_CDN_API_KEY = "HOST_EQA_CDN_API";
    private static final String HOST_EQA_GATEWAY_KEY = "HOST_EQA_GATEWAY";
    private static final String HOST_EQA_CDN_GATEWAY_KEY = "HOST_EQA_CDN_GATEWAY";

    /**
     * Keyed by the constants above; values are whatever the service bean held, with null where a
     * property was absent.
     */
    private static final Map<String, String> mComponentService = new HashMap<>();
    private static final Map<String, String> mComponentProperty = new HashMap<>();

    public static void init(ComponentBase component) {
        initService();
        initProperty();
    }

    private static void initService() {
        IConfigManager configFactory = AppFactory.instance().getConfigManager();
        if (configFactory == null) {
            return;
        }
        IConfigBean configBean = configFactory.getServiceBean(BizComponent.COMPONENT_ID);
        if (configBean == null) {
            return;
        }
        // The five writes are grouped under the class lock so they go in as one step relative to
        // other writers synchronized on BizConfig.
        synchronized (BizConfig.class) {
            mComponentService.put(CS_SERVICE_NAME, configBean.getProperty(CS_SERVICE_NAME, null));
            mComponentService.put(HOST_EQA_API_KEY, configBean.getProperty(HOST_EQA_API_KEY, null));
            mComponentService.put(HOST_EQA_CDN_API_KEY, configBean.getProperty(HOST_EQA_CDN_API_KEY, null));
            mComponentService.put(HOST_EQA_GATEWAY_KEY, configBean.getProperty(HOST_EQA_GATEWAY_KEY, null));
            mComponentService.put(HOST_EQA_CDN_GATEWAY_KEY, configBean.getProperty(HOST_EQA_CDN_GATEWAY_KEY, null));
        }
    }

    private static void initProperty() {
        IConfigManager configFactory = AppFactory.instance().getConfigManager();
        if (configFactory == null) {
            return;
        }
        // Reads the component config bean, which is separate from the service bean that
        // initService reads.
        IConfigBean configBean = configFactory.getComponentConfigBean(BizComponent.COMPONENT_ID);
        if (configBean == null) {
            return;
        }
        synchronized (BizConfig.class) {
        }
    }

//  [@mComponentService Helper]
//  --------------------------------------------------------------------------------------------------------------------

    private static String findService(String key) {
        // A map holding null values is not empty, so this retry happens only while no service bean
        // has been found.
        if (mComponentService.isEmpty()) {
            initService();
        }
        return mComponentService.get(key);
    }

    private static String findProperty(String key) {
        if (mComponentProperty.isEmpty()) {
            initProperty();
        }
        return mComponentProperty.get(key);
    }

//  [@mComponentService/mComponentProperty Helper End]
//  --------------------------------------------------------------------------------------------------------------------

    /**
     * 获取 CS 的 TokenUrl
     *
     * @return CS 的 TokenUrl
     */
    public static String getCsTokenUrl() {
        // Built on each call from getEqaApiHost, so it follows the cached host; a host value H
        // yields H followed by /uranus/cs/tokens.
        return getEqaApiHost() + "/uranus/cs/tokens";
    }

    /**
     * 获取 CS 配置的服务名
     * @return 服务名
     */
    public static String getCsServiceName() {
        return findService(CS_SERVICE_NAME);
    }

    public static String getEqaApiHost() {
        return findService(HOST_EQA_API_KEY);
    }

    public static String getEqaCdnApiHost() {
        return findService(HOST_EQA_CDN_API_KEY);
    }

    public static String getEqaGatewayHost() {
        return findService(HOST_EQA_GATEWAY_KEY);
    }

    public static  String getEqaCdnGatewayHost() {
        return findService(HOST_EQA_CDN_GATEWAY_KEY);
    }
}
