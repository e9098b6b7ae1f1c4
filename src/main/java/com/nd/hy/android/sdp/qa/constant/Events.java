/*
 * Event name strings for the question module, grouped by what changed: questions, answers
 * (replies), replies to answers, then list refreshes, page and tab actions, login and data
 * collection. Each value is a distinct string, so a listener reacts only to the exact name it
 * listens for. The earlier groups use the lowercased constant name as the value, while most later
 * ones carry an ele_qa_ prefix that the constant name leaves out.
 */
package com.nd.hy.android.sdp.qa.constant;

public class Events {

    // 1.问题相关
    public static final String OPERATION_DELETE_QUESTION = "operation_delete_question";
    /**
     * 刷新问题列表
     */
    public static final String NOTIFY_QUESTION_LIST_UPDATE = "notify_question_list_update";
    /**
     * 删除问题成功
     */
    public static final String DELETE_QUESTION_SUCCESS = "delete_question_success";
    /**
     * 编辑问题
     */
    public static final String EDIT_QUESTION_SUCCESS = "edit_question_success";
    /**
     * 提交问题
     */
    public static final String SUBMIT_QUESTION_SUCCESS = "submit_question_success";

    /**
     * Sits among the question events although its value, delete_reply_confirm, concerns replies.
     */
    public static final String DELETE_REPLY_CONFIRM = "delete_reply_confirm";

    // 2.答案相关
    public static final String OPERATION_DELETE_REPLY = "operation_delete_reply";
    /**
     * 删除回复
     */
    public static final String DELETE_REPLY_SUCCESS = "delete_reply_success";
    /**
     * 删除回复_锁定
     */
    public static final String DELETE_REPLY_SUCCESS_STICKY = "delete_reply_success_sticky";
    /**
     * DELETE_REPLY_SUCCESS_STICKY above and SUBMIT_ANSWER_REPLY_SUCCESS_STICKY below are strings
     * separate from their plain counterparts, so posting one does not reach listeners of the
     * other.
     */
    public static final String OPERATION_EDIT_REPLY = "operation_edit_reply";
    /**
     * 编辑回复
     */
    public static final String EDIT_REPLY_SUCCESS = "edit_reply_success";
    /**
     * 提交回复
     */
    public static final String SUBMIT_REPLY_SUCCESS = "submit_reply_success";

    // 3.回复回复
    public static final String DELETE_ANSWER_REPLY_SUCCESS = "delete_answer_reply_success";
    /**
     * 回答提交
     */
    public static final String SUBMIT_ANSWER_REPLY_SUCCESS = "submit_answer_reply_success";
    /**
     * 回答提交_锁定
     */
    public static final String SUBMIT_ANSWER_REPLY_SUCCESS_STICKY = "submit_answer_reply_success_sticky";

    /**
     * Unlike the events that follow, this value has no ele_qa_ prefix.
     */
    public static final String EVENT_FROM_ACTIVITY_REFRESH_QUESTION_LIST = "event_from_activity_refresh_question_list";

    public static final String EVENT_FETCH_MY_QUESTION_RESPONSE = "ele_qa_fetch_my_question_response";

    /**
     * These three values drop the EVENT_ part of the constant name and add ele_qa_, for example
     * ele_qa_restart_tab_activity.
     */
    public static final String EVENT_GET_QA_MAIN_FRAGMENT = "ele_qa_get_qa_main_fragment";
    public static final String EVENT_RESTART_TAB_ACTIVITY = "ele_qa_restart_tab_activity";
    public static final String EVENT_REFRESH_QA_MAIN_FRAGMENT = "ele_qa_refresh_qa_main_fragment";

    public static final String EVENT_PUBLIC_QUESTION_SUCCESS = "ele_qa_publish_question_success";

    //问答列表被刷新
    public static final String EVENT_REFRESH_QA_LIST = "ele_qa_event_refresh_qa_list";
    //点击去发起提问
    public static final String EVENT_BUTTON_CLICK_TO_ASK_QUESTION = "ele_qa_button_click_to_ask_questions";
    //输入框搜索事件
    public static final String EVENT_SEARCH_INPUT = "ele_qa_search_input";

    //事件，登录成功并刷新数据
    public static final String LOGIN_SUCCESS_AND_REFRESH_DATE = "ele_qa_login_success_and_refresh_data";
    //事件，用户点赞回复成功 sticky
    public static final String UPDATE_CURRENT_USER_REPLY_PRAISE = "update_current_user_reply_praise";

    //ELE_DATA_COLLECT_EVENT 事件
    public static final String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";
}
