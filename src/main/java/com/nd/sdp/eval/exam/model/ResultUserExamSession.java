/*
 * Holds the result of one user's exam session as parsed from JSON: ids, status, scores, question
 * counters, times, mark references and nested paper, periodic-session and exam objects. All fields
 * are private and have no setters, so Gson fills them by their key names and callers only read
 * them. toLocalLog renders the scalar fields as one string for logging. Unlike UserExamSession,
 * this class stores score as a float and the cost times as longs.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultUserExamSession implements Serializable {

    /**
     * 用户考试会话id
     */
    @SerializedName("id")
    private String userExamSessionId;

    /**
     * Numeric id; an absent key leaves it at 0.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("exam_id")
    private String examId;

    /**
     * 试卷id
     */
    @SerializedName("paper_id")
    private String paperId;

    /**
     * 试卷
     */
    @SerializedName("paper")
    private Paper paper;

    /**
     * 用户考试会话状态
     */
    @SerializedName("status")
    private int status;


    /**
     * 试卷得分
     */
    @SerializedName("score")
    private float score;

    /**
     * 考试是否通过
     */
    @SerializedName("passed")
    private boolean passed;

    /**
     * 总题数
     */
    @SerializedName("total_question_number")
    private int totalQuestionNumber;

    /**
     * 已经做了的题目数
     */
    @SerializedName("answer_question_number")
    private int answerQuestionNumber;

    /**
     * 连对题目数
     */
    @SerializedName("continuous_correct_question_number")
    private int continuousCorrectQuestionNumber;

    /**
     * 做对的题目数
     */
    @SerializedName("correct_question_number")
    private int correctQuestionNumber;


    /**
     * 作答时长
     */
    @SerializedName("cost_time")
    private long costTime;

    /**
     * 校正后的作答时长
     */
    @SerializedName("fix_cost_time")
    private long fixCostTime;

    /**
     * 用户创建考试的时间
     */
    @SerializedName("create_time")
    private String createTime;

    /**
     * 用户提交考试的时间
     */
    @SerializedName("submit_time")
    private String submitTime;

    /**
     * 计算分数的时间
     */
    @SerializedName("scored_time")
    private String scoredTime;

    /**
     * 更新时间
     */
    @SerializedName("update_time")
    private String updateTime;

    /**
     * Reference to the user's answer record; null when the key is absent.
     */
    @SerializedName("user_paper_answer_id")
    private String userPaperAnswerId;

    /**
     * Reference to the user's mark record; null when the key is absent.
     */
    @SerializedName("user_paper_mark_id")
    private String userPaperMarkId;

    /**
     * Kept as an unparsed string, like every time field in this class.
     */
    @SerializedName("mark_time")
    private String markTime;

    /**
     * 正确的比例
     */
    @SerializedName("accuracy")
    private int accuracy;

    /**
     * 客观题得分
     */
    @SerializedName("objective_score")
    private Float objectiveScore;

    /**
     * 主观题得分
     */
    @SerializedName("subjective_score")
    private Float subjectiveScore;
    
    /**
     * Nested periodic-session data; null when the key is absent.
     */
    @SerializedName("periodic_exam_session_vo")
    private PeriodicExamSessionVo periodicExamSessionVo;

    /**
     * 考试信息
     */
    @SerializedName("exam_vo")
    private Exam exam;

    public String getMarkTime() {
        return markTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public Paper getPaper() {
        return paper;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Primitive float, so an absent score reads 0 and cannot be told apart from a real zero.
     */
    public float getScore() {
        return score;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getContinuousCorrectQuestionNumber() {
        return continuousCorrectQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    /**
     * Long here, while UserExamSession stores its cost times as int.
     */
    public long getCostTime() {
        return costTime;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getScoredTime() {
        return scoredTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    /**
     * Boxed Float, unlike score, so null marks an absent objective score instead of 0.
     */
    public Float getObjectiveScore() {
        return objectiveScore;
    }

    /**
     * Boxed for the same reason: null means the subjective score was not sent.
     */
    public Float getSubjectiveScore() {
        return subjectiveScore;
    }
    
    public PeriodicExamSessionVo getPeriodicExamSessionVo(){
        return periodicExamSessionVo;
    }

    public Exam getExam(){
        return exam;
    }

    /**
     * Joins the scalar fields into one brace-wrapped line and leaves out userId, examId and the
     * nested paper, periodic-session and exam objects. String fields are wrapped in single quotes,
     * so a null id prints as 'null', while null boxed scores print as a bare null. For example,
     * status 2, score 85.5 and passed true give "..., status=2, score=85.5, passed=true, ...".
     */
    public String toLocalLog(){
        return "{"
                + "userExamSessionId='" + userExamSessionId + '\''
                + ", paperId='" + paperId + '\''
                + ", status=" + status
                + ", score=" + score
                + ", passed=" + passed
                + ", totalQuestionNumber=" + totalQuestionNumber
                + ", answerQuestionNumber=" + answerQuestionNumber
                + ", continuousCorrectQuestionNumber=" + continuousCorrectQuestionNumber
                + ", correctQuestionNumber=" + correctQuestionNumber
                + ", costTime=" + costTime
                + ", fixCostTime=" + fixCostTime
                + ", createTime='" + createTime + '\''
                + ", submitTime='" + submitTime + '\''
                + ", scoredTime='" + scoredTime + '\''
                + ", updateTime='" + updateTime + '\''
                + ", userPaperAnswerId='" + userPaperAnswerId + '\''
                + ", userPaperMarkId='" + userPaperMarkId + '\''
                + ", markTime='" + markTime + '\''
                + ", accuracy=" + accuracy
                + ", objectiveScore=" + objectiveScore
                + ", subjectiveScore=" + subjectiveScore
                + '}';
    }
}
