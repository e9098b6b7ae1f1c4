/*
 * Holds the string names used on the event bus and the keys and switch values that go with them.
 * Most events are paired with a *_METHOD string, and a few stand alone.
 */
package com.nd.setting.event;

public class EventConstant {

    /**
     * The private constructor stops other classes from creating instances, so only the static
     * constants are used.
     */
    private EventConstant() {
    }

    /**
     * 获取开关状态
     */
    public static final String DATA_KEY_STATUS = "status";
    public static final String DATA_KEY_BADGE = "badge";
    /**
     * 打开开关
     */
    public static final String SWITCH_VALUE_OPEN = "1";
    /**
     * 关闭开关
     */
    public static final String SWITCH_VALUE_CLOSE = "0";

    /**
     * 是否有新版本
     */
    public static final String DATA_KEY_HAS_NEW_VERSION = "have_new_version";

    /**
     * Several of the event names below begin with this id.
     */
    public static final String COMPONENT_ID = "com.nd.social.appsetting";

    /**
     * 设置主页事件处理器
     */
    public static final String SETTING_GENERAL_HANDLER = "socialSettingHandler";

    //******************************************常规组件事件**********************************************
    /**
     * 设置初始化使用状态
     */
    public static final String EVENT_REFRESH_STATUS = "com.nd.social.appsetting.EVENT_REFRESH_STATUS";
    /**
     * The first five events in this section use the event name plus ".Method" as their method
     * name; most later pairs use short method names instead.
     */
    public static final String EVENT_REFRESH_STATUS_METHOD = "com.nd.social.appsetting.EVENT_REFRESH_STATUS.Method";

    /**
     * 语言拉取完成
     */
    public static final String EVENT_LANGUAGE_FETCH = "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE";
    /**
     * The value reads EVENT_STATUS_FETCH_LANGUAGE rather than the constant's name, so search by
     * the value when matching senders and receivers.
     */
    public static final String EVENT_LANGUAGE_FETCH_METHOD = "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE.Method";

    /**
     * 用户配置状态通知
     */
    public static final String EVENT_QUERY_USER_CONFIG = "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG";
    public static final String EVENT_QUERY_USER_CONFIG_METHOD = "com.nd.social.appsetting.EVENT_QUERY_USER_CONFIG.Method";

    /**
     * 用户配置状态更改
     */
    public static final String EVENT_CHANGE_USER_CONFIG = "com.nd.social.appsetting.EVENT_CHANGE_STATUS";
    /**
     * As above, the value ends in EVENT_CHANGE_STATUS, not in the constant's name.
     */
    public static final String EVENT_CHANGE_USER_CONFIG_METHOD = "com.nd.social.appsetting.EVENT_CHANGE_STATUS.Method";

    /**
     * 上传日志
     */
    public static final String EVENT_UPLOAD_LOG = "com.nd.social.appsetting.EVENT_UPLOAD_LOG";
    public static final String EVENT_UPLOAD_LOG_METHOD = "com.nd.social.appsetting.EVENT_UPLOAD_LOG.Method";

    /**
     * 日志收集接口
     */
    public static final String EVENT_LOG_COLLECT = "com.nd.log_collect";
    /**
     * Uses its own namespace rather than the appsetting prefix, together with a short method name.
     */
    public static final String EVENT_LOG_COLLECT_METHOD = "logCollect";

    /**
     * 获取缓存大小
     */
    public static final String EVENT_GET_CACHE_SIZE = "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE";
    public static final String EVENT_GET_CACHE_SIZE_METHOD = "onGetCacheSize";

    /**
     * 清空缓存
     */
    public static final String EVENT_CLEAR_CACHE = "event_appsettting_get_cache_info";
    public static final String EVENT_CLEAR_CACHE_METHOD = "onClearCache";

    /**
     * 获取app当前版本号
     */
    public static final String EVENT_FETCH_APP_VERSION_NAME = "com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME";
    public static final String EVENT_FETCH_APP_VERSION_NAME_METHOD = "onFetchAppVersionName";

    /**
     * 通用开关状态变更
     */
    public static final String EVENT_SWITCH_STATUS_CHANGE = "event_appsettting_common_switch_status_change";

    /**
     * Named with an EVENT_METHOD_ prefix instead of the *_METHOD suffix used elsewhere; it sits
     * next to the common switch status change event, which has no method constant of its own.
     */
    public static final String EVENT_METHOD_SWITCH_STATUS = "switchStatus";

    /**
     * 查询自动播放配置状态事件
     */
    public static final String EVENT_AUTO_PLAY_CONFIG_STATUS = "com.nd.social.appsetting.EVENT_AUTO_PLAY_CONFIG_STATUS";
    public static final String EVENT_AUTO_PLAY_CONFIG_STATUS_METHOD = "com.nd.social.appsetting.EVENT_AUTO_PLAY_CONFIG_STATUS.Method";

    /**
     * A key name, not an event, placed beside the auto-play status query.
     */
    public static final String KEY_AUTO_PLAY_CONFIG = "autoPlayConfig";

    /**
     * 自动播放设置变更
     */
    public static final String EVENT_AUTO_PLAY_CONFIG_CHANGE = "event_appsettting_auto_play_config_change";

    /**
     * Another key name rather than an event.
     */
    public static final String KEY_STATUS_EVENT = "statusEvent";

    /**
     * 清除缓存大小描述变更
     */
    public static final String EVENT_UPDATE_CACHE_TEXT = "setting_event_update_cache_size_describe";


    //设置上获取环境中的新标签数量（组件间事件）
    public static final String EVENT_SEND_NEW_TAB_COUNT = "event_send_new_tab_count";
    public static final String EVENT_SEND_NEW_TAB_COUNT_METHOD = "getNewTabCount";

    /**
     * BadgeManager does not use this name; it sends its badge changes under its own
     * handler_badget_change_event name.
     */
    public static final String EVENT_APP_NEW_VERSION_BADGE = "com.nd.social.appsetting.EVENT_APP_NEW_VERSION_BADGE";
    public static final String EVENT_APP_NEW_VERSION_BADGE_METHOD = "onAppNewVersionBadge";



    //检查是否有新版本（组件间事件）
    public static final String EVENT_CHECK_NEW_VERSION_RESULT = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    public static final String EVENT_CHECK_NEW_VERSION_RESULT_METHOD = "onCheckNewVersionResult";


    //语言更改完成事件
    public static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";
    public static final String EVENT_APP_LANGUAGE_CHANGED_METHOD = "appLanguageChanged";


    //******************************************组件间事件**********************************************
    /**
     * 通知更新app版本
     */
    public static final String EVENT_BEGIN_CHECK_NEW_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    public static final String EVENT_BEGIN_CHECK_NEW_VERSION_METHOD = "checkNewVersion";

    /**
     * No method constant; the next constant holds the argument key "force" used with it.
     */
    public static final String MAF_HANDLER_APP_CHECK_UPDATE_EVENT = "handler_app_check_update_event";
    public static final String MAF_HANDLER_APP_CHECK_UPDATE_EVENT_ARGS_FORCE = "force";

    public static final String EVENT_BEGIN_CHECK_NEW_VERSION_COMMON = "handler_app_update_event";
    public static final String EVENT_BEGIN_CHECK_NEW_VERSION_COMMON_METHOD = "onCheckUpdateVersion";
    /**
     * 查询缓存大小
     */
    public static final String EVENT_CACHE_INFO = "event_setting_cache_info";
    public static final String EVENT_CACHE_INFO_METHOD = "handle_appsetting_get_cache_info";

}
