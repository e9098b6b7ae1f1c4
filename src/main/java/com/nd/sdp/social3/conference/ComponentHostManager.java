/*
 * Reads service hosts and environment flags lazily through ComponentConfigUtils.getServiceHost and
 * caches each one in a field of a single shared instance from getManager. A getter reads its
 * property only while the cached field is null or empty. A found value is therefore kept from then
 * on, while an empty result is read again on the next call. Only getResourceUri has a fallback,
 * from activitypro_host_url to the generic host property. The host getters log at info level when
 * nothing is found and return the result unchanged, while isEnvProduct turns its flag into a
 * boolean.
 */
package com.nd.sdp.social3.conference;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.social3.conference.utils.ComponentConfigUtils;

/**
 * 组件host管理类
 */
public class ComponentHostManager {

    private static final String TAG = "ComponentHostManager";
    /**
     * 组件属性
     */
    private static final String COMPONENT_PROPERTY_HOST = "host";
    /**
     * These property names are passed to getServiceHost with "" as the default value.
     */
    private static final String COMPONENT_PROPERTY_HOST_ACTIVITY = "activitypro_host_url";
    private static final String COMPONENT_PROPERTY_HOST_PORTAL = "portal_host";
    private static final String COMPONENT_PROPERTY_HOST_APPLY = "apply_url";
    private static final String COMPONENT_PROPERTY_HOST_AREA = "area_url";
    private static final String COMPONENT_PROPERTY_HOST_CONFIG = "cfgcenter_url";
    private static final String COMPONENT_PROPERTY_HOST_SIGN = "sign_url";
    // 云发头配置
    private static final String COMPONENT_PROPERTY_PORTAL_HEADER = "portal_dispatch_env";
    // 如果为true表示使用正式环境
    private static final String COMPONENT_PROPERTY_ENV_PRODUCT = "env_is_product";

    // 作品投票域名
    private static final String COMPONENT_PROPERTY_HOST_PRODUCT = "voting_url";

    /**
     * 注入资源属性
     */
    private String mResourceUri;
    /**
     * Each field caches one property, and each is filled only by its own getter.
     */
    private String mResourceUriApply;
    private String mAreaResourceUri;
    private String mResourceCfgCenterUri;
    private String mResourcePortalServiceGatewayUri;
    private String mResourceProductUri;
    private String mResourceSignUri;
    private String mPortalHeader;
    private String mEnvIsProduct;

    private static ComponentHostManager sComponent;

    /**
     * The instance is created on the first call, and later calls return that same object with its
     * caches.
     */
    public static ComponentHostManager getManager() {
        if (sComponent == null) {
            sComponent = new ComponentHostManager();
        }
        return sComponent;
    }

    /**
     * 活动host
     */
    public String getResourceUri() {
        // The activity-specific key is tried first and then the generic host key. If
        // activitypro_host_url is empty and host is set, the host value is returned and cached, so
        // later calls skip both reads.
        if (TextUtils.isEmpty(mResourceUri)) {
            mResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_ACTIVITY, "");
        }
        if (TextUtils.isEmpty(mResourceUri)) {
            mResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST, "");
            // This logs that the activity-specific key was empty. It runs even when the fallback
            // finds a host.
            Log.i(TAG, "Activity host is empty. ");
        }
        return mResourceUri;
    }

    /**
     * 报名host
     */
    public String getResourceUriApply() {
        // Apply, area, sign, product, config center and portal gateway all follow the same
        // pattern: read while the cache is empty, log if it is still empty, and return.
        if (TextUtils.isEmpty(mResourceUriApply)) {
            mResourceUriApply = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_APPLY, "");
        }
        if (TextUtils.isEmpty(mResourceUriApply)) {
            Log.i(TAG, "Apply host is empty. ");
        }
        return mResourceUriApply;
    }

    /**
     * 地区host
     */
    public String getResourceUriArea() {
        if (TextUtils.isEmpty(mAreaResourceUri)) {
            mAreaResourceUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_AREA, "");
        }
        if (TextUtils.isEmpty(mAreaResourceUri)) {
            Log.i(TAG, "Area host is empty. ");
        }
        return mAreaResourceUri;
    }

    /**
     * 签到host
     */
    public String getResourceSignUri() {
        if (TextUtils.isEmpty(mResourceSignUri)) {
            mResourceSignUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_SIGN, "");
        }
        if (TextUtils.isEmpty(mResourceSignUri)) {
            Log.i(TAG, "Sign host is empty. ");
        }
        return mResourceSignUri;
    }

    public String getResourceProductUri() {
        if (TextUtils.isEmpty(mResourceProductUri)) {
            mResourceProductUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_PRODUCT, "");
        }
        if (TextUtils.isEmpty(mResourceProductUri)) {
            Log.i(TAG, "Product host is empty. ");
        }
        return mResourceProductUri;
    }

    /**
     * 配置中心host
     */
    public String getResourceCfgCenterUri() {
        if (TextUtils.isEmpty(mResourceCfgCenterUri)) {
            mResourceCfgCenterUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_CONFIG, "");
        }
        if (TextUtils.isEmpty(mResourceCfgCenterUri)) {
            Log.i(TAG, "CfgCenter host is empty. ");
        }
        return mResourceCfgCenterUri;
    }

    /**
     * 云发服务网关host
     */
    public String getPortalServiceGatewayUri() {
        if (TextUtils.isEmpty(mResourcePortalServiceGatewayUri)) {
            mResourcePortalServiceGatewayUri = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_HOST_PORTAL, "");
        }
        if (TextUtils.isEmpty(mResourcePortalServiceGatewayUri)) {
            Log.i(TAG, "Portal service gateway host is empty. ");
        }
        return mResourcePortalServiceGatewayUri;
    }

    /**
     * 云发头
     * @return env_header
     */
    public String getPortalHeader() {
        // Unlike the host getters, this one does not log an empty header.
        if (TextUtils.isEmpty(mPortalHeader)) {
            mPortalHeader = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_PORTAL_HEADER, "");
        }
        return mPortalHeader;
    }

    /**
     * 是否属于正式环境
     *
     * @return true if it is product.
     */
    public boolean isEnvProduct() {
        if (TextUtils.isEmpty(mEnvIsProduct)) {
            // The flag is cached as its raw string and parsed on every call.
            mEnvIsProduct = ComponentConfigUtils.getServiceHost(COMPONENT_PROPERTY_ENV_PRODUCT, "");
        }
        // Boolean.parseBoolean returns true only for "true" in any letter case. So "TRUE" gives
        // true, while "1", "yes", "" or null give false.
        return Boolean.parseBoolean(mEnvIsProduct);
    }
}
