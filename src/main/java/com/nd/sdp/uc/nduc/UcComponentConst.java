package com.nd.sdp.uc.nduc;

/**
 * 存放所有ucComponent使用到的常量
 */
@SuppressWarnings("WeakerAccess")
public final class UcComponentConst {
    public static final String URI_UC_COMPONENT = "cmp://com.nd.sdp.component.nduccomponent/";
    /**
     * Yields the same string as URI_LOGIN_NDUC_COMPONENT below, so both constants address one
     * page.
     */
    public static final String URI_LOGIN = URI_UC_COMPONENT + "login";
    /**
     * Full literal under the com.nd.sdp.uc_component host, so changes to URI_UC_COMPONENT do not
     * reach it.
     */
    public static final String URI_LOGIN_UC_COMPONENT = "cmp://com.nd.sdp.uc_component/login";
    //新cmp协议URI
    public static final String URI_LOGIN_NDUC_COMPONENT = URI_UC_COMPONENT + "login";
    public static final String URI_LOGOUT = URI_UC_COMPONENT + "logout";
    public static final String URI_REGISTER = URI_UC_COMPONENT + "register";
    public static final String URI_BIND_ACCOUNT = URI_UC_COMPONENT + "bind_account";
    public static final String URI_FORGET_PASSWOD = URI_UC_COMPONENT + "forget_password";
    public static final String URI_CHANGE_PASSWORD = URI_UC_COMPONENT + "change_password";
    public static final String URI_PARENT_MANAGER = URI_UC_COMPONENT + "parent_manager";
    public static final String URI_SETTING = URI_UC_COMPONENT + "setting";
    public static final String URI_CHECK_PROCESS = URI_UC_COMPONENT + "check_process";
    /**
     * The page segment is cancel, not the constant's name, so a matching URI ends in /cancel.
     */
    public static final String URI_CANCEL_ACCOUNT = URI_UC_COMPONENT + "cancel";
    //第三方登录页面
    public static final String URI_WEB_LOGIN = URI_UC_COMPONENT + "web_login";
    //第三方登录绑定/创建账户页面
    public static final String URI_THIRD_LOGIN_BIND_ACCOUNT = URI_UC_COMPONENT + "third_login_binding_account";
    public static final String URI_UPDATE_MOBILE = URI_UC_COMPONENT + "update_mobile";//修改绑定手机
    public static final String URI_UPDATE_EMAIL = URI_UC_COMPONENT + "update_email";//修改绑定邮箱
    public static final String URI_BIND_MOBILE = URI_UC_COMPONENT + "bind_mobile";//绑定手机
    public static final String URI_BIND_EMAIL = URI_UC_COMPONENT + "bind_email";//绑定邮箱
    public static final String URI_MODIFY_PD = URI_UC_COMPONENT + "modify_password";//修改密码
    public static final String URI_ACCOUNT_SECURITY = URI_UC_COMPONENT + "account_security";//账号安全
    public static final String URI_THIRD_LOGIN_SUCCESS = URI_UC_COMPONENT + "third_login_success";//第三方登录成功页面
    public static final String PROPERTY_OPEN_GUIDE_LOGIN = "open_guide_login";
    public static final String PROPERTY_LOGIN_URI = "login_uri";
    public static final String PROPERTY_ORG = "org";
    public static final String PROPERTY_TAKE_OVER_LOGIN_URL = "take_over_login_url_android";
    public static final String PROPERTY_ORG_NODE_ID = "org_node_id";
    public static final String PARAM_CLEAR_TASK = "clear_task";
    public static final String PARAM_TYPE = "type";
    /**
     * Holds the same value, open_user_filter, as KEY_DATAPROVIDER_USER_FILTER further down.
     */
    public static final String PROPERTY_OPEN_USER_FILTER = "open_user_filter";
    public static final String PROPERTY_EMAIL_HOST_LIST = "email_host_list";
    public static final String PROPERTY_EMAIL_SUFFIX_LIST = "email_suffix_list";
    public static final String PROPERTY_SHOW_USER_AGREEMENT = "show_user_agreement";
    public static final String PROPERTY_SHOW_USER_LOGIN_AGREEMENT = "show_modifiable_user_login_agreement";
    public static final String OPEN_GUEST_MODE = "open_guest_mode";
    /**
     * PARAM_GUEST_LOGIN_FORCE and KEY_GUEST_LOGIN_FORCE carry one string, so either name reads the
     * same parameter.
     */
    public static final String PARAM_GUEST_LOGIN_FORCE = "guest_login_force";
    public final static String KEY_GUEST_LOGIN_FORCE = "guest_login_force";//强制弹出登录页面
    public final static String FORGET_TYPE = "forgetType";
    public final static String REGISTER_TYPE = "registerType";
    //UC登录页面传入用户类型
    public static final String UC_LOGIN_SCENE = "uc_login_scene";
    /**
     * Values carried under the UC_LOGIN_SCENE key. Only 0 and 1 are defined here.
     */
    public static final int UC_LOGIN_SCENE_ORG = 0;//组织账号登录
    public static final int UC_LOGIN_SCENE_PERSON = 1;//个人登录
    //UC 数据提供器相关参数
    public static final String KEY_UC_COMPONENT_ID = "com.nd.sdp.uc_component";
    /**
     * Prefix of the baseUrl, user and filterParams provider names. Each of those is written out in
     * full rather than concatenated, so renaming this one leaves them unchanged.
     */
    public static final String NAME_DATAPROVIDER = "com.nd.sdp.uc";
    public static final String NAME_DATAPROVIDER_BASE_URL = "com.nd.sdp.uc.baseUrl";
    public static final String FILTER_DATAPROVIDER = "com.nd.sdp.uc.user";
    //SDP UC 用户过滤字段
    public static final String NAME_DATAPROVIDER_USER_FILTER = "com.nd.sdp.uc.filterParams";
    public static final String KEY_DATAPROVIDER_USER_FILTER = "open_user_filter";
    //UC 账号安全模块，验证完成后回调页面CMP，其中通过key value 的方法判断需要接着跳转到什么页面
    public static final String KEY_COMPONENT_ID = "com.nd.sdp.component.nduccomponent";
    /**
     * These keys hold plain field names (mobile, email, countryCode, account, registerChannel).
     * They are read from the callback's key-value data.
     */
    public static final String REGISTER_CMP_MOBILE_KEY = "mobile";
    public static final String REGISTER_CMP_EMAIL_KEY = "email";
    public static final String REGISTER_CMP_COUNTRYCODE_KEY = "countryCode";
    public static final String FORGET_PWD_CMP_ACCOUNT_KEY = "account";
    public static final String FORGET_PWD_CMP_REGISTERCHANNEL_KEY = "registerChannel";
    //UC 分析事件相关常量
    public static final String EVENT_ANALYZE_APPFACTORY_DATA_ANALYTICS_EVENT = "appfactory_data_analytics_event";
    public static final String EVENT_ANALYZE_UC_UC_LOGOUT = "uc_logout";
    public static final String EVENT_ANALYZE_OPERATE_PARAM = "operate_param";
    public static final String EVENT_ANALYZE_OPERATE_NAME = "operate_name";
    //引导登录页面
    public static final String EVENT_UC_START_GUIDE_LOGIN_PAGE = "uc_start_guide_login_page";
    //暴露外面触发登录的事件
    public static final String EVENT_UC_START_PAGE_LOGIN = "uc_start_page_login";
    // 触发登录事件中的校验流程key
    public static final String UC_LOGIN_PAGE_PARAMS_CHECK_PROCESS = "uc_login_check_process";
    // 触发登录事件中的校验流程失败后跳转页面的key
    public static final String UC_LOGIN_PAGE_PARAMS_CHECK_PROCESS_FAIL_PAGE_URI = "uc_login_check_process_fail_page_uri";
    public static final String EVENT_UC_TOKEN_LOGIN_RESULT = "uc_token_login_result";
    public static final String EVENT_UC_SET_CURRENT_USER_RESULT = "uc_set_current_user_result";
    //发布用户更新接口
    public static final String EVENT_UC_CURRENTUSER_UPDATED = "uc_on_currentuser_updated";
    //发布当前用户登录事件
    public static final String EVENT_UC_LOGIN_SUCCESS = "uc_on_login_success";
    //发布用户退出事件
    public static final String EVENT_UC_LOGOUT = "uc_on_logout";
    //发布用户被踢事件
    public static final String EVENT_UC_LOGIN_KICKED = "uc_on_login_kicked";
    //用户主动取消登录事件
    public static final String EVENT_UC_CANCEL_LOGIN = "uc_cancel_login";
    //UC MAF的业务类型
    public static int UC_MAF_AUTHENTICATION_TYPE_ORG = 0;//MAF 平台用户类型
    public static int UC_MAF_AUTHENTICATION_TYPE_PERSON = 1;//MAF 用户登陆类型

