/*
 * Holds the shared constants of the update module: preference and extra keys, broadcast action
 * names, component URIs, patch and provider keys, and the UpdateState enum that lists the check,
 * download and patch phases. Nothing here computes anything, and every String and long is a
 * compile-time constant, so javac copies its value into each class that uses it; after changing a
 * literal, those classes must be recompiled or they keep the old text.
 * DEFAULT_CHECK_UPDATE_INTERVAL works out as 30 * 60 * 1000L = 1,800,000 ms, which is 30 minutes,
 * and the L suffix makes the last multiplication long. Several different names hold equal strings.
 */
package com.nd.apf.update;

/**
 * Only static constants and one nested enum are declared, so the class is used by name and never
 * needs an instance.
 */
public final class Constant {
    public static final String CONFIG_STAGE = "stage";
    public static final String SP_NAME = "sp_apf_update";
    //默认检查间隔，单位(ms--毫秒)
    public static final long DEFAULT_CHECK_UPDATE_INTERVAL = 30 * 60 * 1000L;
    //默认下载进度刷新间隔，单位(ms--毫秒)
    public static final long DEFAULT_PROGRESS_INTERVAL = 1000L;
    /**
     * These key values begin with a dot, while later keys such as KEY_UI_DOWN_EVENT are plain
     * words, so the two groups are spelled differently and cannot be swapped for each other.
     */
    public static final String KEY_INTERRUPT_PAGE_URL = ".KEY_INTERRUPT_PAGE_URL";
    public static final String KEY_INTERRUPT_CLASS_NAME = ".KEY_INTERRUPT_CLASS_NAME";
    public static final String KEY_PROGRESS_INTERVAL = ".KEY_PROGRESS_INTERVAL";
    /**
     * The KEY_VERSION_INFO_* keys cover the id, code, name, description, download URL, force flag,
     * checksum, size and patch list of one version record, and the PATCH_ variants below repeat
     * URL, checksum and size for the patch package, plus an origin checksum.
     */
    public static final String KEY_VERSION_INFO_ID = ".KEY_VERSION_INFO_ID";
    public static final String KEY_VERSION_INFO_CODE = ".KEY_VERSION_INFO_CODE";
    public static final String KEY_VERSION_INFO_NAME = ".KEY_VERSION_INFO_NAME";
    public static final String KEY_VERSION_INFO_DESCRIBE = ".KEY_VERSION_INFO_DESCRIBE";
    public static final String KEY_VERSION_INFO_DOWNLOAD_URL = ".KEY_VERSION_INFO_DOWNLOAD_URL";
    public static final String KEY_VERSION_INFO_IS_FORCE_UPDATE = ".KEY_VERSION_INFO_IS_FORCE_UPDATE";
    public static final String KEY_VERSION_INFO_CHECKSUM = ".KEY_VERSION_INFO_CHECKSUM";
    public static final String KEY_VERSION_INFO_SIZE = ".KEY_VERSION_INFO_SIZE";
    public static final String KEY_VERSION_INFO_PATCH_LIST = ".KEY_VERSION_INFO_PATCH_LIST";
    //优化升级升级包
    public static final String KEY_VERSION_INFO_PATCH_DOWNLOAD_URL = ".KEY_VERSION_INFO_PATCH_DOWNLOAD_URL";
    public static final String KEY_VERSION_INFO_PATCH_CHECKSUM = ".KEY_VERSION_INFO_PATCH_CHECKSUM";
    public static final String KEY_VERSION_INFO_PATCH_ORIGIN_CHECKSUM = ".KEY_VERSION_INFO_PATCH_ORIGIN_CHECKSUM";
    public static final String KEY_VERSION_INFO_PATCH_SIZE = ".KEY_VERSION_INFO_PATCH_SIZE";
    public static final String KEY_PATCH_MESSAGE = ".KEY_PATCH_MESSAGE";
    public static final String KEY_FAIL_MESSAGE = ".KEY_FAIL_MESSAGE";
    public static final String KEY_IS_PATCH = ".KEY_IS_PATCH";
    /**
     * 是否下载升级文件到存储器
     */
    public static final String KEY_IS_DOWN_FILE = ".KEY_IS_DOWN_FILE";
    public static final String KEY_DOWNLOAD_PROGRESS = ".KEY_DOWNLOAD_PROGRESS";
    public static final String KEY_DOWN_STATUS = ".KEY_DOWN_STATUS";
    public static final String KEY_LOCAL_FILE_PATH = ".KEY_LOCAL_FILE_PATH";
    public static final String KEY_EXTRA = ".KEY_EXTRA";
    //下载成功后，文件的路径
    public static final String KEY_NEW_APK_PATH = ".KEY_NEW_APK_PATH";
    public static final String KEY_IS_GO_INTERRUPT_PAGE = ".KEY_IS_GO_INTERRUPT_PAGE";
    public static final String KEY_IS_DOWN_IN_NOT_WIFI = ".KEY_IS_DOWN_IN_NOT_WIFI";
    public static final String KEY_DOWNLOAD_URL = ".KEY_DOWNLOAD_URL";
    public static final String KEY_NETWORK_CHANGE_TYPE = ".KEY_NETWORK_CHANGE_TYPE";
    public static final String KEY_NETWORK_CHANGE_FLAG = ".KEY_NETWORK_CHANGE_FLAG";
    public static final String KEY_IS_UPDATE_FILE_EXIST = ".KEY_IS_UPDATE_FILE_EXIST";
    public static final String KEY_IS_SHOW_NOTIFICATION = ".KEY_IS_SHOW_NOTIFICATION";
    /**
     * From here on most values drop the leading dot and mix CamelCase and snake_case, so any
     * stored or sent data must match these literals exactly, including case.
     */
    public static final String KEY_DOWNLOAD_FAILED_REASON = "DownloadFailedResult";
    public static final String KEY_UI_DOWN_EVENT = "ui_click_event";
    public static final String DOWN_EVENT_DEFAULTUPDATE = "defaultUpdate";
    public static final String DOWN_EVENT_FORCEUPDATE = "forceUpdate";

