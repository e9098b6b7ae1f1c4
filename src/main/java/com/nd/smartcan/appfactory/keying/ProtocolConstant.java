/*
 * Collects, as static constants, the string keys, event names, component URIs, preference names
 * and small numeric defaults that the app factory code refers to by name. The class is final and
 * its constructor is private, so it is never instantiated and every member is reached statically.
 * Nested classes group keys by area: DAO request fields, RN data-binding fields, plugin verbs and
 * external-website check results. The enums model page verification steps, runtime environments,
 * badge state and protocol schemes. TYPE_PROTOCOL holds each scheme's literal prefix, so a value
 * can be compared with or printed as that prefix.
 */
package com.nd.smartcan.appfactory.keying;

public final class ProtocolConstant {

    /**
     * String constants built only from literals are compile-time constants, and the compiler
     * copies them into the classes that use them. After changing a value here, recompile those
     * classes or they keep the old text.
     */
    public static final String IDENTIFIER = "@";
    /**
     * Evaluates to "appfactory_per@@" because IDENTIFIER is "@". Changing IDENTIFIER changes this
     * key too.
     */
    public static final String PRE_PER = "appfactory_per" + IDENTIFIER + IDENTIFIER;
    public static final String PKG_ID = "pkgid";
    public static final String APP_ID = "appid";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    public static final String MESSAGE = "message";
    public static final String RESULT = "result";
    public static final String DATA = "data";

    public static final String SCOPE_KEY = "scope";

    public static final String SCOPE_VALUE_APP = "app";
    public static final String SCOPE_VALUE_COMPONENT_INTEGRATION = "component_integration";
    public static final String SCOPE_VALUE_COMPONENT_FUNCTION = "component_function";

    public static final String SUB_APP = "sub_app";
    public static final String DEFAULTVALUE = "defaultValue";

    public static final String RETURNMESSAGE = "returnMessage";
    /**
     * Null rather than a string, so it is not a compile-time constant. Calling a method on it
     * throws NullPointerException. Compare against it with == or Objects.equals.
     */
    public static final String SUCCESS_MAG = null;
    public static final String EXIST = "exist";
    public static final String BUNDLE = "bundle";
    public static final String COMPONENT = "component";
    public static final String H5_COMPONENT_ID = "com.nd.apf.h5.widget";
    public static final String IS_OPEN_BUNDLE = "is_open_bundle";

    /**
     * These scheme keys repeat the literals that TYPE_PROTOCOL passes to its constructors ("cmp",
     * "http", "plugin", "flutter", "react") but are not referenced there. A change on one side
     * must be copied to the other by hand.
     */
    public static final String KEY_COMPONENT_MANAGER = "cmp";
    public static final String KEY_PLUGIN_MANAGER = "plugin";
    public static final String KEY_HTML_PAGE_MANAGER = "http";
    public static final String KEY_LOCAL_HTML_PAGE_MANAGER = "local";
    /**
     * KEY_FLUTTER and KEY_FLUTTER_PROTOCOL are both "flutter", so either compares equal to the
     * same input.
     */
    public static final String KEY_FLUTTER = "flutter";
    public static final String KEY_REACT_NATIVE_MANAGER = "react";
    public static final String KEY_GUEST_LOGIN_FORCE = "guest_login_force";
    public static final String KEY_FLUTTER_PROTOCOL = "flutter";
    public static final String ID_APP_FACTORY_SYSTEM_EVENT_COM = "KEY_APP_FACTORY_SystemEventCom_ID";
    public static final String DEFAULT_PROPERTY_VALUE = "";

    public static final String Prefs_Apf_Dev = "ApfDev";

