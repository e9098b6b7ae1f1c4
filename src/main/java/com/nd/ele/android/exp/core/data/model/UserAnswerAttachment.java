package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * A file that the user attached to an answer in the player, with the state of its upload:
 * the player keeps a list of them beside the answer ("attachments").
 */
public class UserAnswerAttachment implements Serializable {

    private String attachmentId;
    private String attachmentType;
    private String attachmentName;
    private String attachmentUrl;
    private int status;
    private int percent;
    private String verifyCode;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    /** The upload task's status ({@code AttachmentUtil.TASK_*}). */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