    /**
     * The five VALUE_ORDER_CODE_STATUS_* strings share one prefix but are distinct, so an equals
     * check tells each apart.
     */
    public static final String KEY_DOWN_ORDER_CODE = "key_down_order_code";
    public static final String VALUE_ORDER_CODE_STATUS_STOP = "value_order_code_status_stop";
    public static final String VALUE_ORDER_CODE_STATUS_PAUSE = "value_order_code_status_pause";
    public static final String VALUE_ORDER_CODE_STATUS_REMOVE = "value_order_code_status_remove";
    public static final String VALUE_ORDER_CODE_STATUS_NETWORK_CHANGE = "value_order_code_status_network_change";
    public static final String VALUE_ORDER_CODE_STATUS_CREATE = "value_order_code_status_create";

    public final static String KEY_IS_NEW_APP_DOWNLOAD_ENABLED = "is_new_app_download_enabled";
    public final static String KEY_DONT_REMIND_UPDATE_INTERVAL = "dont_remind_update_interval";
    public final static String SHOW_DIALOG_NEXT_TIME = "show_dialog_next_time";

    public static final String EXTRA_VERSION_INFO = ".EXTRA_VERSION_INFO";
    public static final String LATEST_VERSION_CODE = ".LATEST_VERSION_CODE";
    /**
     * This value is also the host part of CHECK_UPDATE_VERSION and VALUE_INTERRUPT_PAGE_URL, which
     * spell it out again instead of referring to this constant, so changing it here leaves those
     * two URIs unchanged.
     */
    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";
    public static final String UPDATE_HOST = "update_host";
    public static final String VERSION_URL = "version_url";
    public static final String CHECKSUM = "checksum";
    public static final String LAST_REQUEST_TIME = "last_request_time";
    public static final String KEY_NEXT_UPDATE_TIMEMILLIS = "next_update_timeMillis";
    public static final String IS_LAST_REQUEST_FORCE = ".IS_LAST_REQUEST_FORCE";
    public static final String LAST_REQUEST_VERSION_CODE = ".LAST_REQUEST_VERSION_CODE";
    public static final String EXCEPTION_MODULE = "sdp-common-update";
    public static final String HTTP_BAIDU = "https://www.baidu.com";
    /**
     * These fully qualified class names are kept as plain strings, so renaming or moving those
     * classes neither updates them nor causes a compile error.
     */
    public static final String G_ZHCN_COMPONENTS_BUILD = "com.nd.smartcan.appfactory.generate.G_zhCN_components_build";
    public static final String G_EN_COMPONENTS_BUILD = "com.nd.smartcan.appfactory.generate.G_en_components_build";
    //更新检查间隔（分钟）
    public final static String KEY_UPDATA_GAP_MINUTE = "updataGapMinute";

