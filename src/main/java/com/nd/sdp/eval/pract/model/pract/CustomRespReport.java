/*
 * Holds the graded result of one submitted answer sheet: a total score, an answer time,
 * per-outcome question counts and the per-question answer list. Each field carries a Gson key, so
 * the object can be filled from or written to JSON with keys such as "done_count", while the
 * static importReport copies every value from a report object instead. There are no setters, so
 * values come only from Gson or importReport.
 */
package com.nd.sdp.eval.pract.model.pract;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.kernel.eval.model.pract.CustomMarkAnswerReportVo;
import com.nd.sdp.kernel.eval.model.pract.CustomUserQuestionAnswerVo;

import java.util.List;

/**
 * 考试答卷成绩
 *
 */
public class CustomRespReport {

    /**
     * 考试答卷总成绩
     */
    @SerializedName("score")
    private double score;

    @SerializedName("answer_time")
    private long answerTime;

    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("done_count")
    private int doneCount;
    @SerializedName("undo_count")
    private int undoCount;
    @SerializedName("wrong_count")
    private int wrongCount;
    @SerializedName("correct_count")
    private int correctCount;
    @SerializedName("invalid_count")
    private int invalidCount;
    @SerializedName("part_correct_count")
    private int partCorrectCount;

    @SerializedName("answer_data")
    private List<CustomUserQuestionAnswerVo> answerData;


    public double getScore() {
        return score;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public int getPartCorrectCount() {
        return partCorrectCount;
    }

    public List<CustomUserQuestionAnswerVo> getAnswerData() {
        return answerData;
    }

    /**
     * Maps a report object field by field onto a new instance; a null argument yields null rather
     * than an empty report, so callers must check the result. The answer list field receives
     * exactly what the getter returns.
     */
    public static final CustomRespReport importReport(final CustomMarkAnswerReportVo vo) {
        if (vo != null) {
            CustomRespReport report = new CustomRespReport();
            report.score = vo.getScore();
            report.answerData = vo.getAnswerData();
            report.answerTime = vo.getAnswerTime();
            report.totalCount = vo.getTotalCount();
            report.doneCount = vo.getDoneCount();
            report.undoCount = vo.getUndoCount();
            report.wrongCount = vo.getWrongCount();
            report.correctCount = vo.getCorrectCount();
            report.invalidCount = vo.getInvalidCount();
            report.partCorrectCount = vo.getPartCorrectCount();
            return report;
        }
        return null;
    }

}
