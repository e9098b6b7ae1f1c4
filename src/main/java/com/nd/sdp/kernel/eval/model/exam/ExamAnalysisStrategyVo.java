/*
 * Holds the settings that control when an exam's answer analysis is shown. Gson reads them from
 * JSON through the @SerializedName keys. There are no setters, so values come only from
 * deserialization. Absent keys leave strategy at 0, both times null and showQuestionScore false.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 考试解析策略
 */
public class ExamAnalysisStrategyVo implements Serializable {

    /**
     * 解析策略 0：考试后立即；1：不显示；2：手动设置开始和结束时间
     */
    @SerializedName("strategy")
    private int strategy;

    /**
     * 解析开始时间
     */
    @SerializedName("start_time")
    private String startTime;

    /**
     * 解析结束时间
     */
    @SerializedName("end_time")
    private String endTime;

    /**
     * 是否显示题目分数
     */
    @SerializedName("is_show_question_score")
    private boolean showQuestionScore;

    public int getStrategy() {
        return strategy;
    }


    public String getStartTime() {
        return startTime;
    }


    public String getEndTime() {
        return endTime;
    }


    public boolean isShowQuestionScore() {
        return showQuestionScore;
    }
}
