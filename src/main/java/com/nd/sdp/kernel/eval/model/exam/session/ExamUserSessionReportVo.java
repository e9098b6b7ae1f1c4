/*
 * Builds a result report for one exam session. Session-wide totals, scores, accuracy and pass
 * state are copied from an ExamSessionPo. Then one ExamQuestionReportVo is produced for each user
 * answer, joined with that question's mark by question ID. The answer list decides which questions
 * appear and in what order. Marks only add score, status and sub-marks to those questions.
 */
package com.nd.sdp.kernel.eval.model.exam.session;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.kernel.eval.model.exam.ExamQuestionReportVo;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserSubQuestionAnswerVo;
import com.nd.sdp.kernel.eval.model.mark.EvalUserSubQuestionMarkVo;
import com.nd.sdp.kernel.eval.storage.table.ExamSessionPo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamUserSessionReportVo implements Serializable {

    /**
     * 考试题目总数
     */
    @SerializedName("total_question_number")
    private int totalQuestionNumber;
    /**
     * 已答题数
     */
    @SerializedName("answer_question_number")
    private int answerQuestionNumber;
    /**
     * 正确题数
     */
    @SerializedName("correct_question_number")
    private int correctQuestionNumber;
    /**
     * 考试得分
     */
    @SerializedName("score")
    private double score;
    /**
     * 客观题得分
     */
    @SerializedName("objective_score")
    private double objectiveScore;
    /**
     * 主观题得分
     */
    @SerializedName("subjective_score")
    private double subjectiveScore;
    /**
     * 正确率
     */
    @SerializedName("accuracy")
    private int accuracy;
    /**
     * 是否已及格
     */
    @SerializedName("passed")
    private boolean passed;

    /**
     * 试题得分
     */
    @SerializedName("user_question_reports")
    private List<ExamQuestionReportVo> userQuestionReports;

    /**
     * Returns null when session is null. A non-null session always gives a report, even when both
     * lists are null or empty.
     */
    public static ExamUserSessionReportVo importV3Object(ExamSessionPo session, List<UserAnswerBody> userAnswerBodies, List<UserQuestionMark> userQuestionMarks) {
        if (session != null) {
            ExamUserSessionReportVo vo = new ExamUserSessionReportVo();
            vo.setTotalQuestionNumber(session.getTotalQuestionNumber());
            vo.setAnswerQuestionNumber(session.getAnswerQuestionNumber());
            vo.setCorrectQuestionNumber(session.getCorrectQuestionNumber());
            // A null score leaves the field at its default of 0.0 instead of unboxing null. The
            // objective and subjective scores below follow the same rule.
            Double score = session.getScore();
            if (score != null) {
                vo.setScore(score);
            }
            vo.setPassed(session.isSessionPassed());
            vo.setAccuracy(session.getAccuracy());
            if (session.getObjectiveScore() != null) {
                vo.setObjectiveScore(session.getObjectiveScore());
            }
            if (session.getSubjectiveScore() != null) {
                vo.setSubjectiveScore(session.getSubjectiveScore());
            }

            // Per-question reports are built only when there are answers. With no answers,
            // userQuestionReports stays null even if marks are given.
            if (!CollectionUtils.isEmpty(userAnswerBodies)) {
                // Marks are indexed by question ID so each answer finds its mark in one lookup. If
                // two marks share an ID, the later one overwrites the earlier.
                Map<String, UserQuestionMark> userQuestionMarkMap = new HashMap<>();
                if (!CollectionUtils.isEmpty(userQuestionMarks)) {
                    for (UserQuestionMark m : userQuestionMarks) {
                        userQuestionMarkMap.put(m.getQuestionId(), m);
                    }
                }
                List<ExamQuestionReportVo> reports = new ArrayList<>();
                // One report is made for every answer, in list order. A mark whose question has no
                // answer never appears in the result.
                for (UserAnswerBody a : userAnswerBodies) {
                    ExamQuestionReportVo report = new ExamQuestionReportVo();
                    report.setQuestionId(a.getQuestionId());
                    // Sub-answers are set only when the answer has some. Otherwise the report's
                    // sub-answer list is left unset.
                    if (!CollectionUtils.isEmpty(a.getSubs())) {
                        List<ExamUserSubQuestionAnswerVo> subAnswers = new ArrayList<>();
                        for (UserAnswerBody.Sub s : a.getSubs()) {
                            subAnswers.add(ExamUserSubQuestionAnswerVo.importV3Object(s));
                        }
                        report.setSubAnswers(subAnswers);
                    }
                    // The lookup is skipped when there are no marks. For example, with answers for
                    // q1 and q2 and marks for q2 and q3, two reports result. Only q2 gets a score
                    // and status, q1 keeps them unset, and q3 is dropped.
                    if (!CollectionUtils.isEmpty(userQuestionMarkMap)) {
                        UserQuestionMark mark = userQuestionMarkMap.get(a.getQuestionId());
                        if (mark != null) {
                            report.setScore(mark.getScore());
                            report.setStatus(mark.getStatus());
                            // Sub-marks are converted one-for-one in source order, and only when
                            // the mark has some.
                            if (!CollectionUtils.isEmpty(mark.getSubs())) {
                                List<EvalUserSubQuestionMarkVo> subMarks = new ArrayList<>();
                                for (UserQuestionMark.Sub s : mark.getSubs()) {
                                    subMarks.add(EvalUserSubQuestionMarkVo.importV3Object(s));
                                }
                                report.setSubMarks(subMarks);
                            }
                        }
                    }
                    reports.add(report);
                }
                vo.setUserQuestionReports(reports);
            }
            return vo;
        }
        return null;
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

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getObjectiveScore() {
        return objectiveScore;
    }

    public void setObjectiveScore(double objectiveScore) {
        this.objectiveScore = objectiveScore;
    }

    public double getSubjectiveScore() {
        return subjectiveScore;
    }

    public void setSubjectiveScore(double subjectiveScore) {
        this.subjectiveScore = subjectiveScore;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public List<ExamQuestionReportVo> getUserQuestionReports() {
        return userQuestionReports;
    }

    public void setUserQuestionReports(List<ExamQuestionReportVo> userQuestionReports) {
        this.userQuestionReports = userQuestionReports;
    }
}
