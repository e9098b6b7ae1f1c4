/*
 * Reads the channel component's configuration from several sources and returns it as strings,
 * booleans, numbers or lists: the app's service and component config beans, a key-value data
 * provider for the content-service host and name, a central configuration store queried by biz
 * type, and the app environment. initUrl resolves three hosts, each with a fallback, stores them
 * on ChannelUrl.INSTANCE, and then marks it initialised. The static componentId is shared state.
 * Some lookups try it first and then fall back to the fixed COMPONENT_ID, and it only gets that
 * default inside initUrl() or through setComponentId. Central-store reads catch their failures and
 * yield null or false, while getContentUrlHost throws when it finds no host.
 */
package com.nd.hy.ele.channel;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.model.ConfigMergeResponse;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SdpConfigUtil
 * @Description: sdp的配置工具类
 */
public class SdpConfigUtil {

    /**
     * Shared by initUrl(), getCategoriesId and getContentUrlHost. It stays null until
     * setComponentId or initUrl() runs, and getCategoriesId uses it as it is, without the
     * COMPONENT_ID default.
     */
    private static String componentId;
    /**
     * Default id, and the fallback whose service bean is read when the current component's value
     * is blank. The central store is queried with the colon form COMPONENT_ID_CONFIGER instead.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-channel";
    /**
     * 频道首页读取大接口 首页的频道站接口
     */
    public static final String ECHANNEL_HOST = "echannel_new_host";
    /**
     * 频道中心化接口配置 python地址
     */
    public static final String CDN_REQUEST_HOST = "cdn_echannel_new_host";
    /**
     * 频道中心化接口配置 python地址 地区
     */
    public static final String CDN_AREA_REQUEST_HOST = "area_cs_service_host";
    private static final String KEY_CS_HOST_PROVIDER = "cshost";
    private static final String KEY_CS_SERVICE_NAME = "content_servicename";
    /**
     * Name of the key-value provider that is asked first for the content-service host and name.
     * KEY_CS_HOST_PROVIDER and KEY_CS_SERVICE_NAME are the keys read from it.
     */
    private static final String XST_CS_HOST_PROVIDER = "com.nd.dynamicCSHostProvider";
    public static final String TAG = SdpConfigUtil.class.getSimpleName();
    public static final String CATEGORIES_ID = "news_id";
    /**
     * 业务组件是cmp:com.nd.sdp.component:ele-channel 成员变量是com.nd.sdp.component.ele-channel
     */
    public static final String COMPONENT_ID_CONFIGER = "com.nd.sdp.component:ele-channel";

    /**
     * Overrides the id used by initUrl() and the id-based getters. An empty value is replaced by
     * COMPONENT_ID at the next initUrl() call.
     */
    public static void setComponentId(String componentId) {
        SdpConfigUtil.componentId = componentId;
    }

    /**
     * 初始化url
     */
    public static void initUrl() {
        // Must run first, so that a null or empty id falls back to COMPONENT_ID before any bean
        // lookup.
        checkComponentId();
        initUrl(componentId);
    }

    private static void checkComponentId() {
        if (TextUtils.isEmpty(componentId)) {
            componentId = COMPONENT_ID;
        }
    }

    /**
     * 初始化频道、CDN及地区CDN的host
     *
     * @param componentId componentId
     */
    public static void initUrl(String componentId) {
        // The channel host comes only from config beans, with an empty default.
        ChannelUrl.INSTANCE.setChannelUrl(getServicePropertySecondaryGuarantee(componentId, ECHANNEL_HOST, ""));
        //获取提供动态解析host的提供组件
        String csHost = null;
        //尝试通过提供组件获取host
        IKvDataProvider ikvDataProvider = AppFactory.instance().getIApfData().getDataCenter().
                getKvProvider(XST_CS_HOST_PROVIDER);
        // The provider may be absent; then csHost stays null and the bean fallback below applies.
        if (null != ikvDataProvider) {
            csHost = ikvDataProvider.getString(KEY_CS_HOST_PROVIDER);
        }
        //如果为空，兼顾以前的解析
        if (TextUtils.isEmpty(csHost)) {
            csHost = getServicePropertySecondaryGuarantee(componentId, CDN_REQUEST_HOST, "");
        }
        String cdnAreaHost = getServicePropertySecondaryGuarantee(componentId, SdpConfigUtil.CDN_AREA_REQUEST_HOST, "");
        ChannelUrl.INSTANCE.setCdnRequestHost(csHost);
        ChannelUrl.INSTANCE.setCdnAreaRequestHost(cdnAreaHost);
        // Set only after all three hosts are stored, even when some of them came back empty or
        // null.
        ChannelUrl.INSTANCE.setHasInit(true);
    }

