/*
 * Jackson model for V5 result data: the current and previous attempts plus manual marking
 * statistics. The analysis flag is excluded from JSON and starts false, so it turns true only
 * through setCanAnalysis.
 */
package com.nd.ele.android.exp.data.model.period;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperManualMark;

/**
 * 用户的场次相关数据
 */
public class PeriodicResultAndQuestionMarkV5 {


    /**
     * 本次考试信息
     */
    @JsonProperty("user_exam_session")
    private UserExamSession userExamSession;

    /**
     * 最近的上一次的用户的考试场次结果，包括成绩，对错等信息
     */
    @JsonProperty("last_user_exam_session")
    private UserExamSession lastUserExamSession;

    /**
     * 试卷批阅-本次考试_人工批阅统计（v5版本）
     */
    @JsonProperty("user_paper_manual_mark_vo")
    private UserPaperManualMark userPaperManualMark;
    /**
     * 是否能分析成绩，还是只能看成绩
     */
    @JsonIgnore
    private boolean isCanAnalysis =false;

    public UserPaperManualMark getUserPaperManualMark() {
        return userPaperManualMark;
    }

    public UserExamSession getUserExamSession() {
        return userExamSession;
    }

    /**
     * Reflects only what setCanAnalysis stored; no can_analysis key is read into this class.
     */
    public boolean isCanAnalysis() {
        return isCanAnalysis;
    }

    public void setCanAnalysis(boolean canAnalysis) {
        this.isCanAnalysis = canAnalysis;
    }

    public UserExamSession getLastUserExamSession() {
        return lastUserExamSession;
    }
}
