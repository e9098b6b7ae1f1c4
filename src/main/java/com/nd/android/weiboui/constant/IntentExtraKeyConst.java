/*
 * Collects the string keys that screens put into and read from Intent extras, plus a few int
 * codes. Keys are plain case-sensitive strings whose values follow no single naming style, so both
 * sides of a transfer should reference the same constant rather than retype a literal. Only the
 * string values matter at runtime: renaming a constant leaves behaviour unchanged, while editing a
 * value changes the key that every user of that constant reads or writes.
 */
package com.nd.android.weiboui.constant;

/**
 * Intent 常用的ExtraString定义类
 *
 */
public class IntentExtraKeyConst {

    /**
     * An integer code rather than an extra key; any comparison against it matches only the value
     * 2.
     */
    public static final int REQUEST_ALBUM_PICK = 2;

    /**
     * 微博ID
     */
    public static final String TWEET_ID = "tweet_id";

    /**
     * 是否刷新
     */
    public static final String FORCE_REFRESH = "force_refresh";

    /**
     * 转发内容
     */
    public static final String RETWEET = "retweet";

    /**
     * 微博内容
     */
    public static final String CONTENT = "content";

    /**
     * 评论内容
     */
    public static final String COMMENT = "comment";

    /**
     * 点击的评论ID
     */
    public static final String COMMENT_CLICK_ID = "commentClickId";

    /**
     * 作用域ID
     */
    public static final String WEIBO_SCOPE_ID = "scope_id";

    /**
     * 业务上下文ID
     */
    public static final String WEIBO_BIZCONTEXT_ID = "bizContextId";

    /**
     * 微博所属scope类型
     */
    public static final String WEIBO_SCOPE_TYPE = "scope_type";

    /**
     * 微博sdpBizType
     */
    public static final String WEIBO_SDP_BIZ_TYPE = "sdp-biz-type";

    /**
     * 微博所属组ID(和作用域类型对应)
     */
    public static final String GROUPID = "groupid";

    /**
     * scope的名称
     */
    public static final String TAGS_NAME = "tags_name";
    public static final String COMMENT_INFO = "commentinfo";
    /**
     * The value keeps the mixed case MicroBlogInfoExt, so a lowercase lookup would not find it.
     */
    public static final String MICROBLOGINFOEXT = "MicroBlogInfoExt";

    /**
     * 是否为一级页面
     */
    public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
    public static final String TOPIC_INFO = "topicinfo";

    /**
     * 创建本地时间
     */
    public static final String LOCAL_CREATE_AT = "localCreateAt";
    /**
     * The counter keys from SHARE_NUM to FAVORITE_NUM all end in _num, but the three state keys
     * after them share no single pattern.
     */
    public static final String SHARE_NUM = "share_num";
    public static final String LIKE_NUM = "like_num";
    public static final String TREAD_NUM = "tread_num";// 踩
    public static final String FORWARD_NUM = "forward_num";// 转发
    public static final String COMMENT_NUM = "comment_num";// 评论
    public static final String FAVORITE_NUM = "favorite_num";// 收藏
    /**
     * LIKE_STATE and FAVORITE_STATE hold is_like and is_favorite, while TREAD_STATE keeps
     * tread_state, so none of these strings can be derived from the constant names.
     */
    public static final String LIKE_STATE = "is_like";
    public static final String TREAD_STATE = "tread_state";
    public static final String FAVORITE_STATE = "is_favorite";

    public static final String HOT_WEIBO_INFOS = "hot_weibo_infos";
    /**
     * The value hotType is camel case, while the neighbouring keys are snake_case.
     */
    public static final String HOT_WEIBO_FIRST_TYPE = "hotType";
    public static final String IS_IN_VIRTUAL_ORG = "is_in_virtual_org";

    /**
     * 是否评论二级评论详情页面
     */
    public static final String IS_COMMENT_SECOND_LEVEL_COMMENT = "is_comment_second_level_comment";

