/*
 * Holds one user's answer to one question and converts it to and from the UserAnswerInfo and
 * UserAnswerBody forms. Each importV3Object overload copies the answer fields from its source and
 * takes the session, user, paper and container ids from an ExamSessionPo. Both overloads build
 * nested lists through ExamUserSubQuestionAnswerVo and ExamUserQuestionAttachmentVo.
 * exportV3Object always produces a UserAnswerInfo, whichever form was imported, and converts the
 * nested items through their own exportV3Object methods.
 */
package com.nd.sdp.kernel.eval.model.exam.answer;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户的试题答案
 */

public class ExamUserQuestionAnswerVo implements Serializable {
    /**
     * Neither import overload sets this, nor createTime nor updateTime, so they are non-null only
     * when filled from JSON.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("paper_container_id")
    private String paperContainerId;
    @SerializedName("question_id")
    private String questionId;
    /**
     * Both imports set this to the session id, matching the id that ExamUserPaperAnswerVo.build
     * gives the paper record for the same session.
     */
    @SerializedName("user_paper_answer_id")
    private String userPaperAnswerId;
    /**
     * Maps the JSON key cost_seconds; imports copy it from getCostSeconds.
     */
    @SerializedName("cost_seconds")
    private int costSecond;
    @SerializedName("answer")
    private String answer;
    @SerializedName("version")
    private int version;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("update_time")
    private String updateTime;
    /**
     * Stays null when the source had no subs list. An element can be null, because the sub
     * importer returns null for a null source element.
     */
    @SerializedName("subs")
    private List<ExamUserSubQuestionAnswerVo> subQuestionAnswers;
    @SerializedName("attachments")
    private List<ExamUserQuestionAttachmentVo> attachments;

    /**
     * Returns null if the session or the source is null. The answer content comes from the source,
     * and every id except questionId comes from the session.
     */
    public static final ExamUserQuestionAnswerVo importV3Object(ExamSessionPo session, UserAnswerInfo v3Object) {
        if ( session == null || v3Object == null ) {
            return null;
        }

        ExamUserQuestionAnswerVo questionAnswer = new ExamUserQuestionAnswerVo();
        questionAnswer.answer = v3Object.getAnswer();
        questionAnswer.version = v3Object.getVersion();
        questionAnswer.sessionId = session.getSessionId();
        questionAnswer.userId = session.getUserId();
        questionAnswer.paperId = session.getPaperId();
        questionAnswer.paperContainerId = session.getContainerId();
        questionAnswer.userPaperAnswerId = session.getSessionId();
        questionAnswer.questionId = v3Object.getQuestionId();
        questionAnswer.costSecond = v3Object.getCostSeconds();
        // A null source list leaves the field null, while an empty source list gives an empty
        // list. For example, three source subs give three entries in the same order.
        if ( v3Object.getSubs() != null ) {
            List<ExamUserSubQuestionAnswerVo> subList = new ArrayList<>();
            for( UserAnswerInfo.Sub subV3Object : v3Object.getSubs() ){
                subList.add(ExamUserSubQuestionAnswerVo.importV3Object(subV3Object));
            }
            questionAnswer.subQuestionAnswers = subList;
        }
        // Attachments follow the same rule: null stays null, and each source element maps in order
        // to an attachment or to null.
        if ( v3Object.getAttachments() != null ) {
            List<ExamUserQuestionAttachmentVo> attachmentList = new ArrayList<>();
            for( UserAnswerInfo.Attachment attachmentV3Object : v3Object.getAttachments() ){
                attachmentList.add(ExamUserQuestionAttachmentVo.importV3Object(attachmentV3Object));
            }
            questionAnswer.attachments = attachmentList;
        }
        return questionAnswer;
    }

