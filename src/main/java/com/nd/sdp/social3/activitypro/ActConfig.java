/*
 * Holds the string keys and int codes shared across the activity module: business and censor type
 * names, property and intent keys, the login broadcast action, name tag fragments, location result
 * codes and statistics event names.
 */
package com.nd.sdp.social3.activitypro;

public class ActConfig {

    public static final String CFG_CENTER_BIZ_TYPE = "activity2";
    //业务类型
    public static final String CMTIRT_BIZ_TYPE = "ACTIVITY";
    //审查业务号
    public static final String CENSOR_SCOPE_CODE = "ACTIVITY2";

    //是否启用排行榜
    public static final String PROPERTY_RANKING_ENABLE = "rankingEnable";

    public static final String PROPERTY_PROVINCE_CODE = "provinceCode";
    public static final String PROPERTY_NATION_CODE = "areaCode";

    public final static String PROPERTY_CALENDAR_TYPE_LUNAR = "calendar_type_lunar";

    //登录或者退出
    public static final String BROADCAST_LOGIN = "act_pro_login_logout_broadcast";

    public static final String CMP_UC_LOGIN = "cmp://com.nd.sdp.uc_component/login";

    /**
     * Fragments of a name tag: NAME_SPANNABLE_MIDDLE puts "@" right after the closing ">", while
     * NAME_SPANNABLE_MIDDLE_SRC ends at ">" with no "@".
     */
    public static final String NAME_SPANNABLE_START = "<M ";
    public static final String NAME_SPANNABLE_MIDDLE = ">@";
    public static final String NAME_SPANNABLE_MIDDLE_SRC = ">";
    public static final String NAME_SPANNABLE_END = "</M>";

    /**
     * Location result codes 2005 to 2009 are all distinct values, so they can be told apart when
     * compared.
     */
    public static final int ACT_DETAIL_LOCATION_FAIL = 2005;
    public static final int ACT_DETAIL_LOCATION_SUCCESS = 2006;
    public static final int ACT_MAIN_LOCATION_FAIL = 2007;
    public static final int ACT_MAIN_LOCATION_SUCCESS = 2008;
    public static final int ACT_PUBLISH_LOCATION_SUCCESS = 2009;
    public static final String ACT_TYPE_DEFAULT = "-1";

    public static final int DEFAULT_AREA_CODE = 100000;


    public final static class StatisticsEvent{
        // 运营基准数据点击
        public static final String EVENT_MINE_ENTERING_STATISTICS = "IM_activity2_mine_entering_data_click";
        // 排行榜点击
        public static final String EVENT_MINE_ENTERING_RANKING = "IM_activity2_mine_entering_ranking_click";
        // 数据周月点击
        public static final String EVENT_DATA_TIME_SELECTOR_CLICK = "IM_activity2_activity_data_time_selector_click";
    }

    /**
     * tab名字
     */
    public static final class TabName{

        /*活动历程*/
        public static final String ATLAS  = "atlas";

        /*活动报名*/
        public static final String MEMBER_APPLY = "member_apply";

        /*活动评论列表*/
        public static final String COMMENT = "comment";

        /*活动详情*/
        public static final String DETAIL = "detail";

    }

    /**
     * Declared without static, yet its fields are compile-time constants, so they are read as
     * ActConfig.APPLY_FIELD_TYPE.NAME without an ActConfig instance.
     */
    public final class APPLY_FIELD_TYPE{
        public final static String NAME = "NAME";

        public final static String DATE = "DATE";

        public final static String MOBILE = "MOBILE";

        public final static String TEXT = "TEXT";

        public final static String TEXTAREA = "TEXTAREA";

        public final static String RADIO= "RADIO";

        public final static String CHECKBOX = "CHECKBOX";

        public final static String ATTACHMENT = "ATTACHMENT";
    }

    /**
     * Page parameter keys; ActivityComponent looks up a biz context by the sdp-biz-type value when
     * no bizContextId is given.
     */
    public static final String ACT_SDP_APP_ID = "sdp-app-id";
    public static final String ACT_SDP_BIZ_TYPE = "sdp-biz-type";

    /**
     * Key for the biz context id in Activity intent extras and Fragment arguments, read by
     * BasicActivity.onCreate and BasicFragment.setArguments.
     */
    public static final String ACT_BIZ_CONTEXT_ID = "bizContextId";

    //cs服务名称
    public static final String CS_SERVICE_NAME = "cs_service_name";

    /**
     * Keys shared by page parameters and the Intent extras that ActivityComponent builds for the
     * list screen. For example, "tabs" is read from the page params as JSON and written back as a
     * parsed tab list.
     */
    public static final String INTENT_KEY_NEED_CHOOSE_GROUP = "needChooseGroup";
    public static final String INTENT_KEY_TABS = "tabs";
    public static final String INTENT_KEY_NATION_AREA_ID = "key_nation_area_id";
    public static final String INTENT_KEY_AREA_CODE = "key_area_code";
    public static final String INTENT_KEY_AREA_LEVEL = "key_area_level";
    public static final String INTENT_KEY_AREA_NAME = "key_area_name";
    public static final String INTENT_KEY_CHOSEN_AREA_NODE = "key_chosen_area_node";
    public static final String INTENT_KEY_SCOPES = "scopes";
}