    //是否弹出自动更新对话框
    public final static String KEY_IS_DEFAULT_UPDATE_SHOW_UI = "is_default_update_show_ui";

    public final static String KEY_CHECK_NETWORK_DEFAULT = "defaultCheckNetwork";

    public final static String KEY_CHECK_NETWORK_GRAY_V1 = "checkNetwork_gray_V1";
    //检查是否有新版本
    public final static String CHECK_UPDATE_VERSION = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version";
    //强制更新的action
    public static final String ACTION_UPDATE_DOWNLOAD = "com.nd.android.common.update.intent.action.ACTION_FORCE_UPDATE";
    //更新下载的broadcast
    public static final String ACTION_DOWNLOAD_BROADCAST = "intent.action.download.broadcast";
    //需要更新的broadcast
    public static final String ACTION_NEED_UPDATE_BROADCAST = "intent.action.need.update.broadcast";
    //补丁的broadcast
    public static final String ACTION_PATCH_BROADCAST = "intent.action.patch.broadcast";
    //设置中断页面的broadcast
    public static final String ACTION_SET_INTERRUPT_PAGE_BROADCAST = "intent.action.set.interrupt.page.broadcast";
    //显示中断页面
    public static final String ACTION_GO_INTERRUPT_PAGE_BROADCAST = "intent.action.go.interrupt.page.broadcast";
    //Activity.onDestroy()
    public static final String ACTION_UPDATE_ACTIVITY_DESTROYED = "intent.action.update.activity.destroyed.broadcast";
    //检查更新结果
    public static final String CHECK_UPDATE_VERSION_INFO = "AppUpdateLatestVersionInfo";
    //检查更新结果
    public static final String CHECK_UPDATE_VERSION_BOOL_RESULT = "have_new_version";
    //重试下载事件
    public static final String DOWNLOAD_EVENT_RETRY = "retryDownload";
    @Deprecated
    public static final String DEFAULT_UPDATE_HOST = "http://update-portal.example/client";

    /**
     * CONFIG_ENV_CLIENT, ENV_CLIENT_KEY and PROVIDER_KEY_ENV_CLIENT all hold "env_client", so in
     * any map or bundle they name one and the same key.
     */
    public static final String CONFIG_ENV_CLIENT = "env_client";

    public static final String ENV_CLIENT_KEY = "env_client";
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";

    public static final String ACTION_EXIT_APPLICATION = "intent.action.exit.application.broadcast";

    /**
     * PATCH_TOOL_ARCHIVE_PATCHER and PATCH_TOOL_XDELTA3 are the two tool names declared next to
     * the PATCH_TOOL key.
     */
    public static final String PATCH_TOOL = "patch_tool";
    public static final String PATCH_TOOL_ARCHIVE_PATCHER = "archive-patcher";
    public static final String PATCH_TOOL_XDELTA3 = "xdelta3";
    public static final String PATCH_CHECKSUM = "patch_checksum";
    public static final String MSG_RemoteUrl = "remoteUrl";
    public static final String PATCH_SIZE = "patch_size";
    public static final String PATCH_DOWNLOAD_URL = "patch_download_url";

    /**
     * EXT_PROVIDER_NAME and EXT_PROVIDER_FILTER_NAME differ from PROVIDER_NAME and
     * PROVIDER_FILTER_NAME further down, which add ".provider", so the two pairs are separate
     * names.
     */
    public static final String EXT_PROVIDER_NAME = "com.apf.user.portrait";
    public static final String EXT_PROVIDER_FILTER_NAME = "com.apf.user.portrait.filter";

    public static final String IS_SHOW_TIP = "is_show_tip";
    public static final String IS_PATCH_SUCCESS = "is_patch_success";

