/*
 * Names of the query and path parameters that the Retrofit interfaces ClientApi and WebClientApi
 * bind their arguments to. Each value is the exact key sent on the wire, so it must match what the
 * server expects.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

public class ApiField {
    // id
    public static final String ID                 = "id";
    // 答案id
    public static final String ANSWER_ID          = "answer_id";
    // 页号
    public static final String PAGE_INDEX         = "page_no";
    // 列表一次拉去页面的尺寸
    public static final String PAGE_SIZE          = "page_size";
    // 自定义Id
    public static final String CUSTOM_ID          = "custom_id";
    // 是否展示用户信息
    public static final String SHOW_USER_INFO     = "show_user_info";
    // 查看Biz视图
    public static final String BIZ_VIEW           = "biz_view";
    // 是否是我的问题
    public static final String IS_MY_QUESTION     = "is_my_question";
    // 是否已采纳
    public static final String IS_ACCEPTED        = "is_accepted";
    // 问题类型
    public static final String TYPE               = "type";
    // 对象id
    public static final String TARGET_ID          = "target_id";
    // 回答ID
    public static final String ANSWER_TO_ID       = "answer_to_id";
    // 用户ID
    public static final String USER_IDS           = "user_ids";
    // 内容
    public static final String CONTENT            = "content";
    // 状态
    public static final String STATUS             = "status";
    // 自定义类型
    public static final String CUSTOM_TYPE        = "custom_type";
    // 问题ID
    public static final String QUESTION_ID        = "question_id";
    // 是否返回我的答案
    public static final String WITH_MY_ANSWER     = "with_my_answer";
    // 创建人员ID
    public static final String CREATE_USER_ID     = "create_user_id";
}
