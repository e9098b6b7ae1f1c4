/*
 * Mutable Gson model for a new answer, each field bound to a snake_case JSON key.
 * AnswerVo.convertFrom reads its question id, answer-to id, content, status and attach pictures to
 * build an AnswerVo. The answer id and uuid are passed to that method as separate arguments rather
 * than read from here.
 */
package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnswerCreateVo {

    /**
     * convertFrom ignores this id and takes the answer id as its own argument, so setting it here
     * does not change the converted AnswerVo.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("answer_to_id")
    private String answerToId;

    /**
     * contextId, title, answerRole and lastAnswerTimeId are serialized by Gson but not carried
     * over by convertFrom, so the converted answer leaves its title and answerRole at null and 0.
     */
    @SerializedName("context_id")
    private String contextId;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("status")
    private int status;

    @SerializedName("answer_role")
    private int answerRole;

    @SerializedName("last_answer_time_id")
    private long lastAnswerTimeId;

    /**
     * convertFrom hands this exact list reference to the new AnswerVo, so both objects share one
     * list and a change made through either shows in both.
     */
    @SerializedName("attach_pictures")
    private List<QAAttachPicture> attachPictures;

    @SerializedName("uuid")
    private String uuid;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswerToId() {
        return answerToId;
    }

    public void setAnswerToId(String answerToId) {
        this.answerToId = answerToId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAnswerRole() {
        return answerRole;
    }

    public void setAnswerRole(int answerRole) {
        this.answerRole = answerRole;
    }

    public List<QAAttachPicture> getAttachPictures() {
        return attachPictures;
    }

    public void setAttachPictures(List<QAAttachPicture> attachPictures) {
        this.attachPictures = attachPictures;
    }

    public long getLastAnswerTimeId() {
        return lastAnswerTimeId;
    }

    public void setLastAnswerTimeId(long lastAnswerTimeId) {
        this.lastAnswerTimeId = lastAnswerTimeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
