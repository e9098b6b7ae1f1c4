/*
 * Serves as the settings component's entry point in the app-factory framework. onInit stores the
 * singleton. afterInit registers data providers, toast and event listeners, loads configuration,
 * derives the upload base URL and the cache-clearing parameters, and starts listening for
 * screen-off broadcasts; onDestroy undoes those registrations. Page requests go to
 * ComponentPageFactory, login and logout are re-posted on EventBus, and framework events go to
 * EventManager after the agreement and switch-status events are handled locally. The static fields
 * are read by other code through static getters and only hold configured values after afterInit
 * has run.
 */
package com.nd.setting.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.contentService.ContentService;
import com.nd.setting.event.BadgeManager;
import com.nd.setting.event.EventManager;
import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.event.entity.LoginEvent;
import com.nd.setting.event.entity.LogoutEvent;
import com.nd.setting.module.cache.CacheUtil;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.setting.provider.SettingAutoPlayConfigProvider;
import com.nd.setting.provider.SettingStatusProvider;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.setting.utils.ToastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * 个人设置组件入口，负责组件的初始化，页面管理，以及事件的注册和反注册。
 */
public class SettingComponent extends ComponentBase implements IBadget {
    private static final String TAG = "SettingComponent";
    private static final String EVENT_AGREEMENT = "receiveUcAcceptAgreementEvent";
    /**
     * Set in onInit, so instance() returns null until the framework has initialised this
     * component.
     */
    private static SettingComponent sInstance = null;
    /**
     * Empty until afterInit; once set from a non-empty property it always ends with a slash.
     */
    private static String BASE_UPLOADING_URL = "";
    private ScreenBroadcastReceiver mScreenReceiver;
    /**
     * Threshold handed to CacheUtil.autoClearCache on each screen-off broadcast; defaults to 5
     * when the property is absent.
     */
    private static long mMaxClearCacheTriggerValue ;
    /**
     * Stored in hours; getClearCacheTimeInterval converts it to milliseconds.
     */
    private static long mClearCacheTimeInterval;

    public static SettingComponent instance() {
        return sInstance;
    }



    @Override
    public void onInit() {
        sInstance = this;
    }

