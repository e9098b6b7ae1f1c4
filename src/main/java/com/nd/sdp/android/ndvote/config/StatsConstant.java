package com.nd.sdp.android.ndvote.config;

/**
 * Event names and parameter keys for custom statistics. Each name is a fixed string, so changing
 * one splits its data from earlier records. The finish-edit event carries five parameters: vote
 * type, has-info, attribute, has-deadline and option total. The yes and no values for has-info and
 * has-deadline are the same strings, "true" and "false", so the two pairs can be used in place of
 * each other. Vote type takes "single" or "multiple". Attribute takes "text" or "text&pic". The
 * option total is sent as its number. Event and key names all begin with "social_ndvote_",
 * followed by the page (main, detail or edit), and click events end in "_click".
 */
public class StatsConstant {

    /**
     * 定制统计相关常量
     * @see #MAIN_TO_VOTE_CLICK_EVENT
     * @see #MAIN_START_VOTE_CLICK_EVENT
     * @see #MAIN_VOTING_LIST_ITEM_CLICK_EVENT
     * @see #MAIN_VOTE_END_LIST_ITEM_CLICK_EVENT
     * @see #DETAIL_TO_VOTE_CLICK_EVENT
     * @see #DETAIL_TO_DELETE_VOTE_CLICK_EVENT
     * @see #DETAIL_TO_CONFIRM_DELETE_VOTE_EVENT
     * @see #DETAIL_TO_CANCEL_DELETE_VOTE_EVENT
     * @see #EDIT_FINISH_VOTE_CLICK_EVENT
     * @see #EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_TYPE
     * @see #EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_IS_HAS_INFO
     * @see #EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_ATTRIBUTE
     * @see #EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_IS_HAS_DEADLINE
     * @see #EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_ITEM_TOTAL
     * @see #PARAM_VOTE_IS_HAS_DEADLINE_VALUE_YES
     * @see #PARAM_VOTE_IS_HAS_DEADLINE_VALUE_NO
     * @see #PARAM_VOTE_IS_HAS_INFO_VALUE_YES
     * @see #PARAM_VOTE_IS_HAS_INFO_VALUE_NO
     * @see #PARAM_VOTE_TYPE_VALUE_SINGLE
     * @see #PARAM_VOTE_TYPE_VALUE_MULTIPLE
     * @see #PARAM_VOTE_ATTRIBUTE_VALUE_TEXT
     * @see #PARAM_VOTE_ATTRIBUTE_VALUE_TEXT_AND_PIC
     */

    /**
     * 主列表页点击"参与投票"按钮事件
     */
    public static final String MAIN_TO_VOTE_CLICK_EVENT = "social_ndvote_main_to_vote_click";

    /**
     * 主列表页点击"去发起一个投票"按钮事件
     */
    public static final String MAIN_START_VOTE_CLICK_EVENT = "social_ndvote_main_start_vote_click";

    /**
     * 主列表页点击进行中投票列表item事件
     */
    public static final String MAIN_VOTING_LIST_ITEM_CLICK_EVENT = "social_ndvote_main_voting_list_item_click";

    /**
     * 主列表页点击已结束投票列表item事件
     */
    public static final String MAIN_VOTE_END_LIST_ITEM_CLICK_EVENT = "social_ndvote_main_vote_end_list_item_click";

    /**
     * 详情列表页点击"参与投票"按钮事件
     */
    public static final String DETAIL_TO_VOTE_CLICK_EVENT = "social_ndvote_detail_to_vote_click";

    /**
     * 详情列表页点击"删除"按钮事件
     * <p><b>(包含长按开启删除条目、点击条目上的删除按钮，无论在什么状态下点击都触发)</b></p>
     */
    public static final String DETAIL_TO_DELETE_VOTE_CLICK_EVENT = "social_ndvote_detail_to_delete_vote_click";

    /**
     * 详情列表页点击"删除"按钮后的弹出删除确认框"确定删除"按钮事件
     */
    public static final String DETAIL_TO_CONFIRM_DELETE_VOTE_EVENT = "social_ndvote_detail_to_confirm_delete_vote_click";

    /**
     * 详情列表页点击"删除"按钮后的弹出删除确认框"取消"按钮事件
     */
    public static final String DETAIL_TO_CANCEL_DELETE_VOTE_EVENT = "social_ndvote_detail_to_cancel_delete_vote_click";

    /**
     * 编辑页点击"完成"按钮事件
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT = "social_ndvote_edit_finish_vote_click";

    /**
     * 编辑页点击"完成"按钮事件 参数: 投票类型 单选/多选
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_TYPE = "social_ndvote_edit_finish_vote_param_vote_type";

    /**
     * 编辑页点击"完成"按钮事件 参数: 是否有补充说明 是/否
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_IS_HAS_INFO = "social_ndvote_edit_finish_vote_param_is_has_info";

    /**
     * 编辑页点击"完成"按钮事件 参数: 投票属性 文字/文字+图片
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_ATTRIBUTE = "social_ndvote_edit_finish_vote_param_vote_attribute";

    /**
     * 编辑页点击"完成"按钮事件 参数: 是否有投票截止时间 是/否
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_IS_HAS_DEADLINE = "social_ndvote_edit_finish_vote_param_is_has_deadline";

    /**
     * 编辑页点击"完成"按钮事件 参数: 投票选项的总数 根据含义填写
     */
    public static final String EDIT_FINISH_VOTE_CLICK_EVENT_PARAM_KEY_VOTE_ITEM_TOTAL = "social_ndvote_edit_finish_vote_param_vote_item_total";

    /**
     * "是否有补充说明""是否有投票截止时间" 是 key对应的value val
     */
    public static final String PARAM_VOTE_IS_HAS_DEADLINE_VALUE_YES = "true";
    /**
     * "是否有补充说明""是否有投票截止时间" 否 key对应的value val
     */
    public static final String PARAM_VOTE_IS_HAS_DEADLINE_VALUE_NO = "false";

    /**
     * "是否有补充说明""是否有投票截止时间" 是(没有"true") key对应的value val
     */
    public static final String PARAM_VOTE_IS_HAS_INFO_VALUE_YES = "true";
    /**
     * "是否有补充说明""是否有投票截止时间" 否(没有"false") key对应的value val
     */
    public static final String PARAM_VOTE_IS_HAS_INFO_VALUE_NO = "false";

    /**
     * "投票类型" 单选 key对应的value val
     */
    public static final String PARAM_VOTE_TYPE_VALUE_SINGLE = "single";
    /**
     * "投票类型" 多选 key对应的value val
     */
    public static final String PARAM_VOTE_TYPE_VALUE_MULTIPLE = "multiple";

    /**
     * "投票属性" 文字+图片 key对应的value val
     */
    public static final String PARAM_VOTE_ATTRIBUTE_VALUE_TEXT_AND_PIC = "text&pic";
    /**
     * "投票属性" 文字 key对应的value val
     */
    public static final String PARAM_VOTE_ATTRIBUTE_VALUE_TEXT = "text";

}