    /**
     * MAIN_COMID lacks the ".demo" segment that REAL_MAIN_COMID has. BEGIN_CHECK_UPDATE,
     * URI_NEW_UPDATE, URI_MAIN and MAIN_VIRTUAL_URI all carry the ".demo" form.
     * DEFAULT_MAIN_PAGE_HOST carries this one.
     */
    public static final String MAIN_COMID = "com.nd.smartcan.appfactory.main_component";
    public static final String ID_IM_COM = "com.nd.social.im";
    public static final String APF_MAIN_PAGE = "_apf_main_page";
    public static final String BEGIN_CHECK_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/check_new_version";
    public static final String URI_NEW_UPDATE = "cmp://com.nd.smartcan.appfactory.demo.main_component/newupdate";
    /**
     * Equals CMP_URL_PREFIX + REAL_MAIN_COMID + "/main", but it is written as a literal, so
     * editing those constants does not update it.
     */
    public static final String URI_MAIN = "cmp://com.nd.smartcan.appfactory.demo.main_component/main";
    public static final String LOCAL_CONFIG = "local_config";

    public static final String REAL_MAIN_COMID = "com.nd.smartcan.appfactory.demo.main_component";

    /**
     * Built on MAIN_COMID, not REAL_MAIN_COMID, so it names a different component id from URI_MAIN
     * even though both end in "/main".
     */
    public static final String DEFAULT_MAIN_PAGE_HOST = "cmp://com.nd.smartcan.appfactory.main_component/main";
    public static final String DEFAULT_MAIN_PAGE_ID = "tab";
    /**
     * Evaluates to "pageid=tab". The "pageid" part is a literal that matches KEY_PAGE_ID rather
     * than a reference to it.
     */
    public static final String DEFAULT_MAIN_PAGE_QUERY = "pageid=" + DEFAULT_MAIN_PAGE_ID;
    public static final String KEY_PAGE_ID = "pageid";
    public static final String TAB_PAGE_TYPE_KEY = "page_type_key";
    public static final String TAB_PAGE_TYPE_FRAGMENT = "fragment";
    public static final String TAB_PAGE_TYPE_ACTIVITY = "activity";

    /**
     * 是否允许游客
     */
    public static final String ALLOW_GUEST = "_allow_guest";

    public static final String ORDER_BY = "__order_by";

    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_RECENT_APPS = "recentapps";
    public static final String SYSTEM_LOCK_APPS = "lock";
    public static final String SYSTEM_REASON = "reason";

    public static final String EVENT_OPEN_WEB_DEVTOOL = "event_open_web_devtool";
    public static final String EVENT_OPEN_DEVTOOL = "event_open_devtool";
    public static final String EVENT_SEND_OPEN_CONTAIN_ACTIVITY = "event_send_open_tab_activity";
    public static final String EVENT_INIT_X5 = "event_init_x5";

    public static final String KEY_IS_NETWORK_CONNECTIVITY = "key_is_network_connection";

    public static final String KEY_HTTPS_PRO = "https";
    /**
     * Holds "http", the same value as KEY_HTML_PAGE_MANAGER and TYPE_PROTOCOL.HTML, so all three
     * compare equal.
     */
    public static final String BB = "http";

    public static final String URL_DIAGONALS = "://";

    /**
     * Deprecated numeric environment codes. Their values are distinct but neither contiguous nor
     * in declaration order, so do not derive one from another by arithmetic.
     */
    @Deprecated
    public static final int INT_DEV = 1;
    @Deprecated
    public static final int INT_TEST = 2;
    @Deprecated
    public static final int INT_PRESSUER_TEST = 6;
    @Deprecated
    public static final int INT_INTEGRATION = 7;
    @Deprecated
    public static final int INT_FORMAL = 8;
    @Deprecated
    public static final int INT_FORMAL_B = 9;
    @Deprecated
    public static final int INT_PRE_FORMAL = 5;
    @Deprecated
    public static final int INT_AWS = 10;
    @Deprecated
    public static final int INT_PARTY_HOME = 16;

    /**
     * 参考{@link ENV_TYPE}
     */
    public static final String KEY_ENV = "env";

    public static final String CMP_URL_PREFIX = "cmp://";
    public static final String IS_GUEST = "isGuest";

    public static final String APP_FACTORY = "app_factory";

    public static final String KEY_COMMAND = "key_command";

    public static final String KEY_COMMAND_AGREE = "KEY_COMMAND_AFTER_USER_AGREEMENT";

    public static final String EVENT_SYSTEM_HOME = "event_system_home_on_click";

    public static final String EVENT_ASYNC_WAIT_DONE = "__wait_done";

