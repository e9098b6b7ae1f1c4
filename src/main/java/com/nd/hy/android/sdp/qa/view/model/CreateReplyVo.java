/*
 * Holds a reply's content, its question id and attached pictures, bound by Jackson to content,
 * question_id and attach_pictures. Setters and getters cover these three fields.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 创建回答 java bean
 */
public class CreateReplyVo implements Serializable {
    /**
     * 内容
     */
    @JsonProperty("content")
    private String content;
    /**
     * 所属项目id
     */
    @JsonProperty("project_id")
    private long projectId;
    /**
     * 问题sns_id
     */
    @JsonProperty("question_id")
    private String questionId;
    /**
     * 回答相关图片
     */
    @JsonProperty("attach_pictures")
    private List<AttachImageUrl> mAttachImageUrls;

    /**
     * 问题sns_id
     *
     * @param questionId
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /**
     * 回答内容
     *
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 回答相关图片
     * @param attachImageUrls
     */
    public void setAttachImageUrls(List<AttachImageUrl> attachImageUrls) {
        // Stores the caller's list by reference. The field is named mAttachImageUrls, but its JSON
        // key is attach_pictures.
        this.mAttachImageUrls = attachImageUrls;
    }

    public String getContent() {
        return content;
    }

    public List<AttachImageUrl> getAttachImageUrls() {
        return mAttachImageUrls;
    }

    public String getQuestionId() {
        return questionId;
    }
}
