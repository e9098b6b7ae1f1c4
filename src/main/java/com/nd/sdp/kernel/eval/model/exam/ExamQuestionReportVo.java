package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.exam.answer.ExamUserSubQuestionAnswerVo;
import com.nd.sdp.kernel.eval.model.mark.EvalUserSubQuestionMarkVo;

import java.io.Serializable;
import java.util.List;

/**
 * The report of one question of a session: the user's answers of its sub-questions and, once marked, its score,
 * status and the marks of its sub-questions.
 */
public class ExamQuestionReportVo implements Serializable {

    @SerializedName("question_id")
    private String questionId;

    @SerializedName("sub_answers")
    private List<ExamUserSubQuestionAnswerVo> subAnswers;

    @SerializedName("score")
    private double score;

    @SerializedName("status")
    private int status;

    @SerializedName("sub_marks")
    private List<EvalUserSubQuestionMarkVo> subMarks;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setSubAnswers(List<ExamUserSubQuestionAnswerVo> subAnswers) {
        this.subAnswers = subAnswers;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubMarks(List<EvalUserSubQuestionMarkVo> subMarks) {
        this.subMarks = subMarks;
    }
}