    public static final String EVENT_THIRD_LOGIN_INIT = "event_third_login_init";
    /**
     * Keys for values handed to the third-party binding page opened through
     * URI_THIRD_LOGIN_BIND_ACCOUNT. Each key is a distinct uc_third_login_ prefixed string.
     */
    public static final String UC_THIRD_LOGIN_BINDING_PAGE_PARAMS_ACCESS_TOKEN = "uc_third_login_access_token";
    public static final String UC_THIRD_LOGIN_BINDING_PAGE_PARAMS_APP_KEY = "uc_third_login_app_key";
    public static final String UC_THIRD_LOGIN_BINDING_PAGE_PARAMS_OPEN_ID = "uc_third_login_open_id";
    public static final String UC_THIRD_LOGIN_BINDING_PAGE_PARAMS_SOURCE_PLAT = "uc_third_login_source_plat";
    public static final String UC_THIRD_LOGIN_BINDING_PAGE_PARAMS_VISIBLE_BACK_ICON = "uc_third_login_visible_back_icon";
    public static final String EVENT_EXCHANGE_THIRDPARTY_TOKEN_DONE = "exchange_thirdparty_token_done";
    public static final String NODE_ITEMS = "node_items";
    public static final String NODE_ID = "node_id";
    public static final String EVENT_UC_CURRENTUSER_AVATAR_UPDATED = "uc_on_currentuser_avatar_updated";
    public static final String EVENT_UC_THIRD_LOGIN_BINDING_ACCOUNT_SUCCESS = "event_uc_third_login_binding_account_success";
    public static final String IS_USE_DATA_ANALYTICS = "is_use_data_analytics";
    public static final String STR_TRUE = "true";
    public static final String STR_SUCCESS = "success";
    public static final String KEY_RESULT = "result";
    public static final String EVENT = "event";
    public static final String KEY_TAG = "tag";
    public static final String CS_FILE_INSTANCE = "CSFileInstance";
    public static final String SDP_USER_ID = "SDP-USER-ID";
    /**
     * Package-private, unlike the rest, so only classes in com.nd.sdp.uc.nduc can reference it.
     */
    static final String WAF_GUEST_ACCESS_DENIED = "WAF/GUEST_ACCESS_DENIED";

    /**
     * Private constructor, so the class is never instantiated and its members are used statically.
     */
    private UcComponentConst() {

    }
}
