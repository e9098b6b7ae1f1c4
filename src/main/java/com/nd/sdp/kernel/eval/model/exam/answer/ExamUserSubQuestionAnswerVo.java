/*
 * Holds the answer to one sub-question inside a question answer: the answer text, an optional mark
 * flag and attachments. The two importV3Object overloads read the Sub types of UserAnswerInfo and
 * UserAnswerBody. Attachments are built through ExamUserQuestionAttachmentVo. exportV3Object
 * writes a UserAnswerInfo.Sub. setAnswer is the only mutator, so a caller can change the answer
 * text before exporting.
 */
package com.nd.sdp.kernel.eval.model.exam.answer;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 试题作答的子题作答
 */

public class ExamUserSubQuestionAnswerVo implements Serializable {
    @SerializedName("answer")
    private String answer;
    /**
     * Boxed so that an absent flag stays null rather than false. The getter turns null into false,
     * while exportV3Object passes the boxed value through, so null survives a round trip.
     */
    @SerializedName("is_mark_cando")
    private Boolean isMarkCando;
    @SerializedName("attachments")
    private List<ExamUserQuestionAttachmentVo> attachments;

    /**
     * Returns null for a null source; the ExamUserQuestionAnswerVo import adds that null to its
     * list as-is.
     */
    public static final ExamUserSubQuestionAnswerVo importV3Object(UserAnswerInfo.Sub v3Object) {
        if ( v3Object == null ) {
            return null;
        }

        ExamUserSubQuestionAnswerVo subQuestionAnswer = new ExamUserSubQuestionAnswerVo();
        subQuestionAnswer.answer = v3Object.getAnswer();
        subQuestionAnswer.isMarkCando = v3Object.isMarkCando();
        // A null attachment list stays null and an empty one stays empty. Each element maps in
        // order, and a null element becomes a null entry.
        if ( v3Object.getAttachments() != null ) {
            List<ExamUserQuestionAttachmentVo> attachmentList = new ArrayList<>();
            for( UserAnswerInfo.Attachment attachmentV3Object : v3Object.getAttachments() ){
                attachmentList.add(ExamUserQuestionAttachmentVo.importV3Object(attachmentV3Object));
            }
            subQuestionAnswer.attachments = attachmentList;
        }
        return subQuestionAnswer;
    }

    /**
     * Mirrors the UserAnswerInfo.Sub overload for UserAnswerBody.Sub.
     */
    public static final ExamUserSubQuestionAnswerVo importV3Object(UserAnswerBody.Sub v3Object) {
        if ( v3Object == null ) {
            return null;
        }

        ExamUserSubQuestionAnswerVo subQuestionAnswer = new ExamUserSubQuestionAnswerVo();
        subQuestionAnswer.answer = v3Object.getAnswer();
        subQuestionAnswer.isMarkCando = v3Object.isMarkCando();
        if ( v3Object.getAttachments() != null ) {
            List<ExamUserQuestionAttachmentVo> attachmentList = new ArrayList<>();
            for( UserAnswerBody.Attachment attachmentV3Object : v3Object.getAttachments() ){
                attachmentList.add(ExamUserQuestionAttachmentVo.importV3Object(attachmentV3Object));
            }
            subQuestionAnswer.attachments = attachmentList;
        }
        return subQuestionAnswer;
    }

    /**
     * 获取子答案
     * @return
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * 设置子题答案
     * @param answer
     */
    public void setAnswer(final String answer) {
        this.answer = answer;
    }

    /**
     * 获取是否标记自己搞定
     * @return
     */
    public boolean isMarkCando() {
        // Null counts as false, so callers never unbox a null here.
        return isMarkCando != null && isMarkCando;
    }

    /**
     * 获取作答的附件
     * @return
     */
    public List<ExamUserQuestionAttachmentVo> getAttachments(){
        return attachments;
    }

    /**
     * Exports the raw Boolean rather than isMarkCando(), so an unset flag goes out as null.
     * Attachment entries keep their order, and null entries stay null.
     */
    public UserAnswerInfo.Sub exportV3Object(){
        UserAnswerInfo.Sub sub = new UserAnswerInfo.Sub();
        sub.setAnswer(answer);
        sub.setIsMarkCando(isMarkCando);
        if (attachments != null) {
            List<UserAnswerInfo.Attachment> attachmentList = new ArrayList<>();
            for (ExamUserQuestionAttachmentVo attachment : attachments) {
                attachmentList.add(attachment != null ? attachment.exportV3Object() : null);
            }
            sub.setAttachments(attachmentList);
        }
        return sub;
    }
}
