/*
 * Gathers the web container's shared constants: page and menu parameter keys (many with a _maf_
 * prefix), menu and event ids, path fragments, scheme prefixes, an injected bridge script and two
 * enums that map menu choices to strings. The three public static booleans at the top are the only
 * mutable fields. Any class can change them, and a change applies to the whole process. The
 * private constructor keeps the class from being instantiated.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import java.io.File;

public final class WebViewConst {
    /**
     * Not final: a write from one caller is seen by every later reader in the process, with no
     * synchronization around it.
     */
    public static boolean isUseX5 = true; // 是否使用X5内核
    public static boolean isTestUseX5 = true; // 是否使用X5内核(仅用于插件测试)
    public static boolean isTestX5Core = false; // 是否使用X5内核(仅用于插件测试)
    private WebViewConst(){}
    /**
     * Built with File.separator, so on Android it reads style/nd-dynamic.
     */
    public static final String INTERCEPT_KEY_DYNAMIC = "style" + File.separator + "nd-dynamic";
    public static final String ENABLE_SCROLL_LAST_POSITION = "_maf_enable_scroll_last_position";
    public static final String FLUTTER_PARAMS_SHOW_NAVIGATIONBAR = "flutter_show_navigationbar";

    public static final String CONTAINER_REACT = "react";
    public static final String CONTAINER_H5 = "h5";

    public static final String LOCAL_DYNAMIC_FOLDER = "dynamic-style";

    public static final String KEY_EXTEND_MSG = "key_menu_extend_message";

    public static final String KEY_MENU_CATEGORY = "key_menu_category";

    /**
     * 是否打开浮窗组件，打开为1，其余均为不打开
     */
    public static final String KEY_IS_OPEN_WEBVIEW_FLOAT = "is_open_float";
    /**
     * 加载app的htmlUrl
     */
    public static final String KEY_EXTEND_URL = "key_current_url";
    /**
     * 标题
     */
    public static final String KEY_CURRENT_TITAL = "key_current_title";
    /**
     * 底部折叠按钮收起时显示的网站icon
     */
    public static final String KEY_CURRENT_FAVICON = "key_current_favicon";

    public static final String FILE_STORAGE_RELATIVE_PATH = "app_factory" + File.separator + "h5_app";
    /**container protocol**/
    public static final String APP_FACTORY = "app_factory" ;
    /**
     * Unlike FILE_STORAGE_RELATIVE_PATH, this uses a literal slash and ends with one, so the two
     * cannot be swapped when building paths.
     */
    public static final String H5_APP = "h5_app/" ;

    /**
     * The array reference is final but its elements are not, so any caller can overwrite an entry
     * for the rest of the process.
     */
    public static final String [] X5_INIT_PREVENT_LIST = {"MIX 2","MI 5","R9s"};

    /**
     * 菜单id
     */
    public static final String MENU_SCREEN_SHOT = "maf.screen";
    /**
     * Menu ids share the maf. prefix. MENU_ID_SYSTEM_SHARE holds maf.more rather than a
     * share-named id.
     */
    public static final String MENU_OPEN_WITH_BROWSER = "maf.openWithBrowser";
    public static final String MENU_COPY = "maf.copyUrl";
    public static final String MENU_SET_FONT = "maf.setFont";
    public static final String MENU_REFRESH = "maf.refresh";
    public static final String MENU_FLOAT_MANAGER = "maf.float";

    public static final String MENU_ID_SYSTEM_SHARE = "maf.more";

    /**
     * 浮窗菜单以及webview菜单点击事件
     */
    public static final String EVENT_MENU_SCREEN_SHOT = "event_screen";
    /**
     * Event names repeat the suffixes of the menu ids above, as maf.copyUrl pairs with
     * event_copyUrl; maf.more has no matching event here.
     */
    public static final String EVENT_MENU_OPEN_WITH_BROWSER = "event_openWithBrowser";
    public static final String EVENT_MENU_COPY = "event_copyUrl";
    public static final String EVENT_MENU_FLOAT_MANAGER = "event_float";
    public static final String EVENT_MENU_SET_FONT = "event_setFont";
    public static final String EVENT_MENU_REFRESH = "event_refresh";
    /**第三方自定义菜单注册点击事件**/
    public static final String EVENT_REGISTER_APPFACTORY_JSBRIDGE = "event_register_appfactory_jsbridge";

    public static final String EVENT_REGISTER_APPFACTORY_MENU = "event_register_appfactory_menu";

    /**菜单点击*/
    public static final String RESULT_CODE = "resultCode";
    /**
     * These are key names, not numeric request or result codes.
     */
    public static final String REQUEST_CODE = "requestCode";
    public static final String WANT_LOAD_URL = "wantLoadURL";

    /**
     * Stored as strings, not ints.
     */
    public static final String CHROMIUM_VERSION_53 = "53";
    public static final String CHROMIUM_VERSION_54 = "54";

    /**
     * 自定义菜单参数
     */
    public static final String KEY_MENU_NAME = "key_menu_name";
    public static final String KEY_MENU_ID = "key_menu_id";
    public static final String KEY_MENU_TYPE = "key_menu_parameter_type";
    public static final String KEY_MENU_ICON = "key_menu_icon";
    public static final String KEY_MENU_ICON_RES_NAME = "key_menu_icon_res_name";
    public static final String KEY_MENU_NAME_ID = "key_menu_name_id";
    public static final String KEY_CALLBACK_EVENT_NAME = "key_menu_activity_callback_event_name";
    public static final String KEY_ONCLICK_EVENT_NAME = "key_menu_click_event_name";
    /**
     * These two follow the _maf_ naming of page parameters rather than the key_menu_ names around
     * them.
     */
    public static final String MENU_MORE = "_maf_menu";
    public static final String KEY_ADDITIONAL_HTTP_HEADERS = "_maf_android_http_headers";
    public static final String KEY_RELOAD_EVENT_NAME = "appfactory_webcom_reload_event_name";

    public enum MenuCategory {
        /**分享**/
        SHARE("share"),
        /**系统提供动作**/
        ACTION("action");

        /**
         * Set once by the constructor and read through getValue; each string is the constant's
         * name in lower case, so SHARE.getValue() is share.
         */
        private String value = null;
        private MenuCategory(String value) {
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }

    public enum MenuType{
        /**除“系统分享”菜单不显示**/
        BASIC("basic"),
        /**所有菜单**/
        FULL("full");
        /**
         * Same pattern as MenuCategory: FULL.getValue() returns full.
         */
        private String value = null;
        private MenuType(String value){
            this.value = value;
        }
        public String getValue() {
            return value;
        }
    }


    /**SCHEME***/
    public static final String FILE = "file:" ;
    /**
     * FILE ends with a colon but HTTP does not, so a startsWith test with HTTP also accepts https
     * addresses, while FILE accepts only the file: scheme.
     */
    public static final String HTTP = "http" ;
    /**
     * MENU_ALL and COOKIE_POLICY_ALL both hold all but are separate constants.
     */
    public static final String MENU_ALL ="all";
    public static final String MAF_SHOW_PROGRESS_BAR = "_maf_show_progress_bar";			//对应的Key
    public static final String MAF_SHOW_NAVIGATIONBAR = "_maf_show_navigationbar";			//对应的Key
    public static final String MAF_NAVIGATIONBAR_BACKGROUNDCOLOR = "_maf_navigationbar_backgroundcolor";			//对应的Key
    public static final String MAF_NAVIGATIONBAR_TEXTCOLOR = "_maf_navigationbar_textcolor";			//对应的Key
    /**状态栏字体色值*/
    public static final String MAF_STATUSBAR_TEXTCOLOR = "_maf_statusbar_textcolor";
    public static final String IS_NEED_AGREEMENT = "_maf_user_agreement";
    public static final String COMPONENT_ID = "component_id";
    public static final String MENU_IDS = "menu_ids";
    public static final String DATA = "data";
    public static final String COOKIE_POLICY = "_maf_cookie_policy";

    public static final String MAF_BG_TRANSPARENT = "_maf_bg_transparent";

    public static final String CONTAINER_TYPE = "type";
    public static final String IS_USE_X5 = "_maf_is_use_x5";
    /**
     * COOKIE_POLICY_NEVER and COOKIE_POLICY_ALL are the two policy strings defined beside the
     * COOKIE_POLICY key.
     */
    public static final String COOKIE_POLICY_NEVER = "never";
    public static final String COOKIE_POLICY_ALL = "all";
    public static final String IS_NEED_LOGIN = "_maf_need_login";
    public static final String IS_SHOW_FLOAT_MENU_ICON = "_maf_show_float_menu_icon";
    /**
     * Lower-case constant names such as this one hold the same kind of _maf_ key as the upper-case
     * ones.
     */
    public static final String maf_webview_title = "_maf_webview_title";
    public static final String DATA_PATH = "data_path";
    //js注入相关
    public static final String maf_menu_ids = "_maf_menu_ids";
    public static final String maf_btn_ids = "_maf_btn_ids";
    public static final String KEY_JS_OBJECT = "key_js_object";
    public static final String KEY_JS_NAME = "key_js_name";
    public static final String WEBVIEW_TITLE = "webview_title";
    public static final String maf_left_button = "_maf_left_button";


    //限制下载
    public static final String key_down_start_url = "key_down_start_url";
    public static final String key_down_start_user_agent = "key_down_start_user_agent";
    public static final String key_down_start_content_disposition = "key_down_start_content_disposition";
    public static final String key_down_start_mimetype = "key_down_start_mimetype";
    public static final String key_down_start_content_length = "key_down_start_content_length";
    public static final String maf_down_start_event_name = "_maf_down_start_event_name";

    /**
     * LEFT_BUTTON is a plain key, distinct from maf_left_button above; the three constants after
     * it hold the words close, back and none.
     */
    public static final String LEFT_BUTTON = "left_button";
    public static final String LEFT_BUTTON_CLOSE = "close";
    public static final String LEFT_BUTTON_BACK = "back";
    public static final String LEFT_BUTTON_NONE = "none";

    public static final String IS_SCROLL_GRADIENT = "_maf_navigationbar_is_scroll_gradient";
    public static final String GRADIENT_DIVIDING_INDEX = "_maf_navigationbar_opaque_dividing_index";

    public static final String REMOVE_USERANGENT_WV = "_maf_android_remove_useragent_wv";

    public static final String MAF_SHOW_NAVIGATIONBAR_DIVIDER="_maf_show_navigationbar_divider";

    /**
     * Four Bridge.require calls joined by newlines, with none after the last, so a line break must
     * come first when another call is appended.
     */
    public static final String INJECT_BRIDGE = "Bridge.require('webcontainer');\n"+
            "Bridge.require('sdp.webcontainer');\n" +
            "Bridge.require('sys');\n" +
            "Bridge.require('sdp.sys');" ;

    public static final String CACHE_OPEN = "_maf_android_temp_cache_open";

    public static final String MAF_IN_OTHER_CONTAINER ="_maf_in_other_container";

    public static final String KEY_NOT_REPEAT_ACTIVITY = "not_repeat_activity";
    public static final String IS_MAF_WEBVIEW_TITLE_GLOBAL = "_is_maf_webview_title_global";

    //是否支持嵌套滑动（false:不支持  true:支持）
    public static final String ENABLE_NESTED_SCROLL = "_maf_enable_nested_scroll";
    public static final String MAF_ANDROID_ORIENTATION = "_maf_android_orientation";
    /**android 系统根证书**/
    public static final String GEOTRUST_CERTIFICATE = "GeoTrust";
    public static final String SYMANTEC_CERTIFICATE = "Symantec";
    public static final String THAWTE_CERTIFICATE = "Thawte";

    public static final String PUBLIC = "public";

    /**
     * A key string only; it carries no flag value itself.
     */
    public static final String ACTIVITY_TASK_FLAG = "_android_task_flag";

}