    public static final String DOT = ".";
    public static final String MAIN_PAGE = "main_page";
    public static final String KEY_ONLINE = "online";
    public static final String KEY_LITE = "lite";

    public static final String KEY_ONLY_CLOSE_DIALOG = "key_cancel_only_close_dialog";
    public static final String EVENT_EXIT_APPLICATION = "event_exit_application";
    public static final String SYNC_EVENT_WHEN_INIT = "sync_event_when_init";
    public static final String TRIGGER_EVENT_WHEN_INIT = "trigger_event_when_init";
    public static final String KEY_ADAPTER_LONIN_EVENT = "KEY_ADAPTER_LONIN_EVENT";
    public static final String KEY_ADAPTER_LONIN_OUT_EVENT = "KEY_ADAPTER_LONIN_OUT_EVENT";

    public static final String MAIN_VIRTUAL_PAGE_NAME = "main_virtual";
    /**
     * The last path segment of this URI is the same text as MAIN_VIRTUAL_PAGE_NAME.
     */
    public static final String MAIN_VIRTUAL_URI = "cmp://com.nd.smartcan.appfactory.demo.main_component/main_virtual";

    public static final String SDP_APP_ID = "sdp-app-id";
    public static final String SDP_PKG_ID = "sdp-pkg-id";

    /**
     * The keys below are literals, not expressions built on APP_LIFE. Most append their suffix
     * directly with no separator, as in "app_life_timeend_oncreate". The distribute-event,
     * main-container-activity and skin-loader-wait keys insert an underscore after
     * "app_life_time". Changing APP_LIFE alters none of them.
     */
    public static final String APP_LIFE = "app_life_time";
    public static final String APP_LIFE_END_CREATE_FIRST_TAB = "app_life_timeend_create_first_tab";
    public static final String APP_LIFE_SKIN_LOADER = "app_life_timeskin_loader";
    public static final String APP_LIFE_DISTRIBUTE_EVENT = "app_life_time_distribute_event";
    public static final String APP_LIFE_END_BUSINESS_COM_AFTER_INI = "app_life_timeend_business_com_after_init";
    public static final String APP_LIFE_END_BUSINESS_COM_ON_INI = "app_life_timeend_business_com_on_init";
    public static final String APP_LIFE_END_APPFACTORY = "app_life_timeend_appfactory";
    public static final String APP_LIFE_END_CHECK_STORE = "app_life_timeend_check_store";
    public static final String APP_LIFE_END_BUSINESS_COM_ALL_LONGIN_EVENT = "app_life_timeend_business_com_all_login";
    public static final String APP_LIFE_BUSINESS_CALL_JUST_ONE = "app_life_timebusiness_all_just_one";

    public static final String APP_LIFE_END_ATTACHBASECONTEXT = "app_life_timeend_attachBaseContext";
    public static final String APP_LIFE_END_ONCREATE = "app_life_timeend_oncreate";
    public static final String APP_LIFE_SPLASH_END = "app_life_timesplash_end_gopage_next";
    public static final String APP_LIFE_MAIN_BEGIN = "app_life_timegopage_main_begin";
    public static final String APP_LIFE_MAIN_CONTAINER_ACTIVITY = "app_life_time_main_container_activity";
    //替肤等待
    public static final String APP_LIFE_SKIN_LOADER_WAIT = "app_life_time_skin_loader_wait";
    public static final String APP_LIFE_UC_BEGIN = "app_life_timegopage_uc_begin";
    public static final String APP_LIFE_UC_END = "app_life_timegopage_uc_end";

    public static final String APP_LIFE_END_MAF = "app_life_timeend_maf";
    public static final String APP_LIFE_END_PROVIDER = "app_life_timeend_provider";

    public static final String TRACE_TAG = "appfactoryDao";
    public static final String TRACE_TAG_START_APP = "startApp";
    public static final String TRACE_TAG_AFTER_INITIAL = "afterInit";
    public static final String TRACE_TAG_ON_INITIAL = "onInit";
    public static final String TRACE_TAG_LOGIN_IN = "loginInEvent";
    public static final String TRACE_TAG_LOGOUT = "logOutEvent";
    public static final String TRACE_TAG_START_TAB_VIEW = "startTabView";
    public static final String TRACE_TAG_PER = "appFactoryPerformance";
    public static final String TRACE_TAG_ID = "id";
    public static final String TRACE_TAG_EVENT_NAME = "eventName";
    public static final String TRACE_TAG_EXTENDINFO = "extendInfo";
    public static final String TRACE_TAG_ISSTART = "isStart";
    public static final String TRACE_TAG_EEND_TIME = "timeMillis";
    public static final String TRACE_TAG_TRIGGER_EVENT_SYNC = "triggerEventSync";

