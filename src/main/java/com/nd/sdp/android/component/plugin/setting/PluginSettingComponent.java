/*
 * Connects a plugin host to the app framework. After async init it registers two events and scans
 * every component entry for a plugin package property. From those it builds a plugin-info map,
 * then hands NDRePlugin a provider over that map. receiveEvent triggers the background task on the
 * first open-tab event and forwards language changes to RepluginWrapper before deferring to the
 * base class. goPage opens the download-environment screen for the "cde" page name.
 */
package com.nd.sdp.android.component.plugin.setting;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.nd.sdp.android.component.plugin.setting.view.ChangeDownloadEnvActivity;
import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Plugin
 */
public class PluginSettingComponent extends ComponentBase {
    /**
     * Each event is registered with its paired method name; receiveEvent compares the incoming
     * name against the method names, not the event names.
     */
    private static final String EVENT_SEND_OPEN_TAB_ACTIVITY = "event_send_open_tab_activity";
    private static final String METHOD_SEND_OPEN_TAB_ACTIVITY = "disposeOpenMainActivity";
    private static final String EVENT_LANGUAGE_CHANGE = "event_app_language_changed";
    private static final String METHOD_LANGUAGE_CHANGE = "languageChange";

    public static final String TAG_PLUGIN_SETTING_COMPONENT = "PluginSettingComponent";

    /**
     * Set by the first open-tab event, so a later one no longer triggers the background task.
     */
    private boolean mHasTriggeredBackgroundTask = false;

    /**
     * Keyed by namespace and name joined with a dot, with hyphens turned into underscores. It is
     * filled in afterInitByAsyn and read through mPluginInfoProvider.
     */
    private ArrayMap<String, NDPluginInfo> mNDPluginInfoArrayMap = new ArrayMap<>();

    /**
     * Returns null for a name not in the map. getAllNdPluginInfos returns a fresh HashSet, so
     * callers that change it leave the map untouched.
     */
    private IPluginInfoProvider mPluginInfoProvider = new IPluginInfoProvider() {
        @Override
        public NDPluginInfo getNdPluginInfo(String name) {
            NDPluginInfo info = mNDPluginInfoArrayMap.get(name);
            return info;
        }

        @Override
        public Set<NDPluginInfo> getAllNdPluginInfos() {
            Collection<NDPluginInfo> ndPluginInfos = mNDPluginInfoArrayMap.values();
            HashSet<NDPluginInfo> infos = new HashSet<>(ndPluginInfos);
            return infos;
        }
    };

    /**
     * Keys looked up in each ComponentEntry's property map; their values are cast to String.
     */
    private static final String KEY_PRE_LOAD = "PRE_LOAD";
    private static final String KEY_APK_ENV = "APK_ENV";
    private static final String KEY_PLUGIN_DESC = "PLUGIN_DESC";
    private static final String KEY_PLUGIN_NAME = "PLUGIN_APP_PACKAGE";

    public PluginSettingComponent() {
    }

    @Override
    public void onInit() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;

    }

    /**
     * Only the page name "cde" is handled; any other page is ignored.
     */
    @Override
    public void goPage(Context context, PageUri uri) {
        if ("cde".equals(uri.getPageName())) {
            ChangeDownloadEnvActivity.start(context);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        RepluginWrapper.Instance.afterInitAsnyc();

        AppFactory.instance().getIApfEvent().registerEvent(getContext(), EVENT_SEND_OPEN_TAB_ACTIVITY, getId(), METHOD_SEND_OPEN_TAB_ACTIVITY, false);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), EVENT_LANGUAGE_CHANGE, getId(), METHOD_LANGUAGE_CHANGE, false);

        for (ComponentEntry entry : AppFactory.instance().getComponentEntries()) {
            Map<String, Object> map = entry.mPropertyMap;
            String pluginName = (String) map.get(KEY_PLUGIN_NAME /* 组件Meta选项 */);
            String pluginDescription = (String) map.get(KEY_PLUGIN_DESC/* 组件描述 */ );
            // Example: namespace "com.nd.sdp" with name "plugin-a" gives the key
            // "com.nd.sdp.plugin_a"; a duplicate key replaces the earlier entry.
            String key = (entry.mNamespace + "." + entry.mName).replace("-", "_");

            // Entries with no plugin package property are left out of the map.
            if (!TextUtils.isEmpty(pluginName)) {
                // parseBoolean yields true only for "true" in any letter case; a missing or
                // different value means no preload.
                boolean preload = Boolean.parseBoolean((String) map.get(KEY_PRE_LOAD));

                NDPluginInfo build = new NDPluginInfo.Builder()
                        .name(key)
                        .pluginDescription(pluginDescription)
                        .preload(preload)
                        .oldPackageName(pluginName)
                        .build();
                mNDPluginInfoArrayMap.put(key, build);
            }
        }

        // The provider is handed over only after the loop has filled the map, so lookups see every
        // plugin entry.
        NDRePlugin.initPluginInfoProvider(mPluginInfoProvider);
        RepluginWrapper.Instance.afterInitAsnyc();
    }


    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // An empty event name skips both handlers and goes straight to the base class.
        if (!TextUtils.isEmpty(eventName)) {
            // the background task is triggered at most once
            if (!mHasTriggeredBackgroundTask) {
                // The first open-tab event returns null here without reaching super; later ones
                // fall through to the language check and then to super.
                if (METHOD_SEND_OPEN_TAB_ACTIVITY.equals(eventName)) {
                    mHasTriggeredBackgroundTask = true;
                    LogX.logDebug(TAG_PLUGIN_SETTING_COMPONENT, "Receive Open Tab Event");
                    RepluginWrapper.Instance.triggerBackgroundTask();
                    return null;
                }
            }

            // Language changes are forwarded and then still passed to super.receiveEvent.
            if (METHOD_LANGUAGE_CHANGE.equals(eventName)) {
                String object = (String) mapScriptable.get("new_app_language");
                LogX.logDebug(TAG_PLUGIN_SETTING_COMPONENT, "Receive LanguageChange to" + object);
                RepluginWrapper.Instance.changeLanguage(object);
            }
        }
        return super.receiveEvent(context, eventName, mapScriptable);
    }

    @Override
    public void onDestroy() {

    }
}
