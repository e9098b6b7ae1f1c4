/*
 * Caches the exam player's server hosts and CDN path, read from the app factory's service config
 * bean for BizComponent.COMPONENT_ID. init fills the cache eagerly. Each public getter goes
 * through findService, which reloads whenever the map is still empty, so getters also work if
 * called before init has run. A property that the bean lacks is stored as null, and its getter
 * then returns null.
 */
package com.nd.sdp.eval.exam.base;

import com.nd.sdp.eval.exam.BizComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.HashMap;
import java.util.Map;

public final class BizConfig {

    private static final String HOST_ONLINE_EXAM_GATEWAY_KEY = "examplayer_onlineExamGatewayHost";
    private static final String HOST_ONLINE_EXAM_GATEWAY_CDN_KEY = "examplayer_onlineExamGatewayCdnHost";
    private static final String HOST_MARK_KEY = "examplayer_markApiHost";
    private static final String HOST_CS_CDN_KEY = "examplayer_CsCdnHost";
    private static final String HOST_ONLINE_EXAM_API_KEY = "examplayer_onlineExamHost";
    private static final String HOST_ANSWER_GATEWAY_KEY = "examplayer_answerGatewayHost";
    private static final String HOST_CS_CDN_PATH = "examplayer_CsCdnPath";

    /**
     * Filled only by initService, with one put for each of the seven key constants above.
     */
    private static final Map<String, String> mComponentService = new HashMap();
    private static final Map<String, String> mComponentProperty = new HashMap();

    public static void init(ComponentBase pComponent) {
        initService();
        initProperty();
    }

    /**
     * Returns without storing anything when the config manager or the service bean is missing.
     * That leaves the map empty, so the next findService call tries the load again. All puts are
     * made while holding the class lock.
     */
    private static void initService() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }
        IConfigBean configBean = configManager.getServiceBean(BizComponent.COMPONENT_ID);
        if (configBean != null) {
            synchronized (BizConfig.class) {
                // The bean is asked for each property with null as the default. A missing property
                // still adds a key, so after one load with a bean present the map is non-empty and
                // later lookups never reload, even if every value is null.
                mComponentService.put(HOST_ONLINE_EXAM_GATEWAY_KEY, configBean.getProperty(HOST_ONLINE_EXAM_GATEWAY_KEY, null));
                mComponentService.put(HOST_ONLINE_EXAM_GATEWAY_CDN_KEY, configBean.getProperty(HOST_ONLINE_EXAM_GATEWAY_CDN_KEY, null));
                mComponentService.put(HOST_MARK_KEY, configBean.getProperty(HOST_MARK_KEY, null));
                mComponentService.put(HOST_CS_CDN_KEY, configBean.getProperty(HOST_CS_CDN_KEY, null));
                mComponentService.put(HOST_ONLINE_EXAM_API_KEY, configBean.getProperty(HOST_ONLINE_EXAM_API_KEY, null));
                mComponentService.put(HOST_ANSWER_GATEWAY_KEY, configBean.getProperty(HOST_ANSWER_GATEWAY_KEY, null));
                mComponentService.put(HOST_CS_CDN_PATH, configBean.getProperty(HOST_CS_CDN_PATH, null));
            }
        }
    }

    private static void initProperty() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }
        IConfigBean bean = configManager.getComponentConfigBean(BizComponent.COMPONENT_ID);
        if (bean != null) {
            synchronized (BizConfig.class) {
            }
        }
    }


    /**
     * Loads on first use. For example, a getter called while the config manager is still null gets
     * null back, and because the map is still empty the next getter call asks for the bean again.
     */
    private static String findService(String key) {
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

    /**
     * gw 域名
     */
    public static String getOnlineExamGatewayHost() {
        return findService(HOST_ONLINE_EXAM_GATEWAY_KEY);
    }

    public static String getOnlineExamGatewayCdnHost() {
        return findService(HOST_ONLINE_EXAM_GATEWAY_CDN_KEY);
    }


    public static String getMarkHost() {
        return findService(HOST_MARK_KEY);
    }

    public static String getCsCdnHost() {
        return findService(HOST_CS_CDN_KEY);
    }

    public static String getOnlineExamApiHost() {
        return findService(HOST_ONLINE_EXAM_API_KEY);
    }

    public static String getAnswerGatewayHost() {
        return findService(HOST_ANSWER_GATEWAY_KEY);
    }

    public static String getCsCdnPath() {
        return findService(HOST_CS_CDN_PATH);
    }
}