    /**
     * Two-stage lookup. It reads the given component's service bean with an empty default, and if
     * that gives a blank value it reads COMPONENT_ID's service bean with defaultValue. For
     * example, componentId "x" whose bean lacks echannel_new_host yields "", so the channel's own
     * bean is read next. If that second bean is missing, the result is null or the blank first
     * value rather than defaultValue.
     */
    private static String getServicePropertySecondaryGuarantee(String componentId, String env, String defaultValue) {
        String value = null;
        IConfigBean bean = getServiceBean(componentId);
        if (bean != null) {
            value = bean.getProperty(env, "");
            Ln.d(env + value);
        }

        if (StringUtil.isBlank(value)) {
            bean = getServiceBean(COMPONENT_ID);
            if (bean != null) {
                value = bean.getProperty(env, defaultValue);
                Ln.d("直接通过频道中环境变量属性获取：" + COMPONENT_ID + " " + env + value);
            }
        }
        return value;
    }

    private static IConfigBean getComponentBean(String componentId) {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
    }

    /**
     * Service beans feed the host and name lookups; component beans (getComponentBean) feed the
     * category id and the static CDN switch.
     */
    private static IConfigBean getServiceBean(String componentId) {
        return AppFactory.instance().getConfigManager().getServiceBean(componentId);
    }

    /**
     * 获取栏目分类id
     */
    public static String getCategoriesId() {
        // Uses componentId directly, so before setComponentId or initUrl() it may be null. A
        // missing bean gives an empty string.
        IConfigBean bean = getComponentBean(componentId);
        if (bean != null) {
            return bean.getProperty(CATEGORIES_ID, "");
        }
        return "";
    }

    /**
     * 获取econtent的host
     */
    public static String getContentUrlHost() {
        String host = "";

        try {
            // Tries the current component first, then COMPONENT_ID. An exception in either call
            // leaves host at its last value and is only logged.
            host = EleConfigPropertyUtils.getServerHost(componentId, "econtent", "host");

            if (StringUtil.isBlank(host)) {
                host = EleConfigPropertyUtils.getServerHost(COMPONENT_ID, "econtent", "host");
            }
        } catch (Exception e) {
            Ln.e(e.getMessage());
        }

        // Throws RuntimeException when no host was found, so callers get an exception rather than
        // an empty host.
        checkHost("econtent_host", host);
        return host;
    }

    private static void checkHost(String key, String host) {
        if (TextUtils.isEmpty(host)) {
            throw new RuntimeException("key=" + key + "时，host为空");
        }
    }


    /**
     * 获取sdpAppId
     *
     * @return sdpAppId
     */
    public static String getSdpAppId() {
        return AppFactory.instance().getEnvironment("appid", "");
    }

    public static String getAppLanguage() {
        String appLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
        if (!StringUtil.isBlank(appLanguage)) {
            // Converts the underscore form to the hyphen form, e.g. "zh_CN" becomes "zh-CN". A
            // blank value, including null, is returned unchanged.
            return appLanguage.replace("_", "-");
        }
        return appLanguage;
    }


    /**
     * 获取是否使用中心化接口获取栏目
     */
    public static boolean isUseNewSection() {
        // Uses an empty biz. The result is true only when the central value's text is "true" in
        // any case, and false when it is absent or the read fails.
        return getConfigRequestFromStaticConfigCentral("", Constant.DYNAMIC_GET_SECTION);
    }

    /**
     * 获取内容接口名称，优先从动态提供组件读取，为空时从业务组件配置读取
     *
     * @return 名称
     */
    public static String getCsServiceName() {
        String serviceName = null;
        IKvDataProvider ikvDataProvider = AppFactory.instance().getIApfData().getDataCenter().
                getKvProvider(XST_CS_HOST_PROVIDER);
        if (null != ikvDataProvider) {
            serviceName = ikvDataProvider.getString(KEY_CS_SERVICE_NAME);
        }
        //如果为空，兼顾以前的解析
        if (TextUtils.isEmpty(serviceName)) {
            // Falls back to COMPONENT_ID's service bean, not to componentId. A missing bean gives
            // "".
            IConfigBean bean = getServiceBean(COMPONENT_ID);
            serviceName = bean == null ? "" : bean.getProperty("cs_service_name", "");
        }
        Logger.i(TAG, "从业务组件----读取配置cs_service_name " + serviceName);
        return serviceName;
    }

    /**
     * 从业务组件配置获取地区专区名称
     *
     * @return 名称
     */
    public static String getAreaCsServiceName() {
        IConfigBean bean = getServiceBean(COMPONENT_ID);
        return bean == null ? "" : bean.getProperty("area_cs_service_name", "");
    }

