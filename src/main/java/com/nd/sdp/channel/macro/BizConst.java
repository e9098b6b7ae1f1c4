/*
 * Constants for the channel app. They include source and redirect types aliased from the channel
 * library's Constant, event-name and key strings, the load-more states of a plate, and numeric
 * jump types for plate cells and "more" links.
 */
package com.nd.sdp.channel.macro;

import com.nd.hy.ele.channel.constant.Constant;

/**
 * ELE-频道-App 常量
 */
public class BizConst {

    /**
     * These mirror Constant's values, so a comparison against either class gives the same result.
     */
    public static final int SOURCE_TYPE_NATIVE = Constant.SOURCE_TYPE_ELE;
    public static final int SOURCE_TYPE_WEB = Constant.SOURCE_TYPE_THIRD_PARTY;
    public static final int REDIRECT_MODE_INNER = Constant.REDIRECT_MODE_INNER;

    public static final String CENTER = "center";
    public static final String DEFAULT_LAN = Constant.DEFAULT_LAN;
    public static final String CDN_COMPONENT = Constant.CHANNEL;

    // 页面类型
    public static final String UI_TYPE_X_STUDY = "xstudy";

    public static final String EL_CHANNEL_CHANNEL_ID = "EL_CHANNEL_CHANNEL_ID";
    public static final String EL_CHANNEL_AREA_CODE = "EL_CHANNEL_AREA_CODE";
    public static final String EL_CHANNEL_PLATE_ID = "EL_CHANNEL_PLATE_ID";
    public static final String EL_CHANNEL_PLATE_TITLE = "EL_CHANNEL_PLATE_TITLE";
    public static final String EL_CHANNEL_EXTPARAM = "EL_CHANNEL_EXTPARAM";
    public static final String EL_CHANNEL_SECTION_DATA = "EL_CHANNEL_SECTION_DATA";
    public static final String GUEST = "GUEST";
    public static final String CHANNEL_REFRESH = "channel_refresh";  //频道列表更新
    /**
     * The refresh and adsorb suffixes are used as tails of other string names; CHANNEL_REFRESH
     * itself already ends in REFRESH_SUFFIX.
     */
    public static final String REFRESH_SUFFIX = "_refresh";
    public static final String ADSORB_SUFFIX = "_adsorb";
    public static final String CODE_SUCCESS = "success";
    /**
     * The three plate load-more states are plain strings, so checks against them must use equals
     * rather than ==.
     */
    public static final String PLATE_LOAD_MORE_NONE = "none";
    public static final String PLATE_LOAD_MORE_INIT = "init";
    public static final String PLATE_LOAD_MORE_LOADING = "loading";
    public static final String SDP_ORG_ID = "SDP_ORG_ID";
    /**
     * The cell and "more" jump types share the numbers 1 to 3 with different meanings: 2 is a
     * resource for a cell but a URL for a "more" link. Compare a value only against its own group.
     */
    public static final int PLATE_CELL_GO_TYPE_TAG = 1;
    public static final int PLATE_CELL_GO_TYPE_RES = 2;
    public static final int PLATE_CELL_GO_TYPE_URL = 3;
    public static final int PLATE_MORE_GO_TYPE_TAG = 1;
    public static final int PLATE_MORE_GO_TYPE_URL = 2;
    public static final int PLATE_MORE_GO_TYPE_CHANNEL = 3;

    /**
     * A String.format pattern; formatting it with "home" gives "channel_page_home".
     */
    public static final String BURY_PARAM_PAGE_TYPE = "channel_page_%s";
}
