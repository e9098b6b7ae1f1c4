/*
 * A marking range read from the short keys s and e and used as the range of one judger in
 * ExamMarkAllocationStrategyVo.PersonStrategy; both values default to 0 when their keys are
 * absent.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 批阅区间
 */
public class ExamMarkParticleRangeVo implements Serializable {
    /**
     * 开始区间
     */
    @SerializedName("s")
    private int start;

    /**
     * 结束区间
     */
    @SerializedName("e")
    private int end;

    public int getStart() {
        return start;
    }


    public int getEnd() {
        return end;
    }
}