    /**
     * 微博可见范围
     */
    public static final String MICROBLOG_SCOPE = "microblogScope";
    public static final String COMMENT_USERNAME = "comment_username";
    public static final String COMMENT_USERID = "comment_userId";
    public static final String COMMENT_ID = "comment_id";
    public static final String COMMENT_HINT = "comment_hint";

    /**
     * 评论、转发使用
     */
    public static final String POST_PARAM = "postParam";
    /**
     * The value is isFromOutside, which differs from the constant name; a lookup using
     * isFromDetail would find nothing and get the getter's default.
     */
    public static final String IS_FROM_DETAIL = "isFromOutside";

    /**
     * 是否是帖子直接评论
     */
    public static final String IS_COMMENT = "is_comment";

    /**
     * 用于区分标签页面和其他界面显示的源标志
     */
    public static final String MICROBLOG_TAGNAME = "microblogTagName";
    /**
     * The three group broadcast type codes 1, 2 and 3 are distinct ints, so a receiver can switch
     * on them; a new type needs a number none of them uses.
     */
    public static final int BROAD_CAST_TYPE_REFRESH_GROUP = 1;
    public static final int BROAD_CAST_TYPE_NAME_CHANGE = 2;
    public static final int BROAD_CAST_TYPE_DELETE_GROUP = 3;
    public static final String BROADCAST_ACTION_TYPE = "broadcast_action_type";

    /**
     * The value is upper case and identical to the constant name, unlike most keys here.
     */
    public static final String MICROBLOGVIEW_CONFIG = "MICROBLOGVIEW_CONFIG";

    /**
     * 历史记录的类型
     */
    public static final String MY_HISTORY_LISTTYPE = "my_history_listtype";

    /**
     * 历史记录的类型
     */
    public static final String HISTORY_SELECT_LISTTYPE = "history_select_listtype";

    /**
     * 历史记录的类型
     */
    public static final String HISTORY_SELECT_LISTTYPES = "history_select_listtypes";

    /**
     * 历史记录选择的时间文本
     */
    public static final String HISTORY_SELECT_TIMETEXT = "history_select_timetext";

    /**
     * 历史记录选择的时间戳
     */
    public static final String HISTORY_SELECT_TIMESTAMP = "history_select_timestamp";

    /**
     * 点赞已点赞，用于消息通知赞cell
     */
    public static final String PRAISE_ALREADY = "praise_already";

    /**
     * 通过评论、点赞消息跳动态详情时 滚动到相应的评论列表
     */
    public static final String IS_AUTO_SCROLL_TO_COMMENT = "isAutoScrollToComment";
    /**
     * The value from_msg_praise_list drops the is_ prefix that the constant name carries.
     */
    public static final String IS_FROM_MSG_PRAISE_LIST = "from_msg_praise_list";
    /**
     * PUSHUNREAD and UNREAD are the distinct strings pushunread and unread, so both can sit in one
     * Bundle without overwriting each other.
     */
    public static final String PUSHUNREAD = "pushunread";
    public static final String UNREAD = "unread";
    public static final String IS_RESEND = "is_resend";

    /**
     * 作用域列表
     */
    public static final String SCOPE_LIST = "scopeList";

    /**
     * 如需刷新 当前微博，发送广播使用此key
     */
    public static final String IS_NEED_LOCAL_FORWARD_BROADCAST = "isNeedForwardBroadcast";

    public static final String CAN_SEND = "can_send";
    /*密友第一步所需参数*/
    public static final String SECRET_TYPE = "secret_type";
    public static final String SECRET_TYPE_SUB = "secret_type_sub";  //子类型，如视频
    public static final String SECRET_ATTCH_INFO_IMAGE = "secret_attch_info_image";
    public static final String SECRET_ATTCH_INFO_AV = "secret_attch_info_av";
    /**
     * The value ends in _num, although the constant name ends in INFO.
     */
    public static final String SECRET_UNLOCK_INFO = "secret_unlock_num"; // 密友解锁所需信-key

