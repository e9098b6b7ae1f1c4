/*
 * Exam summary holding only a nullable pass flag. isPassed may return null, so unboxing it
 * directly can throw.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 考试小结页
 */
public class EvalOnlineExamUserSimpleVo implements Serializable {

    /**
     * 是否及格
     */
    @SerializedName("passed")
    private Boolean passed;

    public Boolean isPassed() {
        return passed;
    }

    public void setPassed(Boolean passed) {
        this.passed = passed;
    }
}
