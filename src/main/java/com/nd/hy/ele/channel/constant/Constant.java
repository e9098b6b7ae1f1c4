/*
 * Holds shared string and int constants: suffixes, keys, UI type names, format templates, provider
 * names, and the configuration keys that SdpConfigUtil reads from the central store and component
 * beans. Several fields are public static but not final, such as DYNAMIC_GET_SECTION, TIME_GAP,
 * STATIC_LANGUAGE and CHANNEL_OPEN_CDN. Code can reassign them, and every later lookup through
 * SdpConfigUtil would then use the new key.
 */
package com.nd.hy.ele.channel.constant;

/**
 * @ClassName: Constant
 * @Description: 常量类
 */
public class Constant {
    /**
     * Suffix forms. The bare SCROLL_TOP and ADSORB values below match them without the leading
     * underscore, while the refresh pair differs (channel_refresh).
     */
    public static final String SCROLL_TOP_SUFFIX = "_scroll_top";
    public static final String REFRESH_SUFFIX = "_refresh";
    public static final String ADSORB_SUFFIX = "_adsorb";
    public static final String SCROLL_TOP = "scroll_top";
    public static final String CHANNEL_REFRESH = "channel_refresh";
    public static final String ADSORB = "adsorb";
    public static final String NOT_ADSORB = "not_adsorb";
    public static final String CENTER = "center";

    public static final String CHANNEL_SELECTED_TAB = "selected_tab";

    public static final String CHANNEL_SELECTED_TAB_URL = "selected_tab_url";

    public static final String CHANNEL_TAB_SORT = "tab_sort";

    //tab 排序改变的值
    public static final String CHANNEL_TAB_SORT_CHANGED = "tab_sort_changed";

    public static String ITEMS = "items";

    public static String ITEMS_PATH = "items_path";

    public static final String EL_CHANNEL_CHANNEL_ID = "EL_CHANNEL_CHANNEL_ID";
    public static final String EL_CHANNEL_PLATE_ID = "EL_CHANNEL_PLATE_ID";
    public static final String EL_CHANNEL_PLATE_TITLE = "EL_CHANNEL_PLATE_TITLE";
    public static final String EL_CHANNEL_SECTION_DATA = "EL_CHANNEL_SECTION_DATA";

    public static final String EL_CHANNEL_AREA_CODE = "EL_CHANNEL_AREA_CODE";

    public static final String EL_CHANNEL_EXTPARAM = "EL_CHANNEL_EXTPARAM";

    public static final String SDP_ORG_ID = "SDP_ORG_ID";
    public static final String UI_TYPE_DEFAULT = "default";

    public static final String UI_TYPE_XSTUDY = "xstudy";

    public static final String EVENT_CARD_CLICK = "Vtevent_click";
    /**
     * Format template with one %s, e.g. String.format(BURY_PARAM_PAGE_TYPE, "home") gives
     * "channel_page_home".
     */
    public static final String BURY_PARAM_PAGE_TYPE = "channel_page_%s";

    //是否使用中心化接口获取栏目的配置key
    public static String DYNAMIC_GET_SECTION = "use_new_section";

    /**
     * Takes two positional arguments, e.g. "7" and "u1" give "categories eq 7 and creator_id eq
     * u1".
     */
    public static String GET_ARTICE_FILER = "categories eq %1$s and creator_id eq %2$s";

    /**
     * getStaticLanguageList returns a list only when the central value under this key is a List.
     */
    public static String STATIC_LANGUAGE = "static_language";

    public static String TIME_GAP_UTIL = "timeGapUnit";

    /**
     * getCDNVersionTimeGap parses this key's value as an int.
     */
    public static String TIME_GAP = "timeGap";

    public static final String CODE_SUCCESS = "success";

    public static final String CODE_MISS_PARAM = "miss_param";

    public static int TYPE_NEW_SEPARATION = 20;//要新拆分的类型

    /**
     * Map key that SdpConfigUtil.getLibCatalog reads from the library info stored per id.
     */
    public static final String KEY_LIBRARY_INFO_CATALOG = "catalog";

    public static String ELEARNING_LIBRARY = "elearning_library";

    // 是否访问CDN中心服务的配置key
    public static String CHANNEL_OPEN_CDN = "enable_static";

    /**
     * Uses the hyphen form that getAppLanguage produces from underscore values.
     */
    public static String DEFAULT_LAN = "zh-CN";

    public static String CHANNEL = "auxo_channel_api";

    public static String MORE_MOBILE_URL = "cmp://com.nd.social.appbox/appboxList";

    public static String CMP_COMMUNITY_MAIN_BASE = "cmp://com.nd.sdp.component.ele-create-community/communityMain";

    public static String VIEW_SHOW_TYPE_REUSE = "reuse";//复用
    public static String VIEW_SHOW_TYPE_EMBED = "embed";//独立布局

    /**
     * Provider looked up by getLibCatalog. If it is not registered, the catalog is an empty
     * string.
     */
    public static final String XST_LIBRARY_INFO_PROVIDER = "com.nd.xst.study-activity.libraryInfoProvider";

    public static int SOURCE_TYPE_ELE = 1;
    public static int SOURCE_TYPE_THIRD_PARTY = 2;

    public static final String CHANNEL_FILTER_BTN_RECT = "filter_btn_rect";

    public static int REDIRECT_MODE_INNER = 1;
    public static int REDIRECT_MODE_NEW = 2;


}