    /**
     * The braces are part of the value, so lookups must include them.
     */
    public static final String STATE_APF_IS_LOGIN_CALLED = "{apf_is_login_called}";

    public static final String LOG_ALL = "ALL";
    public static final String LOG_TRACE = "TRACE";
    public static final String LOG_DEBUG = "DEBUG";
    public static final String LOG_INFO = "INFO";
    public static final String LOG_WARN = "WARN";
    public static final String LOG_ERROR = "ERROR";
    public static final String LOG_FATAL = "FATAL";
    public static final String LOG_OFF = "OFF";

    public static final String NEED_AGREE = "_need_user_agreement";
    public enum PageVerficationType {
        NONE,
        EXE_LOGIN,
        EXE_AGREEMENT
    }

    public static final String REQUEST_LOGIN_EVENT_NAME = "uc_start_page_login";
    public static final String REQUEST_AGREEMENT_EVENT_NAME = "uc_show_agreement_event";

    /**
     * OPEN_STRICTMODE is the bare "open_strictmode" text. Every key through
     * OPEN_STRICTMODE_UNBUFFERED_IO starts with it followed by an underscore and a detector or
     * penalty name, whose case varies (for example "penaltyDialog" beside "disk_read").
     */
    public static final String OPEN_STRICTMODE = "open_strictmode";
    public static final String OPEN_STRICTMODE_ACTIVITY_LEAKS = "open_strictmode_ActivityLeaks";
    public static final String OPEN_STRICTMODE_LEAKED_CLOSABLE_OBJECTS = "open_strictmode_LeakedClosableObjects";
    public static final String OPEN_STRICTMODE_LEAKED_REGISTRATION_OBJECTS = "open_strictmode_LeakedRegistrationObjects";
    public static final String OPEN_STRICTMODE_LEAKED_SQLLITE_OBJECTS = "open_strictmode_LeakedSqlLiteObjects";
    public static final String OPEN_STRICTMODE_NETWORK = "open_strictmode_network";
    public static final String OPEN_STRICTMODE_NON_SDK_DETECT = "open_strictmode_non_sdk_detect";
    public static final String OPEN_STRICTMODE_DISK_READ = "open_strictmode_disk_read";
    public static final String OPEN_STRICTMODE_DISK_WRITE = "open_strictmode_disk_write";
    public static final String OPEN_STRICTMODE_PENALTY_DIALOG = "open_strictmode_penaltyDialog";
    public static final String OPEN_STRICTMODE_PENALTY_FLASH_SCREEN = "open_strictmode_penaltyFlashScreen";
    public static final String OPEN_STRICTMODE_PENALTY_DROPBOX = "open_strictmode_penaltyDropBox";

    public static final String OPEN_STRICTMODE_CUSTOM_SLOW_CALLS = "open_strictmode_CustomSlowCalls";
    public static final String OPEN_STRICTMODE_CLEARTEXT_NETWORK = "open_strictmode_CleartextNetwork";
    public static final String OPEN_STRICTMODE_FILE_URI_EXPOSURE = "open_strictmode_FileUriExposure";
    public static final String OPEN_STRICTMODE_RESOURCE_MISMATCHES = "open_strictmode_ResourceMismatches";
    public static final String OPEN_STRICTMODE_CONTENT_URI_WITHOUT_PERMISSION = "open_strictmode_ContentUriWithoutPermission";
    public static final String OPEN_STRICTMODE_UNTAGGED_SOCKETS = "open_strictmode_UntaggedSockets";
    public static final String OPEN_STRICTMODE_UNBUFFERED_IO = "open_strictmode_UnbufferedIo";

    /**
     * 注册异步事件
     */
    public static final String KEY_EVENT_REGISTER_ASYNC = "1";


