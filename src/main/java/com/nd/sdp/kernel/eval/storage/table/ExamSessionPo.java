package com.nd.sdp.kernel.eval.storage.table;

import android.text.TextUtils;

import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.spanner.core.utils.CalendarUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * A row of t_exam_session: the user's local session of an exam (ExamSessionDao_Impl maps its columns).
 */
public class ExamSessionPo implements Serializable {

    private String sessionId;
    private String examId;
    private long userId;
    private String paperId;
    private String containerId;
    private String createTime;
    private String expireTime;
    private String markTime;
    private String submitTime;
    private String updateTime;
    private int costTime;
    private int accuracy;
    private Double score;
    private Double objectiveScore;
    private Double subjectiveScore;
    private int totalQuestionNumber;
    private int answerQuestionNumber;
    private int correctQuestionNumber;
    private boolean sessionPassed;
    private int sessionStatus;

    /**
     * The row of a session that the kernel keeps: its ids, its times (it expires at its controlled end, or else the
     * exam's answer time in seconds after it was created), its marks and its status. Null without a session or an id.
     */
    public static ExamSessionPo build(ExamUserSessionVo session, int answerTime) {
        if (session == null || TextUtils.isEmpty(session.getId())) {
            return null;
        }
        ExamSessionPo po = new ExamSessionPo();
        po.sessionId = session.getId();
        po.examId = session.getExamId();
        po.userId = session.getUserId();
        po.paperId = session.getPaperId();
        po.containerId = session.getPaperContainerId();
        po.createTime = session.getCreateTime();
        po.expireTime = session.getControlledEndTime();
        if (TextUtils.isEmpty(po.expireTime)) {
            Date created = CalendarUtils.parseByISO(session.getCreateTime());
            po.expireTime = created == null ? null : CalendarUtils.formatToISO(new Date(created.getTime() + answerTime * 1000L));
        }
        po.updateTime = session.getUpdateTime();
        return fresh(po, session);
    }

    /**
     * Updates the row in place from the session with the same id and returns it: its submit and mark times, cost,
     * scores, counts, whether it passed and its status.
     */
    public static ExamSessionPo fresh(ExamSessionPo po, ExamUserSessionVo session) {
        if (po != null && session != null && TextUtils.equals(po.sessionId, session.getId())) {
            po.submitTime = session.getSubmitTime();
            po.markTime = session.getMarkTime();
            if (!TextUtils.isEmpty(session.getUpdateTime())) {
                po.updateTime = session.getUpdateTime();
            }
            po.costTime = session.getCostTime();
            po.accuracy = session.getAccuracy();
            po.score = session.getScore();
            po.objectiveScore = session.getObjectiveScore();
            po.subjectiveScore = session.getSubjectiveScore();
            po.totalQuestionNumber = session.getTotalQuestionNumber();
            po.answerQuestionNumber = session.getAnswerQuestionNumber();
            po.correctQuestionNumber = session.getCorrectQuestionNumber();
            po.sessionPassed = session.isPassed();
            po.sessionStatus = session.getStatus();
        }
        return po;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getMarkTime() {
        return markTime;
    }

    public void setMarkTime(String markTime) {
        this.markTime = markTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Double getObjectiveScore() {
        return objectiveScore;
    }

    public void setObjectiveScore(Double objectiveScore) {
        this.objectiveScore = objectiveScore;
    }

    public Double getSubjectiveScore() {
        return subjectiveScore;
    }

    public void setSubjectiveScore(Double subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public void setTotalQuestionNumber(int totalQuestionNumber) {
        this.totalQuestionNumber = totalQuestionNumber;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public void setAnswerQuestionNumber(int answerQuestionNumber) {
        this.answerQuestionNumber = answerQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public void setCorrectQuestionNumber(int correctQuestionNumber) {
        this.correctQuestionNumber = correctQuestionNumber;
    }

    public boolean isSessionPassed() {
        return sessionPassed;
    }

    public void setSessionPassed(boolean sessionPassed) {
        this.sessionPassed = sessionPassed;
    }

    public int getSessionStatus() {
        return sessionStatus;
    }

    public void setSessionStatus(int sessionStatus) {
        this.sessionStatus = sessionStatus;
    }
}
