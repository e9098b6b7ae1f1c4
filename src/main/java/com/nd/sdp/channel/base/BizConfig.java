/*
 * Resolves the hosts and service names the channel component calls, reading them from the app
 * factory's service configuration for the ele-channel component and caching them in a static map.
 * init fills the cache eagerly, and every getter goes through findService, which refills the cache
 * whenever it is still empty. getCdnRequestHost first asks a key-value provider for a dynamic host
 * and uses the cached config value only when that host is null or empty. The cache is filled
 * inside a block synchronized on the class.
 */
package com.nd.sdp.channel.base;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.HashMap;
import java.util.Map;

public class BizConfig {

    private static final String CDN_REQUEST_HOST = "cdn_echannel_new_host";
    private static final String CDN_AREA_REQUEST_HOST = "area_cs_service_host";
    private static final String CS_SERVICE_NAME = "cs_service_name";
    private static final String AREA_CS_SERVICE_NAME = "area_cs_service_name";
    private static final String X_AREA_EDU_H5_HOST = "x_area_edu_h5_host";
    private static final String KEY_CS_HOST_PROVIDER = "cshost";
    private static final String XST_CS_HOST_PROVIDER = "com.nd.dynamicCSHostProvider";

    /**
     * Keyed by the property-name constants above; a value is null when the config bean lacks that
     * property, because getProperty is given null as its default.
     */
    private static final Map<String, String> componentService = new HashMap<>();
    private static final Map<String, String> componentProperty = new HashMap<>();

    /**
     * Calling this first is not needed: findService loads the same cache lazily on first use.
     */
    public static void init(ComponentBase componentBase) {
        initService();
        initProperty();
    }

    private static void initService() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // Returning early leaves the cache empty, so the next findService call tries the whole
        // load again.
        if (configManager == null) {
            return;
        }
        IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.ele-channel");
        if (configBean == null) {
            return;
        }
        // All five keys are put even when their values are null, because HashMap accepts null
        // values; after one successful load the map is non-empty, so findService does not reload
        // it even if every value is null.
        synchronized (BizConfig.class) {
            componentService.put(CDN_REQUEST_HOST, configBean.getProperty(CDN_REQUEST_HOST, null));
            componentService.put(CS_SERVICE_NAME, configBean.getProperty(CS_SERVICE_NAME, null));
            componentService.put(AREA_CS_SERVICE_NAME, configBean.getProperty(AREA_CS_SERVICE_NAME, null));
            componentService.put(X_AREA_EDU_H5_HOST, configBean.getProperty(X_AREA_EDU_H5_HOST, null));
            componentService.put(CDN_AREA_REQUEST_HOST, configBean.getProperty(CDN_AREA_REQUEST_HOST, null));
        }
    }

    private static String findService(String serviceName) {
        if (componentService.isEmpty()) {
            initService();
        }

        String result = componentService.get(serviceName);
        return result;
    }

    private static void initProperty() {

    }

    private static String findProperty(String propertyName) {
        if (componentProperty.isEmpty()) {
            initProperty();
        }
        return componentProperty.get(propertyName);
    }

    public static String getCdnRequestHost() {
        // The dynamic host is read under the key "cshost" from the provider registered as
        // com.nd.dynamicCSHostProvider; if no such provider exists, host stays null.
        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(XST_CS_HOST_PROVIDER);

        String host = null;
        if(provider != null){
            host = provider.getString(KEY_CS_HOST_PROVIDER);
        }
        // Example: if the provider returns "", TextUtils.isEmpty is true and the
        // cdn_echannel_new_host value from config is returned; if it returns a non-empty host,
        // that host wins.
        return TextUtils.isEmpty(host) ? findService(CDN_REQUEST_HOST) : host;
    }

    public static String getCdnAreaRequestHost() {
        return findService(CDN_AREA_REQUEST_HOST);
    }

    public static String getCsServiceName() {
        return findService(CS_SERVICE_NAME);
    }

    public static String getAreaCsServiceName() {
        return findService(AREA_CS_SERVICE_NAME);
    }

    public static String getAreaEduH5Host() {
        return findService(X_AREA_EDU_H5_HOST);
    }
}