    /**
     * 注册同步事件
     */
    public static final String KEY_EVENT_REGISTER_SYNC = "1";

    public static final String Lazy_Component_Track_Is_Open = "lazyComponentTrackIsOpen";

    public static final String PERFORM_MONITOR_TRACK_IS_OPEN = "performMonitorTrackIsOpen";

    /**
     * uc type
     */
    public static final String KEY_TYPE_FOR_UC = "type";
    public static final String KEY_UC_UID = "uid";

    public static final int TYPE_FOR_UC_0 = 0;
    public static final int TYPE_FOR_UC_1 = 1;

    /*****UI 监控******/
    public static final String UI_MONITOR_PREFERENCE_NAME = "logUIMonitor_config";
    public static final String UI_MONITOR_OPEN_ONSTARTUP = "openMonitorOnStartup";
    public static final String UI_MONITOR_IS_SEND_TOSELF = "isSendToSelf";
    public static final String UI_MONITOR_TIME_COST_THRESHOLD = "timeThreshold";
    public static final String UI_MONITOR_IS_UPLOAD_TOSERVER = "isUploadToServer";

    /**
     * A private constructor plus the final modifier means no instance or subclass can exist.
     * Nested classes and enums are still reachable as ProtocolConstant.DAO,
     * ProtocolConstant.ENV_TYPE and so on.
     */
    private ProtocolConstant() {
    }

    /**
     * Declaration order differs from the deprecated INT_ codes. UNKNOWN sits between FORMAL_B and
     * PRE_FORMAL, so PRE_FORMAL.ordinal() is 7 while INT_PRE_FORMAL is 5. Reordering constants
     * changes ordinal() and values() order for any code relying on them.
     */
    public enum ENV_TYPE {
        DEV,
        TEST,
        PRESSUER_TEST,
        INTEGRATION,
        FORMAL,
        FORMAL_B,
        UNKNOWN,
        PRE_FORMAL,
        AWS,
        PARTY_HOME
    }

    /**
     * Field values for an external-site check result. RESULT_TYPE is "result", identical to the
     * top-level RESULT, and NORMAL, BLACK_LIST and NOT_EXISTS are the three result strings defined
     * here.
     */
    public static class EXTERNAL_WEBSITE {

        public static final String RESULT_TYPE = "result";

        public static final String NORMAL = "normal";
        public static final String BLACK_LIST = "blacklist";
        public static final String NOT_EXISTS = "not_exists";

    }

    /**
     * Field names for a DAO request map. KEY_DATA is "data", equal to the top-level DATA. KEY_POST
     * and KEY_GET are lowercase, so comparisons against them are case-sensitive unless the caller
     * normalizes.
     */
    public static class DAO {
        public static final String KEY_METHOD = "method";
        public static final String KEY_PARAM = "param";
        public static final String KEY_OPTIONS = "options";
        public static final String KEY_URI = "uri";
        public static final String KEY_DATA = "data";
        public static final String KEY_ID = "id";
        public static final String KEY_HEADERS = "headers";
        public static final String KEY_POST = "post";
        public static final String KEY_GET = "get";
    }

    /**
     * Keys and defaults for RN data binding, grouped in a static nested class and read as
     * ProtocolConstant.RN.NAME.
     */
    public static class RN {
        public static final String KEY_API = "api";
        public static final String KEY_API_ID = "apiId";
        public static final String KEY_MODE = "mode";
        public static final String KEY_GLOBAL = "global";
        public static final String KEY_FIELD = "key_field";
        public static final String KEY_RESPONSE_FIELD = "response_field";
        public static final String KEY_HANDLER = "handler";
        public static final String KEY_HOST = "host";
        public static final String KEY_ALIAS = "alias";

