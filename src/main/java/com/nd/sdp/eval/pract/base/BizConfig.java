/*
 * Reads this component's service and property settings from the app factory config manager, keyed
 * by BizComponent.COMPONENT_ID. init runs the service step, then the property step. Each step
 * returns early when the manager or the component's bean is missing; otherwise it enters a block
 * synchronized on the class. The private find methods run the matching step again while their map
 * is empty, then return the map's value for the query, or null when the key is absent.
 */
package com.nd.sdp.eval.pract.base;

import com.nd.sdp.eval.pract.BizComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Component配置
 */
public final class BizConfig {

    /**
     * Static maps shared by every caller; an empty map is what triggers the lazy setup in the find
     * methods.
     */
    private static final Map<String, String> mComponentService = new HashMap<>();
    private static final Map<String, String> mComponentProperty = new HashMap<>();

    public static void init(ComponentBase base) {
        initService();
        initProperty();
    }

    private static void initService() {
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }

        if (configManager.getServiceBean(BizComponent.COMPONENT_ID) == null) {
            return;
        }

        synchronized (BizConfig.class) {
        }
    }

    private static void initProperty() {
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }

        if (configManager.getComponentConfigBean(BizComponent.COMPONENT_ID) == null) {
            return;
        }

        synchronized (BizConfig.class) {
        }
    }

    private static String findService(String query) {
        if (mComponentService.isEmpty()) {
            initService();
        }

        return mComponentService.get(query);
    }

    private static String findProperty(String query) {
        if (mComponentProperty.isEmpty()) {
            initProperty();
        }

        return mComponentProperty.get(query);
    }
}
