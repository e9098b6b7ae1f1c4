/*
 * Resolves backend host addresses from the app's service configuration and builds the Retrofit
 * client for the EOMS API. Each host getter looks up its key once, caches it in a static field,
 * and throws if the configured value is missing or empty. getApi builds the client lazily against
 * the EOMS host. Its interceptor adds the tenant header to each request, reading the tenant id
 * from component configuration on first need.
 */
package nd.sdp.elearning.studytasks.request.eoms;

import android.text.TextUtils;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.core.restful.LogHandler;

import nd.sdp.elearning.studytasks.request.common.JsonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * API访问响应的初始化类
 */
public class EomsService {
    private static final String FORMAL_URL = "https://eoms-api.example";

    private static final String KEY_EFORCELEARN2_HOST = "eforcelearn2_host";

    private static final String KEY_ELEMYTASK_HOST = "elemytask_host";
    /**
     * ElEOMS的Key
     */
    private static final String KEY_EOMS_HOST = "eoms_host";

    private static final String KEY_H5_HOST = "h5_host";

    private static EomsApi sApi;

    private static final String TAG = "EomsService";

    /**
     * Component id for the tenant lookup; setComponentId can replace it, and initTenantId falls
     * back to COMPONENT_ID when it is empty.
     */
    private static String componentId = "com.nd.sdp.component.ele-compulsory-learning-business";

    /**
     * 组件配置中tenantId的Key
     */
    private static final String TENANT_ID = "tenantId";

    /**
     * Host caches stay empty until a lookup succeeds, so a failed lookup is retried on the next
     * getter call.
     */
    private static String sEforcelearn2Host;

    private static String sElemytaskHost;

    private static String tenantId;

    /**
     * ElEOMS的Key
     */
    private static final String EOMS_HOST = "eoms_host";

    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-compulsory-learning-business";

    private static String sEomsHost;

    private static String sH5Host;

    private EomsService() {

    }

    public static void setComponentId(String id) {
        componentId = id;
    }

    /**
     * Calling setComponentId with null or "" does not break the lookup, because the default id is
     * restored here first.
     */
    public static void initTenantId() {
        if (TextUtils.isEmpty(componentId)) {
            componentId = COMPONENT_ID;
        }
        initTenantId(componentId);
    }


    /**
     * A missing config bean leaves tenantId unchanged. A bean without the property sets it to "",
     * so the interceptor tries the lookup again on every request.
     */
    public static void initTenantId(String componentId) {
        IConfigBean componentBean = getComponentBean(componentId);
        if (componentBean != null) {
            tenantId = componentBean.getProperty(TENANT_ID, "");
        }
    }

    /**
     * The four host getters share one pattern: return the cached value, or call getHost, which
     * throws rather than return an empty host.
     */
    public static String getEforcelearn2Host() {
        if (TextUtils.isEmpty(sEforcelearn2Host)) {
            sEforcelearn2Host = getHost(KEY_EFORCELEARN2_HOST);
        }
        return sEforcelearn2Host;
    }

    public static String getElemytaskHost() {
        if (TextUtils.isEmpty(sElemytaskHost)) {
            sElemytaskHost = getHost(KEY_ELEMYTASK_HOST);
        }
        return sElemytaskHost;
    }

    public static String getEomsHost() {
        if (TextUtils.isEmpty(sEomsHost)) {
            sEomsHost = getHost(KEY_EOMS_HOST);
        }
        return sEomsHost;
    }

    public static String getH5Host() {
        if (TextUtils.isEmpty(sH5Host)) {
            sH5Host = getHost(KEY_H5_HOST);
        }
        return sH5Host;
    }

    /**
     * Always reads the service bean for the fixed COMPONENT_ID, not the settable componentId. A
     * missing bean leaves host null and a missing key gives "", and checkHost rejects both.
     */
    public static String getHost(String hostKey) {
        String host = null;
        IConfigBean serviceBean = getServiceBean(COMPONENT_ID);
        if (serviceBean != null) {
            host = serviceBean.getProperty(hostKey, "");
        }
        checkHost(hostKey, host);
        return host;
    }

    /**
     * Logs every check at warning level, including successful ones, then throws RuntimeException
     * for a null or empty host.
     */
    public static void checkHost(String key, String host) {
        LogHandler.w(TAG, "checkHost, key=" + key + ",host=" + host);
        if (TextUtils.isEmpty(host)) {
            throw new RuntimeException("key=" + key + "时，host为空");
        }
    }

    /**
     * 返回API对象
     *
     * @return The {@code EomsApi} object
     */
    public static EomsApi getApi() {
        // The endpoint is read once at build time, so a later host change does not reach an
        // already built client; a missing EOMS host makes getApi throw.
        if (sApi == null) {
            // Setting custom converter
            sApi = new RestAdapter.Builder().setEndpoint(getEomsHost()).setClient(new UcClient())
                    .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            // The tenant is resolved per request rather than at build time, so a
                            // configuration that becomes available later is still picked up.
                            if (TextUtils.isEmpty(tenantId)) {
                                initTenantId();
                            }
                            request.addHeader("sdp-tenant-id", tenantId);
                        }
                    }).build().create(EomsApi.class);
        }

        return sApi;
    }

    private static IConfigBean getServiceBean(String serviceName) {
        return AppFactory.instance().getConfigManager().getServiceBean(serviceName);
    }

    private static IConfigBean getComponentBean(String componentName) {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(componentName);
    }
}
