/*
 * Routes events raised by the app factory to the setting module's handlers and returns each
 * handler's reply as a MapScriptable, where null means no reply. registerEvent binds event names
 * to method names for a component, and receiveEvent later switches on those method names. Calls
 * that arrive as "socialSettingHandler" carry their meaning in the event name, so
 * handleOnGeneralEvent turns that name into a method name and re-enters receiveEvent. Handlers
 * share state through BadgeManager flags and the CacheManager singleton. They post
 * StatusRefreshEvent or LanguageChangeEvent on EventBus so that subscribers re-query the affected
 * items.
 */
package com.nd.setting.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.autoplay.helper.AutoPlayConfigHelper;
import com.nd.setting.module.cache.CacheManager;
import com.nd.setting.module.cache.CacheUtil;
import com.nd.setting.module.lanuage.helper.LanguageHelper;
import com.nd.setting.module.log.model.UploadLogService;
import com.nd.setting.module.setting.event.EventHelper;
import com.nd.setting.module.setting.event.entity.StatusRefreshEvent;
import com.nd.setting.module.userconfig.ChangeUserConfigService;
import com.nd.setting.utils.SharePrefHelp;
import com.nd.setting.utils.ToastHelper;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.sdp.nd.social.settingui.R;

import de.greenrobot.event.EventBus;

/**
 * 接收apf抛出的事件，统一处理事件逻辑
 */
public enum EventManager {

    /**
     * The single constant makes the manager a process-wide singleton; it keeps no mutable fields,
     * so any state between calls lives in BadgeManager, CacheManager and shared preferences.
     */
    INSTANCE;

    private final static String TAG = EventManager.class.getName();

