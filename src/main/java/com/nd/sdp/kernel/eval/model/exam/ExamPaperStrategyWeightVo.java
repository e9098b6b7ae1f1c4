/*
 * A weight item for a paper-selection limit, read by Gson: a percentage paired with a filter
 * string. The percentage is an int and stays 0 when its key is absent.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 试卷出题限制策略的修改项
 */
public class ExamPaperStrategyWeightVo implements Serializable {
    /**
     * 百分比
     */
    @SerializedName("percentage")
    private int percentage;

    /**
     * 过滤条件
     */
    @SerializedName("filter")
    private String filter;

    public int getPercentage() {
        return percentage;
    }


    public String getFilter() {
        return filter;
    }
}
