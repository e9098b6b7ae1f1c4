/*
 * Holds one file attached to a question or sub-question answer and converts it between the
 * attachment types nested in UserAnswerInfo and UserAnswerBody. The two importV3Object overloads
 * copy the same seven fields, one from each source type. exportV3Object always writes a
 * UserAnswerInfo.Attachment. The class has no setters, so its values come only from an import or
 * from JSON.
 */
package com.nd.sdp.kernel.eval.model.exam.answer;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;

import java.io.Serializable;

/**
 * 试题作答的附件
 */

public class ExamUserQuestionAttachmentVo implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("verify_code")
    private String verifyCode;
    @SerializedName("url")
    private String url;
    /**
     * Upload progress, copied unchanged from the source; nothing here checks its range.
     */
    @SerializedName("percent")
    private int percent;
    @SerializedName("status")
    private int status;

    /**
     * Returns null for a null source; otherwise it copies all seven fields one to one.
     */
    public static final ExamUserQuestionAttachmentVo importV3Object(UserAnswerInfo.Attachment v3Object) {
        if ( v3Object == null ) {
            return null;
        }

        ExamUserQuestionAttachmentVo attachment = new ExamUserQuestionAttachmentVo();
        attachment.id = v3Object.getId();
        attachment.type = v3Object.getType();
        attachment.name = v3Object.getName();
        attachment.verifyCode = v3Object.getVerifyCode();
        attachment.url = v3Object.getUrl();
        attachment.percent = v3Object.getPercent();
        attachment.status = v3Object.getStatus();
        return attachment;
    }

    /**
     * Same field-by-field copy as the UserAnswerInfo overload; the two must stay in step when
     * fields are added.
     */
    public static final ExamUserQuestionAttachmentVo importV3Object(UserAnswerBody.Attachment v3Object) {
        if ( v3Object == null ) {
            return null;
        }

        ExamUserQuestionAttachmentVo attachment = new ExamUserQuestionAttachmentVo();
        attachment.id = v3Object.getId();
        attachment.type = v3Object.getType();
        attachment.name = v3Object.getName();
        attachment.verifyCode = v3Object.getVerifyCode();
        attachment.url = v3Object.getUrl();
        attachment.percent = v3Object.getPercent();
        attachment.status = v3Object.getStatus();
        return attachment;
    }

    /**
     * 附件id
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 附件type
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * 附件名称
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 附件校验码
     * @return
     */
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * 附件URL
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 附件上传进度
     * @return
     */
    public int getPercent() {
        return percent;
    }

    /**
     * 附件状态
     * @return
     */
    public int getStatus() {
        return status;
    }

    /**
     * Produces a UserAnswerInfo.Attachment even for data imported from a UserAnswerBody
     * attachment.
     */
    public UserAnswerInfo.Attachment exportV3Object(){
        UserAnswerInfo.Attachment attachment = new UserAnswerInfo.Attachment();
        attachment.setId(id);
        attachment.setType(type);
        attachment.setName(name);
        attachment.setVerifyCode(verifyCode);
        attachment.setUrl(url);
        attachment.setPercent(percent);
        attachment.setStatus(status);
        return attachment;
    }
}
