/*
 * Holds one answer: its id, author id and name, question id, title, content, creation time and
 * like state. It also nests the question under question_vo as a QuestionList.QuestionItem.
 * createUserName has no @JsonProperty, so unlike the other fields it is not tied to a snake_case
 * key.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class MyAnswerItem implements Serializable{

    /**
     * 回答sns_id
     */
    @JsonProperty("id")
    private String myAnswerId;

    /**
     * 回答创建人id
     */
    @JsonProperty("create_user")
    private long createUserId;

    /**
     * 回答创建人姓名
     */
    private String createUserName;

    /**
     * 创建问题的sns_id
     */
    @JsonProperty("question_id")
    private String questionId;
    /**
     * 标题
     */
    @JsonProperty("title")
    private String title;
    /**
     * 内容详情
     */
    @JsonProperty("content")
    private String content;
    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    private String createTime;
    /**
     * 点赞数
     */
    @JsonProperty("like_count")
    private int like_count;
    /**
     * 当前用户是否点赞
     */
    @JsonProperty("is_current_user_like")
    private boolean is_current_user_like;


    public void setMyAnswerId(String myAnswerId) {
        this.myAnswerId = myAnswerId;
    }


    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Bound to the nested question_vo object. It stays null when that key is absent.
     */
    @JsonProperty("question_vo")
    private QuestionList.QuestionItem questionDetail;

    public void setQuestionDetail(QuestionList.QuestionItem questionDetail) {
        this.questionDetail = questionDetail;
    }

    /**
     * myAnswerId comes from the id key and names the answer itself. questionId names the question
     * it answers.
     */
    public String getMyAnswerId() {
        return myAnswerId;
    }


    public long getCreateUserId() {
        return createUserId;
    }


    public String getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public QuestionList.QuestionItem getQuestionDetail() {
        return questionDetail;
    }



    public boolean is_current_user_like() {
        return is_current_user_like;
    }

    public void setIs_current_user_like(boolean is_current_user_like) {
        this.is_current_user_like = is_current_user_like;
    }


    /**
     * like_count is 0 when the key is absent.
     */
    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }
}
