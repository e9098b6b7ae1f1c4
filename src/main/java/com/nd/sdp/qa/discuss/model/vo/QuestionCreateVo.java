package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A new discussion as it is sent to the server.
 */
public class QuestionCreateVo implements Serializable {
    @SerializedName("custom_id")
    private String customId;

    @SerializedName("custom_type")
    private String customType;

    @SerializedName("context_id")
    private String contextId;

    @SerializedName("target_name")
    private String targetName;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("attach_pictures")
    private List<QAAttachPicture> attachPictures;

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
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

    public List<QAAttachPicture> getAttachPictures() {
        return attachPictures;
    }

    public void setAttachPictures(List<QAAttachPicture> attachPictures) {
        this.attachPictures = attachPictures;
    }
}