    /********************************** 自定义群广播相关 ****************************************/
    public static final String INTENT_BROADCAST_PARAM_TYPE = "intent_broadcast_param_type"; // 广播类型KEY
    /**
     * The group object, group ID and group list each have their own key, so one Intent can carry
     * all three at once.
     */
    public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP = "intent_broadcast_param_custom_group"; // 自定义密语群对象
    public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_ID = "intent_broadcast_param_custom_group_id"; // 自定义密语群ID
    public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_LIST = "intent_broadcast_param_custom_group_list"; // 自定义密语群List

    public static final String SHARE_LINK_INFO = "share_link_info"; // 分享资讯链接信息

    /**
     * The value repeats the constant name in upper case, as COMPOSE_BELONG_CIRCLE does below.
     */
    public static final String COMPOSE_FORCE_CLOSE_SELECT_CIRCLE = "COMPOSE_FORCE_CLOSE_SELECT_CIRCLE"; //是否允许选择圈子，不允许选择不显示入口
    public static final String COMPOSE_BELONG_CIRCLE = "COMPOSE_BELONG_CIRCLE"; // 所属圈子

    public static final String PARAM_PERMISSION = "param_permission";
    public static final String PARAM_PERMISSION_ID = "param_permission_id";
    /**
     * The value param_permission_NAME mixes cases, and because Bundle keys are case-sensitive,
     * param_permission_name would not match it.
     */
    public static final String PARAM_PERMISSION_NAME = "param_permission_NAME";

    /**
     * 密语历史时间记录
     */
    public static final String PARAM_TARGET_DAY_IN_MILL = "target_day_in_mill"; // 所要定位到的时间戳
    /**
     * The value is the short visible_ids, without the param_ or target_ prefix its neighbours use.
     */
    public static final String PARAM_TARGET_DAY_VISIBLE_IDS = "visible_ids"; // 目标界面可见的选项ID集合

    /**
     * 微博折叠信息
     */
    public static final String MICROBLOG_FOLD_INFO = "microblog_fold_info";


    /**
     * 是否为原图
     */
    public static final String PARAM_ORIGINAL = "param_original";
    /**
     * The value is the bare MAX_COUNT, with no param_ prefix.
     */
    public static final String PARAM_PIC_MAX_COUNT = "MAX_COUNT";

    /**
     * 多图选择图片剪切参数
     */
    public static final String PARAM_MULTI_PIC_LAYOUT_DEATAIL = "param_multi_pic_layout_detail";
    public static final String PARAM_MULTI_TEMP_PIC_FILE_PATH = "param_multi_temp_pic_file_path";
    public static final String PARAM_MULTI_PIC_LAYOUT_BEAN = "param_multi_pic_layout_bean";

    public static final String PARAM_ORGI_TEMP_PATH_BEAN = "param_orgi_temp_path_bean";
    /**
     * The video temp path key and its _ext variant are different strings, so both values can
     * travel together in one Bundle.
     */
    public static final String PARAM_VIDEO_TEMP_PATH_BEAN = "param_video_temp_path_bean";
    public static final String PARAM_VIDEO_TEMP_PATH_BEAN_EXT = "param_video_temp_path_bean_ext";
    public static final String PARAM_SCOPE_TYPE_INFO = "param_scope_type_info";

    public static final String PARAM_TITLE = "param_title";
    /**
     * The value is the upper-case PARAM_EDIT_URL, while PARAM_TITLE above uses lower case.
     */
    public static final String PARAM_EDIT_URL = "PARAM_EDIT_URL";

    /**
     * 已选的图片
     */
    public static final String PARAM_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";

    /**
     * 好友隐私管理类型
     */
    public static final String PARAM_FRIENDS_PRIVACY_MANAGER_TYPE = "param_friends_privacy_manager_type";

}