    /**
     * 获取资源库分类
     *
     * @param id 资源库id
     * @return 分类，无资源库信息时为空串
     */
    public static String getLibCatalog(String id) {

        // Casts the provider to KvDataProviderBase and the object stored for id to a string map.
        // It returns the catalog entry, which is null when the map has no such entry.
        KvDataProviderBase provider = (KvDataProviderBase) AppFactory.instance().getIApfData().getDataCenter()
                .getKvProvider(Constant.XST_LIBRARY_INFO_PROVIDER);
        if (provider == null) {
            return "";
        }
        Map<String, String> libInfo = (Map<String, String>) provider.getObject(id, null);

        return libInfo == null ? "" : libInfo.get(Constant.KEY_LIBRARY_INFO_CATALOG);
    }

    public static String getAreaEduH5Host() {
        IConfigBean bean = getServiceBean(COMPONENT_ID);
        return bean == null ? "" : bean.getProperty("x_area_edu_h5_host", "");
    }

    public static String getCDNVersionUnit(String defaultValue) {
        String value;
        // Any non-null central value is used through toString. An absent value or a read error
        // gives defaultValue.
        Object object = getConfigRequestObjectFromStaticConfigCentral("", Constant.TIME_GAP_UTIL);
        if (object != null) {
            value = object.toString();
        } else {
            value = defaultValue;
        }
        return value;
    }

    public static int getCDNVersionTimeGap(int defaultValue) {
        int value;
        Object object = getConfigRequestObjectFromStaticConfigCentral("", Constant.TIME_GAP);
        if (object != null) {
            // The value's text must parse as an int, e.g. "30" gives 30. Other text throws
            // NumberFormatException, which is not caught here.
            value = Integer.valueOf(object.toString());
        } else {
            value = defaultValue;
        }
        return value;
    }

    public static List<String> getStaticLanguageList() {
        List<String> list = null;
        Object object = getConfigRequestObjectFromStaticConfigCentral("", Constant.STATIC_LANGUAGE);
        // Returns null unless the central value is a List. Null items are dropped and the others
        // are converted with toString, e.g. ["en", null, 3] gives ["en", "3"].
        if (object instanceof List) {
            list = new ArrayList<>();
            for (Object item : (List<Object>) object) {
                if (item != null) {
                    list.add(item.toString());
                }
            }
        }
        return list;
    }

    /**
     * 开启 CDN 中心服务
     */
    public static boolean isOpenCdnRequest() {

        // A central true wins. A central false, a missing value or a read error all fall back to
        // the component bean's static setting.
        boolean result = getConfigRequestFromStaticConfigCentral("", Constant.CHANNEL_OPEN_CDN);
        if (!result) {
            result = isOpenCdnRequestFromStaticConfig();
        }
        return result;
    }

    public static boolean getConfigRequestFromStaticConfigCentral(String biz, String key) {
        try {
            Object object = getConfigRequestObjectFromStaticConfigCentral(biz, key);
            if (object != null) {
                // Boolean.valueOf is true only for "true" ignoring case, so "1" or "yes" give
                // false.
                return Boolean.valueOf(object.toString());
            }
        } catch (Exception e) {
            Logger.e(TAG, "根据biz 和key " + "从频道产品配置中心读取配置 biz=" + key + ":" + e.getMessage());
        }
        return false;
    }

    public static Object getConfigRequestObjectFromStaticConfigCentral(String biz, String key) {
        try {
            ConfigMergeResponse configMergeResponse = getConfigMergeResponse(biz);
            // A null response or null properties give null. A missing key also returns null, after
            // logging.
            if (configMergeResponse != null && configMergeResponse.getProperties() != null) {
                Object object = configMergeResponse.getProperties().get(key);
                String log = (object != null) ? object.toString() : "is null";
                Logger.i(TAG, "从产品配置---读取配置 " + key + ":" + log);
                return object;
            }
        } catch (Exception e) {
            Logger.e(TAG, "根据biz 和key " + "从频道产品配置中心读取配置 biz=" + key + ":" + e.getMessage());
        }
        return null;
    }

    public static ConfigMergeResponse getConfigMergeResponse(String biz) {
        ConfigMergeResponse configMergeResponse = null;
        try {
            // Queried under COMPONENT_ID_CONFIGER, the colon form of the id. A DaoException yields
            // null and is logged.
            configMergeResponse = ConfigCentralManager.instance().
                    getConfigurationCenter().getConfigsByBizType(COMPONENT_ID_CONFIGER, biz, false, false);
        } catch (DaoException e) {
            Logger.e(TAG, "读取配置中心数据异常 biz=" + biz + e.getMessage());
        }
        return configMergeResponse;
    }

    public static boolean isOpenCdnRequestFromStaticConfig() {
        // Reads the component bean, unlike the service-bean host lookups, with "false" as the
        // default.
        IConfigBean bean = getComponentBean(COMPONENT_ID);
        if (bean == null) {
            return false;
        }
        Object isOpenCdn = bean.getProperty(Constant.CHANNEL_OPEN_CDN, "false");
        // The property is cast to String before parsing, so a missing key yields false.
        return Boolean.valueOf((String) isOpenCdn);
    }
}