    /**
     * 注册事件
     *
     * @param context
     * @param _componentName
     */
    public void registerEvent(Context context, String _componentName) {
        // Each registration ties an event name to the method name that receiveEvent later
        // receives, so every method string here must match a case label there exactly.
        AppFactory.instance().registerEvent(context, "event_app_language_changed",
                _componentName, "appLanguageChanged", true);
        AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE",
                _componentName, "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE.Method", true);
        AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_UPLOAD_LOG",
                _componentName, "com.nd.social.appsetting.EVENT_UPLOAD_LOG.Method", true);

        // 后台日志收集
        AppFactory.instance().registerEvent(context, "com.nd.log_collect",
                _componentName, "logCollect", true);

        AppFactory.instance().getIApfEvent()
                .registerEvent(context,
                        "event_appsettting_common_switch_status_change",
                        _componentName, "switchStatus", true);

        //查询用户配置
        AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG",
                _componentName, "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG.Method", false);
        //修改用户配置
        AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_CHANGE_STATUS",
                _componentName, "com.nd.social.appsetting.EVENT_CHANGE_STATUS.Method", false);
        //刷新设置状态
        AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_REFRESH_STATUS",
                _componentName, "com.nd.social.appsetting.EVENT_REFRESH_STATUS.Method", false);

        // 注册自动播放的事件
        AppFactory.instance().registerEvent(context, "com.nd.social.appsetting.EVENT_AUTO_PLAY_CONFIG_STATUS",
                _componentName, "com.nd.social.appsetting.EVENT_AUTO_PLAY_CONFIG_STATUS.Method", true);
    }

    /**
     * 接收apf抛出的事件
     *
     * @param context
     * @param methodName
     * @param params
     * @return
     */
    public MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable params) {
        // A null context or empty method name yields null, the same reply an unrecognised method
        // gets from the default branch.
        if (context == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        // Only the general handler needs the SmcContext itself, because it reads the event name;
        // every other handler gets the plain Android context.
        Context _context = context.getContext();
        switch (methodName) {
            // This one method name stands for many events; handleOnGeneralEvent picks the real
            // target from the event name and calls back into this switch.
            case "socialSettingHandler":
                return handleOnGeneralEvent(context, params);
            case "handle_appsetting_get_cache_info"://清除缓存需要统一处理的配置
                return handleOnGetCacheInfoEvent(_context, params);
            case "onGetCacheSize":
                return handleOnGetCacheSizeEvent(_context, params);
            case "appLanguageChanged":
                return handleOnLanguageChangedEvent(_context, params);
            case "checkNewVersion":
                return handleOnCheckNewVersionEvent(_context, params);
            case "onCheckNewVersionResult":
                return handleOnCheckNewVersionResultEvent(_context, params);
            case "onCheckUpdateVersion":
                return handleOnCheckNewVersionCommonEvent(_context, params);
            case "onClearCache":
                return handleOnClearCacheEvent(_context, params);
            case "onFetchAppVersionName":
                return handleOnGetVersionNameEvent(_context, params);
            case "onAppNewVersionBadge":
                return handleOnGetVersionBadgeEvent(_context, params);
            case "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE.Method":
                return handleOnLanguageFetchEvent(_context, params);
            case "com.nd.social.appsetting.EVENT_UPLOAD_LOG.Method":
                return handleOnUploadLogEvent(_context, params);
            case "logCollect":
                return handleOnUploadLogBackgroundEvent(_context, params);
            case "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG.Method":
                return handleOnQueryUserConfigEvent(_context, params);
            case "com.nd.social.appsetting.EVENT_CHANGE_STATUS.Method":
                return handleOnChangeUserConfigEvent(_context, params);
            case "com.nd.social.appsetting.EVENT_REFRESH_STATUS.Method":
                return handleRefreshStatusEvent(_context, params);
            case "com.nd.social.appsetting.EVENT_AUTO_PLAY_CONFIG_STATUS.Method":
                return handleAutoPlayConfigStatusEvent(_context, params);
            case "getNewTabCount":
                return handleGetNewTabCountEvent(_context,params);
            default:
                return null;
        }
    }

    /**
     * 处理公共事件
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnGeneralEvent(SmcContext context, MapScriptable params) {
        // Translates an event name into a method name. For example, "handler_app_update_event"
        // becomes "onCheckUpdateVersion", which receiveEvent routes to
        // handleOnCheckNewVersionCommonEvent.
        String eventName = context.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        String methodName = null;
        switch (eventName) {
            case "event_app_language_changed":
                methodName = "appLanguageChanged";
                break;
            case "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version":
                methodName = "checkNewVersion";
                break;
            case "handler_app_update_event":
                methodName = "onCheckUpdateVersion";
                break;
            case "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version":
                methodName = "onCheckNewVersionResult";
                break;
            case "event_appsettting_get_cache_info"://缺省布局下清除缓存
                methodName = "onClearCache";
                break;
            case "event_setting_cache_info":  //普通的配置需要统一处理
                methodName = "handle_appsetting_get_cache_info";
                break;
            case "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE":
                methodName = "onGetCacheSize";
                break;
            case "com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME":
                methodName = "onFetchAppVersionName";
                break;
            case "com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE":
                methodName = "onAppNewVersionBadge";
                break;
            case "event_send_new_tab_count":
                methodName = "getNewTabCount";
                break;
            default:
                break;
        }

        // An unmapped event leaves methodName null, so receiveEvent returns null at its empty
        // check. No mapped name is "socialSettingHandler", so this re-entry never recurses again.
        return receiveEvent(context, methodName, params);
    }

    /**
     * 获取语言显示名称
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnLanguageFetchEvent(Context context, MapScriptable params) {
        // The reply holds the translated name of the current app language under "status"; any
        // exception during the lookup gives null rather than a partial map.
        MapScriptable result = new MapScriptable();
        try {
            String currentLanguage = LanguageHelper.getInstance()
                    .getTranslateStrWithType(AppFactory.instance().getAppLanguageType());
            result.put("status", currentLanguage);
        } catch (Exception e) {
            return null;
        }
        return result;
    }

    /**
     * 语言切换事件，刷新界面显示
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnLanguageChangedEvent(Context context, MapScriptable params) {
        // Only notifies EventBus subscribers, which refresh their text; the caller gets no reply.
        EventBus.getDefault().post(new LanguageChangeEvent());
        return null;
    }

    /**
     * 处理检查新版本事件
     *
     * @param context
     * @param params
     * @return
     */
    public MapScriptable handleOnCheckNewVersionEvent(Context context, MapScriptable params) {
        // A null params gives null before the cast below can fail.
        if (params == null) {
            return null;
        }
        try {
            // Unboxing the value fails when "have_new_version" is missing or not a Boolean; that
            // exception is swallowed, so the call quietly does nothing. Unlike the result handler,
            // this path never changes BadgeManager's hasNewVersion flag.
            boolean isLastVersion = (boolean) params.get("have_new_version");
            Logger.i("checkNewVersiontime", DateUtil.getTime());
            if (isLastVersion) {
                BadgeManager.setTabNewVersionFlag(context);
                // Asks the version-name item to refresh, which comes back through
                // "onFetchAppVersionName".
                EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME"));
            }
        } catch (Exception e) {
        }

        return null;
    }

    private MapScriptable handleOnCheckNewVersionCommonEvent(final Context context, MapScriptable params) {
        // The work is posted to the UI handler so the Toast and the event trigger run on the main
        // looper; this method returns null at once, before the check runs.
        AppFactory.instance().getIApfApplication().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (Utils.isNetworkAvailable(context)) {
                    // handleOnGeneralEvent maps this same event name to "checkNewVersion".
                    AppFactory.instance().triggerEvent(context, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version", null);
                } else {
                    Toast.makeText(context, context.getString(R.string.setting_network_unavailable), Toast.LENGTH_LONG).show();
                }
            }
        });

        return null;
    }

    private MapScriptable handleOnCheckNewVersionResultEvent(Context context, MapScriptable params) {
        if (params == null) {
            return null;
        }
        // There is no try here, so a missing or non-Boolean "have_new_version" throws out of
        // receiveEvent. The flag is set in both branches and drives the badge added by the
        // version-name and badge handlers. The refresh below is posted either way.
        boolean isLastVersion = (boolean) params.get("have_new_version");
        Logger.i("checkNewVersiontime", DateUtil.getTime());
        if (isLastVersion) {
            BadgeManager.setTabNewVersionFlag(context);
            BadgeManager.setHasNewVersion(true);
        } else {
            BadgeManager.setHasNewVersion(false);
        }
        EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME"));
        return null;
    }

    /**
     * 获取版本名称信息
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnGetVersionNameEvent(Context context, MapScriptable params) {
        Log.d(TAG, "onFetchAppVersionName");
        MapScriptable result = null;
        String versionName = null;
        try {
            // Reads this app's own package info; if the package is not found, versionName stays
            // null and the method returns null.
            String packagename = context.getPackageName();
            PackageInfo pi = context.getPackageManager().getPackageInfo(packagename,
                    PackageManager.GET_CONFIGURATIONS);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("handleOnGetVersionNameEvent", e.getMessage());
        }
        if (versionName != null) {
            result = new MapScriptable();
            String status = context.getString(R.string.setting_version_name_format_in_root_page);
            // Fills the placeholder in the resource format with the installed versionName.
            status = String.format(status, versionName);
            result.put("status", status);
            // The "badge" key appears only while the flag set by
            // handleOnCheckNewVersionResultEvent is true.
            if (BadgeManager.isHasNewVersion()) {
                result.put("badge", context.getString(R.string.setting_version_badge_new));
            }
        }

        return result;
    }

    /**
     * 获取版本徽标信息
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnGetVersionBadgeEvent(Context context, MapScriptable params) {
        Log.d(TAG, "onAppNewVersionBadge");
        MapScriptable result;
        // When there is no new version, the reply is null rather than an empty map.
        if (BadgeManager.isHasNewVersion()) {
            result = new MapScriptable();
            result.put("badge", context.getString(R.string.setting_version_badge_new));

            return result;
        } else {
            return null;
        }
    }

    /**
     * 清空缓存
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnClearCacheEvent(Context context, MapScriptable params) {
        Log.d(TAG, "onClearCache");
        try {
            // A failure to delete or to show the toast is swallowed, but the cache-size refresh
            // below is still posted, so the shown size is re-read in either case.
            CacheManager.instance().deleteCache(context);
            ToastHelper.show(R.string.setting_clear_cache_success);
        } catch (Exception e) {

        }
        EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
        return null;
    }

    /**
     * 获取缓存信息
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnGetCacheInfoEvent(Context context, MapScriptable params) {
        // A null params gives no reply, even though params is not otherwise read.
        if (params == null) {
            return null;
        }
        CacheManager cacheManager = CacheManager.instance();
        // Recomputes the cache figures before the total and path set are read, so the reply
        // reflects the current disk state.
        cacheManager.getCacheInfo(context);
        MapScriptable result = new MapScriptable();
        result.put("settingCacheSize", cacheManager.getTotalsize());
        result.put("pathsSet", cacheManager.getCacheFileSet());

        EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
        return result;
    }

    /**
     * 获取格式化后的缓存大小
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnGetCacheSizeEvent(Context context, MapScriptable params) {
        Log.d(TAG, "onGetCacheSize");
        CacheManager cacheManager = CacheManager.instance();
        String value = null;
        // getCacheInfo must run before getTotalsize. A total of 0 leaves value null, which becomes
        // "" below.
        if (cacheManager != null) {
            cacheManager.getCacheInfo(context);
            if (cacheManager.getTotalsize() > 0) {
                value = CacheUtil.formatSize(cacheManager.getTotalsize());
            }

            // When CacheUtil judges the total to pass the threshold from SettingComponent, the
            // cache is cleared with no UI. The reply below still shows the size before clearing;
            // the callback's refresh makes this handler run again with the new total.
            if (CacheUtil.isNeedClearCache(cacheManager.getTotalsize(), SettingComponent.getmMaxClearCacheTriggerValue())) { // 如果大于阈值
                cacheManager.clearCacheNoUI(context, new CacheManager.ClearCacheCallback() {
                    @Override
                    public void onClearCompleted() {
                        //清理完成后 再刷新一遍 更新UI数据
                        Log.d(TAG, "onGetCacheSize->onClearCompleted");
                        //清理完成后再更新一次缓存数
                        EventBus.getDefault().post(new StatusRefreshEvent("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
                    }
                });
            }
        }
        // The reply always has a "status" key, empty when there is no size to show.
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        MapScriptable result = new MapScriptable();
        result.put("status", value);
        return result;
    }

    /**
     * 跳转到上传日志界面
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnUploadLogEvent(Context context, MapScriptable params) {
        // Opens the upload-log page; the caller gets no reply.
        ComponentPageFactory.INSTANCE.goPage(context, "cmp://com.nd.social.appsetting/upload_log");
        return null;
    }

    /**
     * 后台上传日志
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnUploadLogBackgroundEvent(Context context, MapScriptable params) {
        // params must be non-null here. A missing "content" key reaches the service as the text
        // "null", because String.valueOf renders a null object that way.
        UploadLogService.getInstance().upLoadingFileFromPush(null, String.valueOf(params.get("content")));
        return null;
    }

    /**
     * 修改用户配置
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnChangeUserConfigEvent(Context context, MapScriptable params) {
        // params is ignored; the whole reply comes from the service.
        return ChangeUserConfigService.getInstance().changeUserConfig();
    }

    /**
     * 查询用户配置
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleOnQueryUserConfigEvent(Context context, MapScriptable params) {
        // params is ignored; the reply is whatever the service returns for the query.
        return ChangeUserConfigService.getInstance().queryUserConfig();
    }

    /**
     * 获取未读tab数量
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleGetNewTabCountEvent(Context context, MapScriptable params) {
        if (params == null) {
            return null;
        }
        try {
            // The value must be an Integer. Any other type throws, and the exception is swallowed
            // before the badge flags change. A count above 0 sets the tab flag only when tab
            // config is shown; otherwise the flag is cleared with the argument 2.
            BadgeManager.setNewTabNum((int) params.get("new_tab_num"));
            if (BadgeManager.getNewTabNum() > 0 && ComponentConfig.INSTANCE.isShowTabConfig()) {
                BadgeManager.setTabNewTabFlag(context);
            } else {
                BadgeManager.clearTabFlag(context,2);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 广播刷新事件
     * 不能放到子线程执行
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleRefreshStatusEvent(Context context, MapScriptable params) {
        if (params == null) return null;
        // "statusEvent" names the item to refresh, such as
        // "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"; a non-String value throws here.
        String eventName = (String) params.get("statusEvent");
        final StatusRefreshEvent event = new StatusRefreshEvent(eventName);
        // EventHelper must handle the event on the main thread. On the UI thread it runs before
        // this method returns; otherwise it is posted and runs after null has already been
        // returned.
        if (ApfUiThreadUtil.isOnUiThread()) {
            EventHelper.INSTANCE.onEventMainThread(event);
        } else {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    EventHelper.INSTANCE.onEventMainThread(event);
                }
            });
        }

        return null;
    }

    /**
     * 自动播放配置
     *
     * @param context
     * @param params
     * @return
     */
    private MapScriptable handleAutoPlayConfigStatusEvent(Context context, MapScriptable params) {
        if (params == null) return null;
        // The key appends the user id, so each user keeps a separate setting; when nothing is
        // stored, AutoPlayConfigHelper supplies the default.
        int autoPlayConfig = SharePrefHelp.getInt(context, "sp_key_auto_play_config" + AppFactory.instance().getUid(), AutoPlayConfigHelper.getAutoPlayDefaultConfig());
        String statusStr;

        // 1: 流量或wifi下播放，3: 关闭，其他: 仅wifi下播放
        switch (autoPlayConfig) {
            case 1:
                statusStr = context.getResources().getString(R.string.setting_title_autoplay_type_flow_or_wifi);
                break;
            case 3:
                statusStr = context.getResources().getString(R.string.setting_title_autoplay_type_close);
                break;
            // Any stored value other than 1 or 3, for example 2, shows the Wi-Fi-only text.
            default:
                statusStr = context.getResources().getString(R.string.setting_title_autoplay_type_wifi);
                break;
        }
        // Writes into the caller's own params map and returns it, so the caller's map gains the
        // "status" key.
        params.put("status", statusStr);
        return params;
    }
}