        public static final String KEY_ACTION = "action";
        public static final String KEY_TYPE = "type";
        public static final String KEY_DATA = "data";
        public static final String KEY_PAGE_FILED_COUNT = "__count";
        public static final String LASTPAGE_CONDITION = "lastPageCondition";
        public static final int DEFAULT_LASTPAGE_CONDITION = 1;
        public static final String LAST_PAGE = "isLastPage";
        public static final String EVENT_NAME = "eventName";
        public static final String MODE_DETAIL = "detail";
        public static final String MODE_LIST = "list";
        public static final String GROUP_NAME = "groupName";
        public static final String WIDGET_ID = "widgetId";
        public static final String VIEW_MODEL = "viewModel";
        public static final String CACHE = "isCache";
        public static final String EXPIRE = "expire";
        public static final String LANGUAGE_SENSITIVE = "languageSensitive";
        /**
         * API_ID_LANGUAGE and LANGUAGE_SENSITIVE hold the same string "languageSensitive", so
         * either matches the same field.
         */
        public static final String API_ID_NAME = "name";
        public static final String API_ID_NS = "ns";
        public static final String API_ID_LANGUAGE = "languageSensitive";
        public static final String API_URI = "uri";

        /**
         * Integer mode codes kept apart from the string values MODE_DETAIL and MODE_LIST above. A
         * field read with KEY_MODE must be compared with the matching type.
         */
        public static final int MODE_STATIC = 0;
        public static final int MODE_API = 1;
        public static final String HTTP_METHOD = "http_method";
        public static final String BIND = "bind";
        public static final String TYPE_API = "api";

        public static final String NOT_AUTH = "_maf_no_authorization";

        public static final String PAGE = "page";
        public static final String PAGE_SIZE = "pagesize";
        public static final int DEFAULT_PAGE = 0;
        public static final int DEFAULT_PAGE_SIZE = 50;

        public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";

        public static final String _MAF_HEADER = "_maf_header";

        public static final String INDEX = "index";

        public static final String SORT_FIELD = "sort_field";

        /**
         * Stays a compile-time constant, so it is inlined into callers like the string constants.
         */
        public static final boolean DEFAULT_MAF_MERGE_PREVIOUS_DATA = false;

        public static final String TOTAL_SIZE = "total_size";

        public static final String UTF_8 = "UTF-8";

        /**
         * API请求结果（JSON严格模式）
         */
        public static final String TYPE_JSON = "json";

        public static final String OPTIONS = "options";

        public static final String PROPERTY_NAME = "propertyName";
    }

    /**
     * Lowercase verb keys for plugin requests. KEY_PAGE is "page", the same string as RN.PAGE.
     */
    public static class PLUGIN {
        public static final String KEY_PUT = "put";
        public static final String KEY_DELETE = "delete";
        public static final String KEY_MATCH = "match";
        public static final String KEY_PATCH = "patch";
        public static final String KEY_PAGE = "page";
    }

    public static final String PUBLIC = "public";

    /**
     * 标签类型 badget
     */
    public static enum TYPE_BADGET {
        /**
         * 有消息未读状态
         */
        HAVE_MSG,
        /**
         * 没有消息未读状态
         */
        NOT_MSG
    }

    public static final String REPORT_EX_NAME = "report_exception_name";
    public static final String REPORT_EX_PARAM_KEY = "report_exception_param_key";

    /**
     * Each constant carries the scheme literal passed to its constructor. The literals duplicate
     * the KEY_ manager constants rather than referencing them.
     */
    public enum TYPE_PROTOCOL {
        /**
         * 组建协议
         */
        COMPONENT("cmp"),

        /**
         * Holds only "http", so HTML.isEqual(KEY_HTTPS_PRO) is false. An "https" scheme does not
         * match this constant.
         */
        HTML("http"),
        PLUGIN("plugin"),

        FLUTTER("flutter"),
        REACT("react");
        /**
         * Assigned once by the constructor and never changed afterwards. It is the only state each
         * constant has.
         */
        private String mType;

        /**
         * Enum constructors are implicitly private. This one runs once per constant when the enum
         * class initializes.
         */
        private TYPE_PROTOCOL(String type) {
            mType = type;
        }

        @Override
        public String toString() {
            return this.mType;
        }

        /**
         * Exact, case-sensitive match on the scheme. COMPONENT.isEqual("cmp") is true, "CMP" gives
         * false, and null gives false because String.equals(null) returns false.
         */
        public boolean isEqual(String str) {
            if (mType.equals(str)) {
                return true;
            } else {
                return false;
            }
        }
    }
}
