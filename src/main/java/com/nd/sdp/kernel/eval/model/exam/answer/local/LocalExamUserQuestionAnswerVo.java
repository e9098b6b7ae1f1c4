/*
 * Packs a batch of per-question answers together with session data taken from an ExamSessionPo
 * into one Gson-serializable record. build checks the inputs, copies the session's identifiers,
 * start time, score and correct count, and sums the answers' qtVersion into totalVersion. build
 * does not fill platform, product and version; the caller sets them afterwards through their
 * setters.
 */
package com.nd.sdp.kernel.eval.model.exam.answer.local;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class LocalExamUserQuestionAnswerVo implements Serializable {

    /**
     * 签名
     */
    @SerializedName("sign")
    private String sign;
    /**
     * 会话ID
     */
    @SerializedName("session_id")
    private String sessionId;
    /**
     * 考试ID
     */
    @SerializedName("exam_id")
    private String examId;
    /**
     * 试卷ID
     */
    @SerializedName("paper_id")
    private String paperId;

    /**
     * 试卷容器ID
     */
    @SerializedName("paper_container_id")
    private String paperContainerId;
    /**
     * 开始时间
     */
    @SerializedName("start_time")
    private String startTime;
    /**
     * 提交时间
     */
    @SerializedName("answer_time")
    private long commitTime;
    /**
     * 得分
     */
    @SerializedName("score")
    private double score;
    /**
     * 正确题目数
     */
    @SerializedName("correct_question_number")
    private int correctQuestionNumber;
    /**
     * 考试是否结束
     */
    @SerializedName("is_submit")
    private boolean isSubmit;

    /**
     * 题目版本号之和
     */
    @SerializedName("total_version")
    private long totalVersion;

    /**
     * 题目答案
     */
    @SerializedName("question_answers")
    private List<LocalExamUserQuestionAnswerParamVo> questionAnswers;

    /**
     * 平台
     */
    @SerializedName("platform")
    private String platform;
    /**
     * 产品
     */
    @SerializedName("product")
    private String product;

    /**
     * 版本
     */
    @SerializedName("version")
    private String version;

    /**
     * Returns null unless all of these hold: signId is non-empty, commitTime is positive, session
     * is non-null, and either isSubmit is true or answerVos has entries. For example, a non-submit
     * call with an empty list yields null, because there is nothing to record. A submit call with
     * an empty list still yields a record, with totalVersion left at 0.
     */
    public static final LocalExamUserQuestionAnswerVo build(long commitTime, String signId, boolean isSubmit, ExamSessionPo session, List<LocalExamUserQuestionAnswerParamVo> answerVos) {
        if ((isSubmit || !CollectionUtils.isEmpty(answerVos)) && !TextUtils.isEmpty(signId) && commitTime > 0 && session != null) {
            LocalExamUserQuestionAnswerVo vo = new LocalExamUserQuestionAnswerVo();
            vo.sign = signId;
            vo.isSubmit = isSubmit;
            vo.commitTime = commitTime;
            // The caller's list is stored by reference, not copied.
            vo.questionAnswers = answerVos;
            vo.examId = session.getExamId();
            vo.sessionId = session.getSessionId();
            vo.paperId = session.getPaperId();
            vo.paperContainerId = session.getContainerId();
            // The start time is the session's creation time string, not commitTime.
            vo.startTime = session.getCreateTime();
            // A null session score is recorded as 0.
            vo.score = session.getScore() == null ? 0 : session.getScore().doubleValue();
            vo.correctQuestionNumber = session.getCorrectQuestionNumber();
            // The total is summed in a long. For example, answers with qtVersion 2, 5 and 7 give
            // totalVersion 14. When the list is empty or null the loop is skipped and the field
            // stays 0.
            if (!CollectionUtils.isEmpty(answerVos)) {
                long totalVersion = 0;
                for (LocalExamUserQuestionAnswerParamVo a : answerVos) {
                    totalVersion += a.getQtVersion();
                }
                vo.setTotalVersion(totalVersion);
            }
            return vo;
        }
        return null;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * build leaves platform null, so it stays null unless the caller sets it here. The same holds
     * for product and version.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSign() {
        return sign;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getExamId() {
        return examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getPaperContainerId() {
        return paperContainerId;
    }

    public String getStartTime() {
        return startTime;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public double getScore() {
        return score;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public boolean isSubmit() {
        return isSubmit;
    }

    public List<LocalExamUserQuestionAnswerParamVo> getQuestionAnswers() {
        return questionAnswers;
    }

    public long getTotalVersion() {
        return totalVersion;
    }

    /**
     * Only build calls this in the shown code; calling it directly replaces the computed sum.
     */
    public void setTotalVersion(long totalVersion) {
        this.totalVersion = totalVersion;
    }
}
