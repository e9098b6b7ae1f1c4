/*
 * Caches this component's service settings, such as API hosts, the CDN host and path, and the
 * local exam service id and name, in a static map read from the framework config manager under
 * BizComponent.COMPONENT_ID. init fills the map at component start, and each getter goes through
 * findService, which reloads while the map is empty. Writes happen inside a lock on the class.
 */
package com.nd.sdp.kernel.eval.base;

import com.nd.sdp.kernel.eval.BizComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务组件配置
 */
public final class BizConfig {

    /**
     * Filled by initService with one entry per key constant; a value is null when the config bean
     * lacks that key.
     */
    private static final Map<String, String> mComponentService = new HashMap<>();
    private static final Map<String, String> mComponentProperty = new HashMap<>();

    /**
     * Each key is both the property name in the service bean and the key in the cached map.
     */
    private static final String HOST_CS_CDN_KEY = "examplayer_CsCdnHost";
    private static final String PATH_CS_CDN_KEY = "examplayer_CsCdnPath";
    private static final String HOST_CS_API_KEY = "examplayer_CsHost";
    private static final String HOST_MARK_API_KEY = "examplayer_markApiHost";
    private static final String HOST_ANSWER_API_KEY = "examplayer_answerApiHost";
    private static final String HOST_CLOUD_EXAM_API_KEY = "examplayer_ExamApiHost";
    private static final String HOST_LOCAL_EXAM_API_KEY = "examplayer_LocalExamApiHost";
    private static final String HOST_RESOURCE_GATEWAY_KEY = "examplayer_resourceGatewayHost";
    // 考试服务所对应的CS配置 (ID/NAME)
    private static final String SERVICE_ID_LOCAL_EXAM_KEY = "examplayer_localExamCsServiceId";
    private static final String SERVICE_NAME_LOCAL_EXAM_KEY = "examplayer_localExamCsServiceName";

    /**
     * Calling this again overwrites the same keys with fresh values.
     */
    public static void init(final ComponentBase componentBase) {
        initService();
        initProperty();
    }

    private static void initService() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        // With no config manager or no service bean nothing is stored, so the map stays empty and
        // the next lookup tries again.
        if (configManager != null) {
            IConfigBean configBean = configManager.getServiceBean(BizComponent.COMPONENT_ID);
            if (configBean != null) {
                // All keys are written inside one lock on the class, so two loaders do not
                // interleave their puts.
                synchronized (BizConfig.class) {
                    mComponentService.put(PATH_CS_CDN_KEY, configBean.getProperty(PATH_CS_CDN_KEY, null));
                    mComponentService.put(HOST_CS_CDN_KEY, configBean.getProperty(HOST_CS_CDN_KEY, null));
                    mComponentService.put(HOST_CS_API_KEY, configBean.getProperty(HOST_CS_API_KEY, null));
                    mComponentService.put(HOST_MARK_API_KEY, configBean.getProperty(HOST_MARK_API_KEY, null));
                    mComponentService.put(HOST_ANSWER_API_KEY, configBean.getProperty(HOST_ANSWER_API_KEY, null));
                    mComponentService.put(HOST_CLOUD_EXAM_API_KEY, configBean.getProperty(HOST_CLOUD_EXAM_API_KEY, null));
                    mComponentService.put(HOST_LOCAL_EXAM_API_KEY, configBean.getProperty(HOST_LOCAL_EXAM_API_KEY, null));
                    mComponentService.put(HOST_RESOURCE_GATEWAY_KEY, configBean.getProperty(HOST_RESOURCE_GATEWAY_KEY, null));
                    mComponentService.put(SERVICE_ID_LOCAL_EXAM_KEY, configBean.getProperty(SERVICE_ID_LOCAL_EXAM_KEY, null));
                    mComponentService.put(SERVICE_NAME_LOCAL_EXAM_KEY, configBean.getProperty(SERVICE_NAME_LOCAL_EXAM_KEY, null));
                }
            }
        }
    }

    private static void initProperty() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean configBean = configManager.getComponentConfigBean(BizComponent.COMPONENT_ID);
            if (configBean != null) {
                synchronized (BizConfig.class) {

                }
            }
        }
    }

    private static String findService(final String key) {
        // Reloads only while the map is empty; once a bean was found the map holds all ten keys,
        // even those with null values, so a missing value is not fetched again.
        if (mComponentService.isEmpty()) {
            initService();
        }
        return mComponentService.get(key);
    }

    private static String findProperty(final String key) {
        if (mComponentProperty.isEmpty()) {
            initProperty();
        }
        return mComponentProperty.get(key);
    }

    /**
     * Each getter returns the configured string or null; for example getCsCdnPath reads
     * examplayer_CsCdnPath.
     */
    public static String getCsCdnPath() {
        return findService(PATH_CS_CDN_KEY);
    }

    public static String getCsCdnHost() {
        return findService(HOST_CS_CDN_KEY);
    }

    public static String getCsApiHost() {
        return findService(HOST_CS_API_KEY);
    }

    public static String getMarkApiHost() {
        return findService(HOST_MARK_API_KEY);
    }

    public static String getAnswerApiHost() {
        return findService(HOST_ANSWER_API_KEY);
    }

    public static String getCloudExamApiHost() {
        return findService(HOST_CLOUD_EXAM_API_KEY);
    }

    public static String getLocalExamApiHost() {
        return findService(HOST_LOCAL_EXAM_API_KEY);
    }

    public static String getResourceGatewayHost() {
        return findService(HOST_RESOURCE_GATEWAY_KEY);
    }

    public static String getLocalExamServiceId() {
        return findService(SERVICE_ID_LOCAL_EXAM_KEY);
    }

    public static String getLocalExamServiceName() {
        return findService(SERVICE_NAME_LOCAL_EXAM_KEY);
    }
}
