/*
 * Shared compile-time constants for the weibo UI: menu and action identifiers grouped in nested
 * classes, event and bundle key strings, request codes, sort settings and status codes. The class
 * holds no state and no behaviour. Java copies static final primitive and String constants into
 * each class that reads them, so a changed value only reaches callers once they are recompiled.
 * CommentPopUpWindow reads COMMENT_SORT_BY_HOT, COMMENT_SORT_BY_TIME, SORT_DIRECTION_ASC and
 * SORT_DIRECTION_DESC to pick which sort row to highlight and which way the time order points.
 */
package com.nd.android.weiboui.constant;

public class WeiboConstant {

    public static final String CONFIG_COMMENTSWITCH = "COMMENTSWITCH";
    public static final int IS_COMMENT_CONFIG_OPEM = 1;

    /**
     * Identifiers for the kinds of post list a menu entry can open. They are plain strings, so a
     * match depends on exact spelling and case.
     */
    public static final class WEIBO_MENU_LIST
    {
        public static final String PUBLIC = "public";       // 公开的微博列表
        public static final String SCHOOL_PUBLIC = "school_public"; // 学校公开的微博列表
        public static final String MY_FOLLOW = "my_follow"; // 关注的微博列表
        public static final String HANDPICK_WEIBO = "handpick_weibo";   // 精选的微博列表
        public static final String HOT_WEIBO = "hot_weibo";     // 当前热门的微博列表
        public static final String SELECT_ORG = "select_org";   // 指定组织的微博列表
    }

    // 点赞 踩价 评论
    public static final class WEIBO_BOTTOM_MENU
    {
        public static final String FORWARD = "forward";         // 转发
        public static final String COMMENT = "comment";         // 评论
        /**
         * Holds the same string as WEIBO_CMMENT_MENU.UPSTEP, and PRAISE holds the same string as
         * WEIBO_CMMENT_MENU.PRAISE, so the two menus cannot be told apart by these values alone.
         */
        public static final String UPSTEP = "top_tread";        // 踩站
        public static final String PRAISE = "praise";           // 赞
        public static final String SHARE = "share";             // 分享
        public static final String FAVORITE = "favorite";       // 收藏
        public static final String CALL_PRAISE = "callTop";     // 召唤点赞
        public static final String REWARD = "reward";     // 悬赏
    }

    /**
     * Identifiers for the actions on a single comment. The reply action is stored under the name
     * COMMENT.
     */
    public static final class WEIBO_CMMENT_MENU
    {
        public static final String COMMENT = "reply";
        public static final String PRAISE = "praise";
        public static final String UPSTEP = "top_tread";
    }

    /**
     * Categories of unread push counts. The values are strings, not numeric codes.
     */
    public static final class WEIBO_PUSH_UNREAD_MENU
    {
        public static final String COMMENT = "comment";
        public static final String AT_COMMENT = "at_comment";
        public static final String AT_OBJECT = "at_object";
        public static final String PRAISE = "praise";
    }


    // mic related
    public static final String WEIBO_TS_ID  = "微博";
    /**
     * MSG_GET_COUNTER and MSG__FAV_COUNT are 1 and 2; if both are used as message codes on one
     * handler, they must stay distinct.
     */
    public static final int MSG_GET_COUNTER = 1;
    public static final int MSG__FAV_COUNT = 2;
    public static final String WEIBO_KEY_LIST_FRAGMENT = "weibo_key_list_fragment";
    public static final String WEIBO_EVENT_GET_LIST_FRAGMENT = "weibo_event_get_list_fragment";
    public static final String WEIBO_KEY_ITEM_VIEW = "weibo_key_item_view";
    public static final String WEIBO_EVENT_GET_ITEM_VIEW = "weibo_event_get_item_view";
    public static final String WEIBO_KEY_MIC_ARRAY_JSON = "weibo_key_mic_array_json";
    public static final String WEIBO_EVENT_GET_MIC_STATE = "weibo_event_get_mic_state";
    public static final String WEIBO_EVENT_NEWS_PUSH_NEWS = "news_push_news";
    public static final String WEIBO_EVENT_GET_LIST_DATA_EMPTY = "event_get_list_data_empty";
    public static final String WEIBO_EVENT_GET_LIST_DATA_FAILURE = "event_get_list_data_failure";
    public static final String WEIBO_KEY_MIC_STATE = "weibo_key_mic_state";
    public static final String WEIBO_KEY_MIC_STATE_VISIBLE = "weibo_key_mic_state_visible";
    public static final String WEIBO_KEY_MIC_STATE_INVISIBLE = "weibo_key_mic_state_invisible";
    public static final String WEIBO_KEY_MIC_IDS = "weibo_key_mic_ids";
    public static final String WEIBO_KEY_TARGET_DAY_VISIBLE_IDS = "visible_ids";
    public static final String WEIBO_EVENT_PUSH_MIC_LIST = "weibo_event_push_mic_list";
    public static final String WEIBO_EVENT_PUSH_STATE_CHANGED = "weibo_event_push_state_changed";
    public static final String WEIBO_EVENT_PUSH_IDOL_STATE_CHANGE = "com.nd.social.microblog.new_microblog";
    public static final String WEIBO_KEY_MIC_NUM = "weibo_key_mic_num";
    public static final String WEIBO_KEY_MIC_ID = "weibo_key_mic_id";
    public static final String WEIBO_KEY_MIC_VIEW_TYPE = "weibo_key_mic_view_type";
    public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE = "weibo_event_get_mic_view_type";
    public static final String WEIBO_KEY_MIC_VIEW_TYPE_COUNT = "weibo_key_mic_view_type_count";
    public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE_COUNT = "weibo_event_get_mic_view_type_count";
    public static final String WEIBO_EVENT_GET_MIC_IN_DAY = "weibo_event_get_mic_in_day";
    public static final String WEIBO_KEY_TARGET_DAY_IN_MILL = "weibo_key_target_day_in_mill";
    public static final String WEIBO_KEY_MIC_DATA = "weibo_key_mic_data";
    public static final int GET_COMMENT_COUNT_ONT_TIMES = 10;
    public static final int MAX_CMT_COUNT = 9999;

