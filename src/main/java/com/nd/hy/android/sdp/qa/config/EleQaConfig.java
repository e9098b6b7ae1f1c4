/*
 * Process-wide holder for the ele-qa module's injected services, reply filter and settings,
 * reached through a lazily created singleton. Callers inject IConfig, the course and QA services
 * and an optional reply filter through setters. init runs the component and data-layer setup plus
 * initProperty once, loading the sensitive-word and search-interval settings from the component
 * config. The three URL getters read the app factory's config on demand and cache only a non-empty
 * result, so a missing value is looked up again on the next call.
 */
package com.nd.hy.android.sdp.qa.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.hy.android.sdp.qa.view.callback.ConditionalFilterInterface;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class EleQaConfig {
    private static EleQaConfig instance;
    private ICourseService iCourseService;
    private IQaService iQaService;
    private ConditionalFilterInterface conditionalFilterInterface;
    private IConfig iConfig;
    /**
     * Returned by getBiz_view until setBiz_view replaces it.
     */
    private String biz_view = "course_biz_view";
    /**
     * Defaults to true until setEnrolled is called.
     */
    private boolean isEnrolled = true;

    public String cloudAtlasContext = null;

    private String hostUrl;
    private String webHostUrl;
    private String myStudyUrl;
    /**
     * Set after the first init finishes, so later init calls return at once.
     */
    private boolean isInit = false;

    private boolean mCensorCheckEnable = false;//是否屏蔽敏感词 false-不需要屏蔽 true-需要屏蔽
    private String mSensitiveHighlightColor = "";

    /**
     * Stays 0 until initProperty reads search_request_interval, which also falls back to 0 when
     * the key is absent.
     */
    private int searchRequestInterval;//搜索框文本改变后,更新数据的请求间隔

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check keeps two threads that both saw null from each creating an instance.
     */
    public static EleQaConfig getInstance() {
        if (instance == null) {
            synchronized (EleQaConfig.class) {
                if (instance == null) {
                    instance = new EleQaConfig();
                }
            }
        }
        return instance;
    }


    public void initConfig(IConfig iConfig) {
        this.iConfig = iConfig;
    }

    public IConfig getConfig() {
        return iConfig;
    }

    public String getBiz_view() {
        return this.biz_view;
    }

    public void setBiz_view(String value) {
        this.biz_view = value;
    }

    public void setQaService(IQaService iQaService) {
        this.iQaService = iQaService;
    }

    public IQaService getQaService() {
        return iQaService;
    }

    public ICourseService getCourseService() {
        return this.iCourseService;
    }

    public void setCourseService(ICourseService iCourseService) {
        this.iCourseService = iCourseService;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    /**
     * isInit is set only after all three steps, so if one of them throws, a later call runs them
     * all again.
     */
    public void init() {
        if (isInit)
            return;
        AppComponentManager.init();
        DataLayerManager.init();
        initProperty();
        isInit = true;
    }

    /**
     * Returns null while no gateway URL is configured; once a non-empty one is found it is cached
     * and the config is not read again.
     */
    public String getHostUrl() {
        if (TextUtils.isEmpty(hostUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager == null) {
                return hostUrl;
            }
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.ele-qa");
            if (configBean == null) {
                return hostUrl;
            }
            String url = configBean.getProperty("HOST_EQA_GATEWAY", null);
            if (!TextUtils.isEmpty(url)) {
                hostUrl = url;
            }
        }
        return hostUrl;
    }

    /**
     * Same lazy lookup as getHostUrl, but for the HOST_EQA_API property of the same service bean.
     */
    public String getWebHostUrl() {
        if (TextUtils.isEmpty(webHostUrl)) {
            IConfigManager configManager = AppFactory.instance().getConfigManager();
            if (configManager == null) {
                return webHostUrl;
            }
            IConfigBean configBean = configManager.getServiceBean("com.nd.sdp.component.ele-qa");
            if (configBean == null) {
                return webHostUrl;
            }
            String url = configBean.getProperty("HOST_EQA_API", null);
            if (!TextUtils.isEmpty(url)) {
                webHostUrl = url;
            }
        }
        return webHostUrl;
    }

    /**
     * Asks EleConfigPropertyUtils for the mystudy_host of the eqa server under the ele-qa
     * component, and caches only a non-empty answer.
     */
    public String getMyStudyHostUrl() {
        if (TextUtils.isEmpty(myStudyUrl)) {
            String myStudyHostUrl = EleConfigPropertyUtils.getServerHost("com.nd.sdp.component.ele-qa", "eqa", "mystudy_host");
            if (!TextUtils.isEmpty(myStudyHostUrl)) {
                myStudyUrl = myStudyHostUrl;
            }

        }
        return myStudyUrl;
    }

    /**
     * With no filter set, every user may reply; otherwise the filter decides.
     */
    public boolean isUserCanReply(Context context) {
        return conditionalFilterInterface == null || conditionalFilterInterface.isUserCanReply(context);
    }

    public void setConditionalFilterInterface(ConditionalFilterInterface conditionalFilterInterface) {
        this.conditionalFilterInterface = conditionalFilterInterface;
    }

    /**
     * Restores the allow-all result of isUserCanReply.
     */
    public void clearConditionalFilterInterface() {
        conditionalFilterInterface = null;
    }

    public boolean isCensorCheckEnable() {
        return mCensorCheckEnable;
    }

    private void setCensorCheckEnable(boolean censorCheckEnable) {
        this.mCensorCheckEnable = censorCheckEnable;
    }

    public String getSensitiveHighlightColor() {
        return mSensitiveHighlightColor;
    }

    private void setSensitiveHighlightColor(String sensitiveHighlightColor) {
        this.mSensitiveHighlightColor = sensitiveHighlightColor;
    }

    public int getSearchRequestInterval() {
        return searchRequestInterval;
    }

    public void setSearchRequestInterval(int searchRequestInterval) {
        this.searchRequestInterval = searchRequestInterval;
    }

    /**
     * Reads from the component config bean, unlike the URL getters, which use the service bean. A
     * missing manager or bean leaves all three settings at their field defaults.
     */
    private void initProperty() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }
        IConfigBean config = configManager.getComponentConfigBean("com.nd.sdp.component.ele-qa");
        if (config == null) {
            return;
        }
        final boolean enable = config.getPropertyBool("sensitive_enable", false);
        final String color = config.getProperty("sensitive_highlight_color", "");

        final int requestInterval = config.getPropertyInt("search_request_interval", 0);
        setCensorCheckEnable(enable);
        setSearchRequestInterval(requestInterval);
        // An empty colour is skipped, which keeps the field's empty-string default.
        if (!TextUtils.isEmpty(color))
            setSensitiveHighlightColor(color);


    }

}
