/*
 * Collects string keys for passing values such as channel ids, titles, flags and result data; the
 * class holds constants only. Some keys share a value: KEY_CHANNEL_ID_NEW and KEY_CHANNEL_ID are
 * both "channel_id", and KEY_CHANNEL_TITLE and KEY_TITLE are both "title". A value stored under
 * one of these names is therefore read back under the other.
 */
package com.nd.hy.ele.channel.constant;

public class BundleKey {
    /**环境返回栏目*/
    public static final String KEY_COMMON_DATA = "key_common_data";
    /**返回code*/
    public static final String KEY_CODE = "code";
    /**返回msg*/
    public static final String KEY_MSG = "msg";
    /**用来判定是都是单栏目的key*/
    public static final String KEY_SINGLE_CHANNEL = "key_channel_show";
    /**用来判断密钥id有没有变化*/
    public static final String KEY_CHANNEL_KEY_ID = "key_channel_key_id";
    /**用来判断是不是首页*/
    public static final String KEY_CHANNEL_ISHOMEPAGE = "key_channel_ishomepage";
    /**用来判断是否显示返回*/
    public static final String KEY_CHANNEL_BACK = "key_is_show_back";
    /**频道ID*/
    public static final String KEY_CHANNEL_ID_NEW = "channel_id";

    /**
     * Its value "channel_plate_id" stays distinct from the shared "channel_id" key.
     */
    public static final String KEY_PLATE_ID = "channel_plate_id";
    /**频道itemvo*/
    public static final String KEY_CHANNEL_ITEMVO = "key_channel_itemvo";
    /**频道配置*/
    public static final String KEY_CHANNEL_CONFIG = "key_channel_config";
    /** 产品形态 */
    public static final String KEY_RESOURCEMODE = "resourceMode";
    /* 频道名字 */
    public static final String KEY_CHANNEL_TITLE = "title";
    /* 组织机构ID */
    public static final String KEY_SDP_ORG_ID = "sdp_org_id";
    /* 角色tag(家长：0；学生：1；教师：2；) */
    public static final String KEY_ROLE_TAG = "role_tag";
    /* 地市编码： 江苏省盐城市 01/32003600000000_江苏省盐城市 */
    public static final String KEY_SITE_CODE = "site_code";     /* 江苏省 */
    /* 精品课程ID */
    public static final String KEY_LIBRARY_ID = "library_id";
    /*比较版本类型key*/
    public static final String KEY_TAGTYPE = "key_tagType";
    /**传入的频道标签ID*/
    public static final String KEY_TAGVO_TAG = "key_tagvo_tag";
    /**头条返回的数据*/
    public static final String KEY_RESULT_VALUE = "result_value";
    /**页面的不同基本布局类型*/
    public static final String PAGE_UI_TYPE = "ui_type";
    /**头条携带的用户id*/
    public static final String KEY_ARTICE_USERID = "key_artice_userid";
    /**头条携带的文章条目*/
    public static final String KEY_ARTICE_ITEM = "key_artice_item";

    /**
     * Same string as KEY_CHANNEL_ID_NEW, so the two cannot carry different ids at the same time.
     */
    public static final String KEY_CHANNEL_ID = "channel_id";
    /**是否显示返回按钮*/
    public static final String SHOW_BACK_BTN = "show_back_btn";
    /**糖葫芦组件排序状态*/
    public static final String KEY_SORT_STATUS = "key_sort_status";

    /**
     * The _SHOWPAGE and _DIS keys below extend this exact string with a suffix, and the SHOWPAGE
     * one keeps the mixed-case "showPage".
     */
    public static final String KEY_CHANNEL_APP_IOCN_DATA = "key_channel_app_iocn_data";

    public static final String KEY_CHANNEL_APP_IOCN_DATA_SHOWPAGE = "key_channel_app_iocn_data_showPage";

    public static final String KEY_CHANNEL_APP_IOCN_DATA_DIS = "key_channel_app_iocn_data_dis";

    public static final String KEY_CHANNEL_APP_DATA = "key_channel_app_data";

    /**
     * A plain value without the key_ prefix that many keys here use.
     */
    public static final String KEY_TOOLBAR = "toolbar";
    /**导航中返回的title*/
    public static final String KEY_TITLE = "title";

    /**
     * Distinct from KEY_SINGLE_CHANNEL, whose value is "key_channel_show".
     */
    public static final String KEY_SINGLE_PAGE = "single_page";

    /**channel的关键参数用于跳转直播等进入的是选择的栏目*/
    public static final String KEY_SELECTED_CHANNEL_ID = "selected_channel_id";

    /**区省区学校组件例使用,角色*/
    public static final String KEY_UNIT_ID="unit_id";

}