    /**
     * Same mapping as the UserAnswerInfo overload but reads UserAnswerBody and its nested Sub and
     * Attachment types, so a change to one overload must be repeated in the other.
     */
    public static final ExamUserQuestionAnswerVo importV3Object(ExamSessionPo session, UserAnswerBody v3Object) {
        if ( session == null || v3Object == null ) {
            return null;
        }

        ExamUserQuestionAnswerVo questionAnswer = new ExamUserQuestionAnswerVo();
        questionAnswer.answer = v3Object.getAnswer();
        questionAnswer.version = v3Object.getVersion();
        questionAnswer.sessionId = session.getSessionId();
        questionAnswer.userId = session.getUserId();
        questionAnswer.paperId = session.getPaperId();
        questionAnswer.paperContainerId = session.getContainerId();
        questionAnswer.userPaperAnswerId = session.getSessionId();
        questionAnswer.questionId = v3Object.getQuestionId();
        questionAnswer.costSecond = v3Object.getCostSeconds();
        if ( v3Object.getSubs() != null ) {
            List<ExamUserSubQuestionAnswerVo> subList = new ArrayList<>();
            for( UserAnswerBody.Sub subV3Object : v3Object.getSubs() ){
                subList.add(ExamUserSubQuestionAnswerVo.importV3Object(subV3Object));
            }
            questionAnswer.subQuestionAnswers = subList;
        }
        if ( v3Object.getAttachments() != null ) {
            List<ExamUserQuestionAttachmentVo> attachmentList = new ArrayList<>();
            for( UserAnswerBody.Attachment attachmentV3Object : v3Object.getAttachments() ){
                attachmentList.add(ExamUserQuestionAttachmentVo.importV3Object(attachmentV3Object));
            }
            questionAnswer.attachments = attachmentList;
        }
        return questionAnswer;
    }

    /**
     * 答案id
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 用户id
     * @return
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 试卷Id
     * @return
     */
    public String getPaperId() {
        return paperId;
    }

    /**
     * 试卷容器id
     * @return
     */
    public String getPaperContainerId() {
        return paperContainerId;
    }

    /**
     * 会话ID
     * @return
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * 题目id
     * @return
     */
    public String getQuestionId() {
        return questionId;
    }

    /**
     * 答卷id
     * @return
     */
    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    /**
     * 花费的秒数
     * @return
     */
    public int getCostSecond() {
        return costSecond;
    }

    /**
     * 用户作答内容
     * @return
     */
    public String getAnswer() {
        return answer;
    }

    /**
     * 版本号
     * @return
     */
    public int getVersion() {
        return version;
    }

    /**
     * 创建时间
     * @return
     */
    public String getCreateTime() {
        return createTime;
    }

    /**
     * 更新时间
     * @return
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * 获取子试题作答
     * @return
     */
    public List<ExamUserSubQuestionAnswerVo> getSubQuestionAnswers(){
        return subQuestionAnswers;
    }

    /**
     * 获取附件列表
     * @return
     */
    public List<ExamUserQuestionAttachmentVo> getAttachments(){
        return attachments;
    }

    /**
     * Copies every field, including the id, create and update times that import leaves null. Null
     * list elements are exported as null entries, so list positions and lengths are kept.
     */
    public UserAnswerInfo exportV3Object(){
        UserAnswerInfo answerInfo = new UserAnswerInfo();
        answerInfo.setId(id);
        answerInfo.setUserId(userId);
        answerInfo.setPaperId(paperId);
        answerInfo.setPaperContainerId(paperContainerId);
        answerInfo.setSessionId(sessionId);
        answerInfo.setQuestionId(questionId);
        answerInfo.setUserPaperAnswerId(userPaperAnswerId);
        answerInfo.setCostSeconds(costSecond);
        answerInfo.setAnswer(answer);
        answerInfo.setVersion(version);
        answerInfo.setCreateTime(createTime);
        answerInfo.setUpdateTime(updateTime);
        if (subQuestionAnswers != null) {
            List<UserAnswerInfo.Sub> subList = new ArrayList<>();
            for (ExamUserSubQuestionAnswerVo subAnswer : subQuestionAnswers) {
                subList.add(subAnswer != null ? subAnswer.exportV3Object() : null);
            }
            answerInfo.setSubs(subList);
        }
        // Attachments are exported as UserAnswerInfo.Attachment, keeping null entries and order.
        if (attachments != null) {
            List<UserAnswerInfo.Attachment> attachmentList = new ArrayList<>();
            for (ExamUserQuestionAttachmentVo attachment : attachments) {
                attachmentList.add(attachment != null ? attachment.exportV3Object() : null);
            }
            answerInfo.setAttachments(attachmentList);
        }
        return answerInfo;
    }
}