    public static final String COMMENT_SELECT_IS_ENABLE = "isEnable";
    // notify weibo send status change
    public static final String WEIBO_EVENT_SENDING_STATUS_CHANGE = "event_weibo_sending_status_change";
    /**
     * 0x101 is 257 in decimal.
     */
    public static final int REQUEST_CODE_DO_REWARD = 0x101;

    // weibo biz type
    public final static String BIZ_TYPE = "MICROBLOG";
    public static final int REWARD_PERSON_NUM = 2;

    //Weibo search related
    public static final String WEIBO_SEARCH_PROTAL_ID = "weibo_portal";
    public static final String WEIBO_SEARCH_ID = "social_weibo";
    public static final String DISPLAY_NAME = "display_name";

    //Weibo topic search related
    public static final String WEIBO_TOPIC_SEARCH_PROTAL_ID = "weibo_topic_portal";
    public static final String WEIBO_TOPIC_SEARCH_ID = "social_topic";
    public static final String WEIBO_CIRCLE_SEARCH_PROTAL_ID = "weibo_scope_portal";
    public static final String WEIBO_CIRCLE_SEARCH_ID = "social_scope_weibo";
    public static final float MAX_WORD_SECRET = 50.5f;
    //max height to show barrage view
    public static final int BARRAGE_SHOW_HEIGHT = 6;
    //max length of user name to show barrage view
    public static final int BARRAGE_NAME_MAX_WIDTH = 5;
    /**
     * CommentPopUpWindow compares its initial sort type against these two values. Any other number
     * leaves both sort rows in the state the layout gives them.
     */
    public static final int COMMENT_SORT_BY_HOT = 0;
    public static final int COMMENT_SORT_BY_TIME = 1;
    public static final String ASC = "asc";


    //Compose text mode
    public static final int COMPOSE_TEXT_ONLY_WORD = 1; //仅文本
    public static final int COMPOSE_TEXT_ONLY_SECRET = 2; //仅暗文
    public static final int COMPOSE_TEXT_WORD_SECRET = 3; //明暗文
    public static final int COMPOSE_TEXT_SECRET_WORD = 4; //暗明文
    public static final int COMPOSE_TEXT_WORD_SECRET_WORD = 5; //明暗明文

    public static final int COMMENT_SELECT_REQUEST_CODE = 0x7;
    //0为悬赏，1为关注
    public static final int SECRET_TYPE_REWARD = 0;
    public static final int SECRET_TYPE_FOLLOW = 1;
    public static final int SECRET_TYPE_NO_CHOOSE = -1;
    //悬赏E币类型代号
    public static final int SECRET_TYPE_REWARD_EMONEY = 0;
    //悬赏鲜花类型代号
    public static final int SECRET_TYPE_REWARD_FLOWER = 1;
    //限制inner webview container的webp解码的系统版本
    public static final String WEBP_ANDROID_SYSTEM_VERSION = "4.2.1";
    /**
     * CommentPopUpWindow tests only against SORT_DIRECTION_DESC. Any other sequence, including
     * ASC, is drawn as ascending, and a click turns desc into asc and anything else into desc.
     */
    public static final String SORT_DIRECTION_ASC = "asc";
    public static final String SORT_DIRECTION_DESC = "desc";
    //点赞人数搜索条件
    public static final String PRAISE_USER_LIST_PARAMS_KEY = "object_ids";
    public static final String WEIBO_UGC = "ugc";

    public static final String BEST_SIGN_PARAM_PAGE_TYPE = "page_type";
    public static final String BEST_SIGN_PARAM_TYPE = "type";
    public static final String PFS_IS_SHOW_BARRAGE = "is_show_barrage";

    //scope id 占位符
    public static final String WEIBO_SCOPE_ID_PARAM = "${scope_id}";

    // 微博已圈列表组的最终结果状态
    public static final int WEIBO_CIRCLE_SCOPE_TYPE_INFO_STATUE_SUCCESS = 1;  //成功
    public static final int WEIBO_CIRCLE_SCOPE_TYPE_INFO_STATUE_FAIL = -1;   //失败
    public static final int WEIBO_CIRCLE_SCOPE_TYPE_INFO_STATUE_ING = 0;   //进行中
    public static final int WEIBO_CIRCLE_SCOPE_TYPE_INFO_STATUE_DELETE = 2;   //删除
}
