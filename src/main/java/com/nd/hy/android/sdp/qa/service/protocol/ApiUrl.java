/*
 * Relative endpoint paths named in the HTTP-method annotations of ClientApi and WebClientApi.
 * Retrofit fills each {name} segment from the @Path argument of that exact name. Some paths serve
 * several verbs: /v1/questions/{id} backs GET detail, PUT alter and DELETE, and /v1/replies backs
 * both the GET list and the POST add, so editing one constant changes every call that uses it.
 */
package com.nd.hy.android.sdp.qa.service.protocol;

public class ApiUrl {
    // 获取回答列表
    public static final String GET_REPLY_LIST = "/v1/answers/search";
    // 新增回答
    public static final String ADD_REPLY = "/v1/answers";
    // 修改回答
    public static final String EDIT_REPLY = "/v1/answers/{id}";
    // 删除回答
    public static final String DELETE_REPLY = "/v1/answers/{id}";
    // 采纳答案
    public static final String ACCEPT_ANSWER = "/v1/answers/{id}/actions/accept/{is_accepted}";
    // 获取个人回答
    public static final String ANSWERS_MINE = "/v2/answers/mine";
    // 获取问题详情
    public static final String GET_QUESTION = "/v1/questions/{id}";
    // 获取问题列表
    public static final String GET_QUESTION_LIST = "/v2/questions/search";
    // 获取跟进问题列表
    public static final String GET_FOLLOW_QUESTION_LIST = "/v1/questions/mine/follows";
    /**
     * Fetched by getQuestionListAll, which sends the same query parameters as searchQuestionList
     * but to this v2 path instead of the v2 search path.
     */
    public static final String GET_QUESTIONS_ALL = "/v2/questions/all";
    // 创建问题
    public static final String ADD_QUESTION = "/v1/questions";
    // 跟进问题
    public static final String QUESTION_FOLLOW = "/v1/questions/{question_id}/follow";
    // 修改问题
    public static final String EDIT_QUESTION = "/v1/questions/{id}";
    // 删除问题
    public static final String DELETE_QUESTION = "/v1/questions/{id}";
    // 改变问题
    public static final String ALTER_QUESTION = "/v1/questions/{id}";
    // 获取回答评论
    public static final String GET_ANSWER_REPLY = "/v1/replies";
    // 新增回答评论
    public static final String ADD_ANSWER_REPLY = "/v1/replies";
    // 删除回答评论
    public static final String DELETE_ANSWER_REPLY = "/v1/replies/{id}";
    // 获取我的课程《 问答的默认数据 》
    public static final String MY_COURSES = "/v1/mine/studies/business_courses";
    // 回答点赞
    public static final String ANSWER_LIKE = "/v1/answers/{answer_id}/like";

}
