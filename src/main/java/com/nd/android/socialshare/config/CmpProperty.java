/*
 * Reads share settings from the app factory: the share component's own properties, and app ids and
 * keys from each platform's lazily loaded component. The share component is looked up once and
 * cached in a static field. The platform lookups run on every call and return an empty string when
 * the component is not registered.
 */
package com.nd.android.socialshare.config;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.LazyComponentBase;

public class CmpProperty {

    public static final String COMPONENT_ID = "com.nd.social.socialShare";

    private static final String WECHAT_COMPONENT_ID = "com.nd.social.wechatshare";
    private static final String WECHAT_APP_ID_KEY = "weixin_app_id_android";
    private static final String WECHAT_APP_SECRET_KEY = "weixin_app_secret_android";

    private static final String QQ_COMPONENT_ID = "com.nd.social.qqshare";
    private static final String QQ_APP_ID_KEY = "qq_app_id_android";
    private static final String QQ_APP_KEY = "qq_app_key_android";

    private static final String SINA_COMPONENT_ID = "com.nd.social.weiboshare";
    private static final String SINA_APP_KEY_KEY = "sina_app_key_android";
    private static final String SINA_REDIRECT_URL_KEY = "sina_redirect_Url";

    private static final String YOUMEN_APPKEY_KEY = "youmen_app_key_android";

    /**
     * Cached by getComponent; if the factory returns null it stays null and is looked up again on
     * the next call.
     */
    private static ComponentBase component;

    public static ComponentBase getComponent(){

        if (component == null){
            // Second null check inside the lock so two threads racing past the first check look
            // the component up only once.
            synchronized (CmpProperty.class){
                if (component == null){
                    component = AppFactory.instance().getComponent(COMPONENT_ID);
                }
            }
        }

        return component;
    }

    public static String getYoumenAppkey(){
        // Reads from the share component itself, not a platform component, unlike the getters
        // below.
        return getComponent().getProperty(YOUMEN_APPKEY_KEY);
    }

    /**
     * Each platform getter needs that platform's component to be registered; without it the caller
     * gets an empty string, and a missing property also falls back to an empty string.
     */
    public static String getWeixinAppId(){
        LazyComponentBase lazyComponentBase = AppFactory.instance().getLazyComponentBase(WECHAT_COMPONENT_ID);
        if (lazyComponentBase == null){
            return "";
        }
        return lazyComponentBase.getComponentConfigBean().getProperty(WECHAT_APP_ID_KEY, "");
    }

    public static String getWeixinSecret(){

        LazyComponentBase lazyComponentBase = AppFactory.instance().getLazyComponentBase(WECHAT_COMPONENT_ID);
        if (lazyComponentBase == null){
            return "";
        }
        return lazyComponentBase.getComponentConfigBean().getProperty(WECHAT_APP_SECRET_KEY, "");
    }

    public static String getQQAppId(){
        LazyComponentBase lazyComponentBase = AppFactory.instance().getLazyComponentBase(QQ_COMPONENT_ID);
        if (lazyComponentBase == null){
            return "";
        }
        return lazyComponentBase.getComponentConfigBean().getProperty(QQ_APP_ID_KEY, "");
    }

    public static String getQQAppKey(){
        LazyComponentBase lazyComponentBase = AppFactory.instance().getLazyComponentBase(QQ_COMPONENT_ID);
        if (lazyComponentBase == null){
            return "";
        }
        return lazyComponentBase.getComponentConfigBean().getProperty(QQ_APP_KEY, "");
    }

    public static String getSinaAppKey(){
        LazyComponentBase lazyComponentBase = AppFactory.instance().getLazyComponentBase(SINA_COMPONENT_ID);
        if (lazyComponentBase == null){
            return "";
        }
        return lazyComponentBase.getComponentConfigBean().getProperty(SINA_APP_KEY_KEY, "");
    }

    public static String getSinaRedirectUrl(){
        LazyComponentBase lazyComponentBase = AppFactory.instance().getLazyComponentBase(SINA_COMPONENT_ID);

        // Fallback used both when the Weibo component is missing and when its redirect property is
        // empty.
        String defaultUrl = "https://api.weibo.com/oauth2/default.html";
        if (lazyComponentBase == null){
            return defaultUrl;
        }

        String s = lazyComponentBase.getComponentConfigBean().getProperty(SINA_REDIRECT_URL_KEY, "");
        if (!TextUtils.isEmpty(s)){
            return s;
        }

        return defaultUrl;
    }

    /**
     *   是否强制外链分享使用默认的分享封面图
     */
    public static boolean isForceShareDefaultCoverForOuter() {
        // False when the property is not set.
        return getComponent().getPropertyBoo("forceShareDefaultCoverForOuter", false);
    }
}
