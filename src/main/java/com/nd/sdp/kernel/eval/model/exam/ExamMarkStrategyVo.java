/*
 * Describes a multi-round marking plan that Gson reads from JSON: a round count, how round tasks
 * are released, and a list of per-round settings. Each RoundStrategy names a round, says whether
 * its work is allocated by hand or automatically, and points to an ExamMarkStrategyConfigVo that
 * holds the auto, extended and manual marking settings for that round.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 批阅策略
 */
public class ExamMarkStrategyVo implements Serializable {
    /**
     * 批阅轮数
     */
    @SerializedName("round_count")
    private int roundCount;

    /**
     * 轮替发布类型 0：全部轮次都发布 1：每轮发布
     */
    @SerializedName("round_task_shift_type")
    private int roundTaskShiftType;

    /**
     * 轮次策略
     */
    @SerializedName("round_strategies")
    private List<RoundStrategy> round_strategies;

    /**
     * 轮次配置
     */
    public static class RoundStrategy implements Serializable {
        /**
         * 轮次名称
         */
        @SerializedName("name")
        private String name;

        /**
         * 0：手动 1：自动
         */
        @SerializedName("allocate_type")
        private int allocateType;

        /**
         * 每轮的配置
         */
        @SerializedName("config")
        private ExamMarkStrategyConfigVo config;

        public String getName() {
            return name;
        }


        public int getAllocateType() {
            return allocateType;
        }


        public ExamMarkStrategyConfigVo getConfig() {
            return config;
        }
    }

    /**
     * Read as sent, not derived from the size of the round_strategies list.
     */
    public int getRoundCount() {
        return roundCount;
    }

    public int getRoundTaskShiftType() {
        return roundTaskShiftType;
    }

    public List<RoundStrategy> getRound_strategies() {
        return round_strategies;
    }

}
