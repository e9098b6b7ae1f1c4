/*
 * Holds one question's answer in the shape it is serialized under the Gson field names.
 * importV3Object fills it from a UserAnswerBody, and each sub-answer and attachment is converted
 * by its own importV3Object. Once created, only qtVersion can be changed through a setter.
 * LocalExamUserQuestionAnswerVo.build adds up the qtVersion of each answer to get its total
 * version.
 */
package com.nd.sdp.kernel.eval.model.exam.answer.local;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserQuestionAttachmentVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserSubQuestionAnswerVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LocalExamUserQuestionAnswerParamVo implements Serializable {

    /**
     * 题目ID
     */
    @SerializedName("question_id")
    private String questionId;
    /**
     * 耗时
     */
    @SerializedName("cost_seconds")
    private int costSecond;
    /**
     * 答案
     */
    @SerializedName("answer")
    private String answer;
    /**
     * 答案版本
     */
    @SerializedName("version")
    private int version;
    /**
     * 题目版本号
     */
    @SerializedName("qt_version")
    private long qtVersion;

    /**
     * 答案子项
     */
    @SerializedName("subs")
    private List<ExamUserSubQuestionAnswerVo> subQuestionAnswers;

    /**
     * 附件
     */
    @SerializedName("attachments")
    private List<ExamUserQuestionAttachmentVo> attachments;

    /**
     * Returns null for a null body. Otherwise the scalar fields are copied directly and the two
     * nested lists are rebuilt element by element.
     */
    public static final LocalExamUserQuestionAnswerParamVo importV3Object(UserAnswerBody obj) {
        if (obj != null) {
            LocalExamUserQuestionAnswerParamVo vo = new LocalExamUserQuestionAnswerParamVo();
            vo.questionId = obj.getQuestionId();
            vo.costSecond = obj.getCostSeconds();
            vo.answer = obj.getAnswer();
            vo.version = obj.getVersion();
            vo.qtVersion = obj.getQtVersion();
            // A null sub list leaves subQuestionAnswers null rather than empty, so callers of
            // getSubQuestionAnswers must handle null. An empty source list gives an empty list.
            if (obj.getSubs() != null) {
                List<ExamUserSubQuestionAnswerVo> subs = new ArrayList<>();
                for (UserAnswerBody.Sub s : obj.getSubs()) {
                    // Each sub is converted one-for-one, keeping the source order.
                    subs.add(ExamUserSubQuestionAnswerVo.importV3Object(s));
                }
                vo.subQuestionAnswers = subs;
            }
            // Works like the subs: null stays null, and empty gives an empty list.
            if (obj.getAttachments() != null) {
                List<ExamUserQuestionAttachmentVo> attachments = new ArrayList<>();
                for (UserAnswerBody.Attachment a : obj.getAttachments()) {
                    attachments.add(ExamUserQuestionAttachmentVo.importV3Object(a));
                }
                vo.attachments = attachments;
            }
            return vo;
        }
        return null;
    }

    public void setQtVersion(long qtVersion) {
        this.qtVersion = qtVersion;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getCostSecond() {
        return costSecond;
    }

    public String getAnswer() {
        return answer;
    }

    public int getVersion() {
        return version;
    }

    public long getQtVersion() {
        return qtVersion;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this object.
     */
    public List<ExamUserSubQuestionAnswerVo> getSubQuestionAnswers() {
        return subQuestionAnswers;
    }

    public List<ExamUserQuestionAttachmentVo> getAttachments() {
        return attachments;
    }
}
