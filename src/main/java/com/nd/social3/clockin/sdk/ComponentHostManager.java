/*
 * Reads service hosts and environment flags from component configuration through
 * ComponentConfigUtils.getServiceHost and caches them in one shared instance returned by
 * getManager. Each getter reads its key only while the cached field is empty. Because the default
 * is "", a missing key is read again on every call. isEnvProduct turns its cached string into a
 * boolean.
 */
package com.nd.social3.clockin.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.nd.social3.clockin.sdk.utils.ComponentConfigUtils;

/**
 * @Bref Host地址管理
 */
public class ComponentHostManager {

    /**
     * Created by the first getManager call and reused for every later call.
     */
    private static ComponentHostManager sComponent = null;

    private final static String TAG = "ComponentHostManager";

    /**
     * 配置文件中的参数
     */
    private final static String COMPONENT_PROPERTY_HOST_SIGN_IN = "signin_host_url";
    /**
     * Configuration keys passed to ComponentConfigUtils.getServiceHost.
     */
    private final static String COMPONENT_PROPERTY_HOST_CENTER = "cfgcenter_url";
    private final static String COMPONENT_PROPERTY_ENV_PRODUCT = "env_is_product";
    private final static String COMPONENT_PROPERTY_HOST_PORTAL = "portal_host";
    private final static String COMPONENT_PROPERTY_PORTAL_HEADER = "portal_dispatch_env";

    private String mResourceUri;
    private String mResourceUriCenter;
    private String mEnvIsProduct;
    private String mPortalHeader;
    private String mResourcePortalServiceGatewayUri;

    public static ComponentHostManager getManager() {
        if (sComponent == null) {
            sComponent = new ComponentHostManager();
        }
        return sComponent;
    }

    /**
     * 获取签到组件host
     * @return URL地址
     */
    public String getResourceUri() {
        // An empty cache triggers a read, so a host configured later is picked up on the next
        // call.
        if (TextUtils.isEmpty(mResourceUri)) {
            mResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_SIGN_IN, "");
        }
        return mResourceUri;
    }

    /**
     * 获取配置中心Host
     */
    public String getResourceUriConfig(){
        if (TextUtils.isEmpty(mResourceUriCenter)) {
            mResourceUriCenter = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_CENTER, "");
        }
        return mResourceUriCenter;
    }

    /**
     * 获取portal service gateway host 的uri
     *
     * @return gateway host 的uri
     */
    public String getPortalServiceGatewayUri() {
        if (TextUtils.isEmpty(mResourcePortalServiceGatewayUri)) {
            mResourcePortalServiceGatewayUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_PORTAL, "");
        }

        // An empty host is only logged, and the empty string is still returned to the caller.
        if (TextUtils.isEmpty(mResourcePortalServiceGatewayUri)) {
            Log.i(TAG, "Portal service gateway host is empty. ");
        }

        return mResourcePortalServiceGatewayUri;
    }

    /**
     * 获取 portal 服务网关头信息配置的头部信息
     *
     * @return 服务网关头信息配置的头部信息
     */
    public String getPortalHeader() {
        if (TextUtils.isEmpty(mPortalHeader)) {
            mPortalHeader = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_PORTAL_HEADER, "");
        }

        return mPortalHeader;
    }

    /**
     * 配置中是否为生产环境
     */
    public boolean isEnvProduct() {
        if (TextUtils.isEmpty(mEnvIsProduct)) {
            mEnvIsProduct = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_ENV_PRODUCT, "");
        }

        // Boolean.parseBoolean is true only for "true" in any letter case, so an empty or missing
        // value means not production.
        return Boolean.parseBoolean(mEnvIsProduct);
    }

}
