/*
 * Describes how manual marking work is handed out to judges; Gson deserializes it from the
 * allocations object of a manual marking strategy. The mode field selects the allocation rule.
 * Under the assigned-reviewer mode, the judgers list names each reviewer together with a ratio and
 * a range of type ExamMarkParticleRangeVo.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExamMarkAllocationStrategyVo implements Serializable {

    /**
     * 0：随机分配;1：组内循环分配;2:指定人工批阅
     */
    @SerializedName("mode")
    private int model;

    /**
     * 指定人工批阅的评审人
     */
    @SerializedName("judgers")
    private List<PersonStrategy> judgers;

    /**
     * 混合批阅模式
     */
    @SerializedName("mix_judge_mode")
    private int mixJudgeModel;

    /**
     * 每一个作答内容需要人工批阅的评审人数
     */
    @SerializedName("per_content_require_judger")
    private int perContentRequireJudger;

    /**
     * One judge entry: a user id plus the share and span of work given to that user. When their
     * keys are absent, the three fields stay at 0, 0.0 and null.
     */
    public static class PersonStrategy implements Serializable {
        /**
         * id
         */
        @SerializedName("user_id")
        private long userId;

        /**
         * 比例
         */
        @SerializedName("ratio")
        private double ratio;

        /**
         * 区间
         */
        @SerializedName("range")
        private ExamMarkParticleRangeVo range;

        public long getUserId() {
            return userId;
        }


        public double getRatio() {
            return ratio;
        }


        public ExamMarkParticleRangeVo getRange() {
            return range;
        }
    }

    public int getModel() {
        return model;
    }


    public List<PersonStrategy> getJudgers() {
        return judgers;
    }


    public int getMixJudgeModel() {
        return mixJudgeModel;
    }


    public int getPerContentRequireJudger() {
        return perContentRequireJudger;
    }
}