    @Override
    public void afterInit() {

        // Key-value providers are added to the data center before any listener is registered.
        initProvider();
        //注册吐丝通知
        ToastHelper.getInstance().register();
        EventHelper.INSTANCE.register();
        // The guard keeps a repeated afterInit from registering the same subscriber twice, which
        // greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Must run before the PageManager call below, which reads the page SDK server URL from
        // ComponentConfig.
        initPropertyConfig();

        setBaseUploadingUrl(getServerUrl("maflogcollection_url"));
        // Adds a trailing slash so callers can append paths, e.g. "a/b" becomes "a/b/"; an empty
        // URL is left empty.
        if(!TextUtils.isEmpty(BASE_UPLOADING_URL) && !
                BASE_UPLOADING_URL.endsWith("/")){
            setBaseUploadingUrl(BASE_UPLOADING_URL + "/");
        }
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), AppFactory.instance().getApplicationContext());
        PageManager.getInstance().initConfig(getContext(), ComponentConfig.INSTANCE.getPageSdkServerUrl(), AppFactory.instance().getConfigManager().getEnvironment());

        EventManager.INSTANCE.registerEvent(getContext(), getId());

        //注册屏幕广播接收器
        mScreenReceiver = new ScreenBroadcastReceiver();

        // Reads from the component config bean, unlike getServerUrl, which reads the service bean.
        setMaxClearCacheTriggerValue(getComponentConfigBean().getPropertyInt("smartCleanCacheTriggerValue",5));
        setClearCacheTimeInterval(getComponentConfigBean().getPropertyInt("smartCleanCacheTimeInterval",6));
        // A zero or negative interval from config is replaced by 6 hours, which is 21,600,000 ms
        // after conversion.
        if(mClearCacheTimeInterval<=0){
            setClearCacheTimeInterval(6);
        }
        // Runs last, after mScreenReceiver has been created above.
        registerScreenListener();
    }

    /**
     * Called from afterInit and again on each LanguageChangeEvent, so ComponentConfig and
     * SettingPageHelper are rebuilt from the current config bean.
     */
    public void initPropertyConfig() {
        ComponentConfig.INSTANCE.init(getComponentConfigBean());
        SettingPageHelper.INSTANCE.init(ComponentConfig.INSTANCE);
    }

    @Override
    public void onDestroy() {
        ToastHelper.getInstance().unRegister();
        EventBus.getDefault().unregister(this);
        EventHelper.INSTANCE.unRegister();
        // Also clears mScreenReceiver, so a later registration needs a new receiver.
        unregisterScreenListener();
        CacheUtil.stopClearCacheBroadcast(AppFactory.instance().getApplicationContext());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ComponentPageFactory.INSTANCE.goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return ComponentPageFactory.INSTANCE.getPage(context, pageUri);
    }

    /**
     * Result-returning navigation is not handled; the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener mPageCallbackLister) {
        //not support
    }

    /**
     * Badge change listeners are ignored; badge state is only available by polling queryBadget.
     */
    @Override
    public void registerBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {

    }

    @Override
    public void unRegisterBadgetChange(String s, IBadgetChangeListener iBadgetChangeListener) {

    }

    @Override
    public void loginEvent(MapScriptable paraInfo) {
        super.loginEvent(paraInfo);
        // Re-posts the framework login as a LoginEvent so EventBus subscribers in this module can
        // react.
        EventBus.getDefault().post(new LoginEvent());
    }

    @Override
    public void logOutEvent(MapScriptable paraInfo) {
        super.logOutEvent(paraInfo);
        EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext smcContext, String eventName, MapScriptable paraInfo) {

        // The agreement-accepted event starts the periodic cache-clear broadcast with the interval
        // in milliseconds and returns null without passing the event to EventManager.
        if (EVENT_AGREEMENT.equalsIgnoreCase(eventName)) {  //用户接受用户协议事件
            CacheUtil.startClearCacheBroadcast(getContext(), 0, getClearCacheTimeInterval());
            return null;
        } else if ("switchStatus".equals(eventName)) {
            // Stores the status per user under the badge id joined with the uid, e.g. badge "x"
            // and uid 42 give key "x42"; the event then still goes on to EventManager.
            String badgeId = (String) paraInfo.get("badge");
            String status = (String) paraInfo.get("status");
            SharePrefHelp.saveString(getContext(), badgeId + AppFactory.instance().getUid(), status);
        }
        return EventManager.INSTANCE.receiveEvent(smcContext, eventName, paraInfo);
    }

    /**
     * EventBus invokes this on the main thread for each posted LanguageChangeEvent.
     */
    public void onEventMainThread(LanguageChangeEvent languageChangeEvent) {
        initPropertyConfig();
    }

    //注册屏幕广播接收器
    private void registerScreenListener() {
        final IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Passing a broadcast permission limits delivery to senders that hold the permission named
        // after the package plus ".com.nd.social.setting".
        getContext().registerReceiver(mScreenReceiver, mFilter, getContext().getPackageName()+".com.nd.social.setting", null);
    }

    private void unregisterScreenListener() {
        // Expects the receiver registered in afterInit.
        getContext().unregisterReceiver(mScreenReceiver);
        mScreenReceiver = null;
    }

    @Override
    public BadgetStatus queryBadget(String id) {
        return BadgeManager.queryBadget(id);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.w(TAG, "receive screen off broadcast");
            // Only ACTION_SCREEN_OFF triggers cleanup; other actions are just recorded in the
            // field.
            action = intent.getAction();
            // screen turned off: try to clear the cache automatically
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                CacheUtil.autoClearCache(context, mMaxClearCacheTriggerValue);
            }
        }
    }

    /**
     * Returns "" for an empty key, a missing config manager or a missing service bean, and "" is
     * also the default when the property is absent.
     */
    private String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (null != configManager) {
            IConfigBean configBean = configManager.getServiceBean(getId());
            if (null != configBean) {
                return configBean.getProperty(key, "");
            }
        }
        return "";
    }

    /**
     * Returns the raw trigger value without any unit conversion.
     */
    public static long getmMaxClearCacheTriggerValue(){ return mMaxClearCacheTriggerValue;}

    private static  void setMaxClearCacheTriggerValue(int maxClearCache){
        mMaxClearCacheTriggerValue = maxClearCache;
    }

    private static void setBaseUploadingUrl(String baseUploadingUrl){
        synchronized(SettingComponent.class) {
            BASE_UPLOADING_URL = baseUploadingUrl;
        }
    }

    public static String getBaseUploadingUrl(){
        return BASE_UPLOADING_URL;
    }

    /**
     * Converts hours to milliseconds, e.g. 6 → 6×60×60×1000 = 21,600,000.
     */
    public static long getClearCacheTimeInterval(){ return mClearCacheTimeInterval*60*60*1000; }

    private static  void setClearCacheTimeInterval(int clearCacheTerminInterval){
        mClearCacheTimeInterval = clearCacheTerminInterval;
    }


    private void initProvider() {
        AppFactory.instance().getDataCenter().addKvDataProvider(new SettingStatusProvider());
        AppFactory.instance().getDataCenter().addKvDataProvider(new SettingAutoPlayConfigProvider());
    }

    /**
     * 根据设置组件id获取组件配置信息
     *
     * @return obj 包含 设置组件配置信息的IconfigBean 对象
     */
    public static IConfigBean getConfigBeanById(String componentId) {
        // Stays null for an empty id or when no config manager is available.
        IConfigBean obj = null;
        if (TextUtils.isEmpty(componentId)) {
            return obj;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (null != configManager) {
            obj = configManager.getComponentConfigBean(componentId);
        }
        return obj;
    }
}