    public static final  String PATCH_FILE_PATH = "patch_file_path";
    public static final  String NEW_APK_FILE_PATH = "new_apk_file_path";
    public static final  String OLD_APK_FILE_PATH = "old_apk_file_path";

    /**
     * The value "newApkPath" differs from NEW_APK_FILE_PATH ("new_apk_file_path") and from
     * KEY_NEW_APK_PATH (".KEY_NEW_APK_PATH"), so a value written under one of these three keys is
     * not found under another.
     */
    public static final String PATCH_NEWAPK_PATH = "newApkPath";


    /**
     * The leading dot means this string is not a complete permission name on its own.
     */
    public static final String UPDATE_RECEIVER_PERMISSION = ".permission.APPFACTORY_UPDATE_NETWORK_RECEIVE_BROADCAST";

    /**
     * The work name and the work tag are fixed, distinct strings, so they stay the same on every
     * run and never collide with each other.
     */
    public static final String UNIQUE_DOWNLOAD_WORK_NAME = "APF_UNIQUE_DOWNLOAD_WORK_NAME";
    /** 生成唯一的TAG */
    public static final String UNIQUE_DOWNLOAD_WORK_TAG = "APF_UNIQUE_DOWNLOAD_WORK_TAG";
    public static final String Apf_Private_Test_Safe_Mode = "apf-private-test-safe-mode";



    //中断页面跳转默认URL
    public static final String VALUE_INTERRUPT_PAGE_URL = "cmp://com.nd.smartcan.appfactory.demo.main_component/newupdate";

    /**
     * The states fall into three phases in declaration order: checking, downloading, then
     * patching. Each constant's ordinal follows that order, so inserting a member shifts the
     * ordinal of every constant after it.
     */
    public enum  UpdateState{
        //检查更新
        CHECK_UPDATE_LATEST,
        CHECK_UPDATE_REQUEST_ERROR,
        CHECK_UPDATE_EXCEPTION,
        //强制更新
        CHECK_UPDATE_FORCE_UPDATE,
        //非强制更新
        CHECK_UPDATE_UNFORCE_UPDATE,
        //下载
        DOWNLOAD_BEGIN,
        DOWNLOAD_BEGIN_FAIL,
        DOWNLOAD_WAIT,
        DOWNLOADING,
        //自动暂停
        DOWNLOAD_AUTO_PAUSE,
        //手动暂停
        DOWNLOAD_MANUAL_PAUSE,
        DOWNLOAD_STOP,
        DOWNLOAD_FAILED,
        DOWNLOAD_FINISH,
        DOWNLOAD_DESTROY,
        //补丁合成
        PATCH_FAIL,
        PATCH_SUCCESS,
        PATCHING
    }

    public static final String PROVIDER_NAME = "com.apf.user.portrait.provider";

    public static final String PROVIDER_FILTER_NAME = "com.apf.user.portrait.provider.filter";

    /**
     * PROVIDER_KEY_NAME and the PROVIDER_KEY_* keys after it are plain snake_case words with no
     * leading dot.
     */
    public static final String PROVIDER_KEY_NAME = "user_protrait";

    public static final String PROVIDER_KEY_DEVICE_MODEL_ID = "device_model_id";

    public static final String PROVIDER_KEY_VERSION_NAME = "version_name";

    public static final String PROVIDER_KEY_BUILD_CODE = "build_code";

    public static final String PROVIDER_KEY_CHANNEL = "channel";

    public static final String PROVIDER_KEY_BUILD_CONFIG = "build_configuration";

    public static final String PROVIDER_KEY_SYSTEM_VERSION = "system_version";

    public static final String PROVIDER_KEY_DISK_SPACE = "disk_space";

    public static final String PROVIDER_KEY_PLATFORM = "platform";

    public static final String PROVIDER_KEY_LANGUAGE = "language";

    public static final String PROVIDER_KEY_GEOGRAPHIC = "geographic";

    public static final String PROVIDER_KEY_PACKAGE_NAME = "package_name";

    public static final String PROVIDER_KEY_ENV_CLIENT = "env_client";
    public static final String PROVIDER_KEY_EXT_FIELDS = "ext_fields";




}
