/*
 * Holds string keys and dotted component or menu identifiers shared by the web container code. It
 * has only constants and carries no state.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

public final class Constant {

    /**
     * 是否使用X5内核。目前只用于打开或创建插件的场景
     */
    public static final String KEY_IS_GLOBAL_WEBVIEW_USE_X5 = "is_global_webview_use_x5";

    /**
     * 是否使用视图容器
     */
    public static final String KEY_USE_FRAGMENT_WEBVIEW = "is_use_fragment_webview";

    /**
     * 是否添加浮窗菜单
     */
    public static final String KEY_IS_ADD_FLOAT_MENU = "is_add_float_menu";

    public static final String KEY_ALLOW_MULTI_WEB = "allow_multi_web";

    /**
     * A separate string from KEY_ALLOW_MULTI_WEB, not an alias of it.
     */
    public static final String KEY_IS_MULTI_WEB_INSTANCE = "is_multi_web_instance";

    /**
     * 是否使用Popup样式的WebView Menu
     */
    public static final String KEY_IS_USE_POPUP_WEB_MENU_STYLE = "is_use_popup_web_menu_style";

    /**
     * 浮窗是否在主容器
     */
    public static final String KEY_MAIN_COMPONENT = "com.nd.smartcan.appfactory.demo.main_component";

    public static final String KEY_WEBVIEW_FLOAT_NUM = "float_max_num";

    /**
     * Like KEY_MAIN_COMPONENT, this holds a dotted component id rather than a short key.
     */
    public static final String KEY_FLOAT_COMPONENT = "com.nd.sdp.component.floating-window";

    /**
     * 下载组件
     */
    public static final String DOWNLOAD_MANAGER = "maf.DownloadManager";

    /**
     * 页面内搜索组件
     */
    public static final String FIND_IN_PAGE = "maf.FindInPage";

    /**
     * lightComponentId,组件名不可变
     */
    public static final String LIGHT_COMPONENT_ID = "com.nd.smartcan.appfactory.maincomponent.ext-lightapp-hotupdate";

    /**
     * This key and the next use the _maf_ prefix shared by the page parameter keys in
     * WebViewConst.
     */
    public static final String KEY_AUTO_PLAY_MEDIA = "_maf_auto_play_media";

    public static final String KEY_FULLSCREEN_LANDSCAPE = "_maf_fullscreen_landscape";

}
