/*
 * Gathers the three marking settings that apply within one marking round: automatic scoring,
 * extended scoring over a question range, and manual marking with its allocation rules. Gson fills
 * the outer object and its three nested static classes from the auto_mark_strategy,
 * extend_mark_strategy and manual_mark_strategy keys. Each nested class holds its own settings and
 * offers getters only. An instance serves as the config of one ExamMarkStrategyVo.RoundStrategy,
 * so a plan with several rounds carries one of these per round. Any of the three parts is null
 * when its key is missing.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 批阅策略配置
 */
public class ExamMarkStrategyConfigVo implements Serializable {
    /**
     * 自动评分策略
     */
    @SerializedName("auto_mark_strategy")
    private AutoMarkStrategy autoMarkStrategy;

    /**
     * 扩展评分策略
     */
    @SerializedName("extend_mark_strategy")
    private ExtendMarkStrategy extendMarkStrategy;

    /**
     * 人工批阅轮次设置
     */
    @SerializedName("manual_mark_strategy")
    private ManualMarkStrategy manualMarkStrategy;

    public AutoMarkStrategy getAutoMarkStrategy() {
        return autoMarkStrategy;
    }


    public ManualMarkStrategy getManualMarkStrategy() {
        return manualMarkStrategy;
    }


    public ExtendMarkStrategy getExtendMarkStrategy() {
        return extendMarkStrategy;
    }

    /**
     * Lists the question entries that extended scoring applies to. The list is null, not empty,
     * when question_range is absent.
     */
    public static class ExtendMarkStrategy implements Serializable {
        /**
         * 题目范围
         */
        @SerializedName("question_range")
        private List<ExamMarkChannelExtendVo> questionRange;

        public List<ExamMarkChannelExtendVo> getQuestionRange() {
            return questionRange;
        }
    }

    /**
     * 自动评分策略配置
     */
    public static class AutoMarkStrategy implements Serializable {

        /**
         * 1:所有 2:不评主观题
         */
        @SerializedName("subjective_mark_mode")
        private int subjectiveMarkModel;
        /**
         * 不批阅的题型
         */
        @SerializedName("ban_mark")
        private List<String> questionMarkExclude;

        /**
         * 评分标准
         */
        @SerializedName("evaluation_standard")
        private Map<String, ExamMarkEvaluationStandardVo> evaluationMarkStandard;

        /**
         * The question types under ban_mark are kept as strings, not ints. The list is null when
         * the key is missing.
         */
        public List<String> getQuestionMarkExclude() {
            return questionMarkExclude;
        }

        public int getSubjectiveMarkModel() {
            return subjectiveMarkModel;
        }


        /**
         * Maps each string key from the JSON to its ExamMarkEvaluationStandardVo. The map is null
         * when evaluation_standard is absent.
         */
        public Map<String, ExamMarkEvaluationStandardVo> getEvaluationMarkStandard() {
            return evaluationMarkStandard;
        }
    }

    /**
     * 人工批阅策略配置
     */
    public static class ManualMarkStrategy implements Serializable {
        /**
         * 调整客观题分数
         */
        @SerializedName("adjust_objective")
        private boolean adjustObjective;

        /**
         * 是否匿名用户
         */
        @SerializedName("anonymous_user")
        private boolean anonymousUser;

        /**
         * 是否匿名评卷人
         */
        @SerializedName("anonymous_judger")
        private boolean anonymousJudger;

        /**
         * 是否发消息提醒人工批阅的人
         */
        @SerializedName("notify")
        private boolean notify;

        /**
         * 分配策略
         */
        @SerializedName("allocations")
        private ExamMarkAllocationStrategyVo allocationStrategy;

        /**
         * Links to the allocation rules that decide which judges receive the work and in what
         * share. It is null when allocations is missing.
         */
        public ExamMarkAllocationStrategyVo getAllocationStrategy() {
            return allocationStrategy;
        }

        public boolean isNotify() {
            return notify;
        }


        public boolean isAdjustObjective() {
            return adjustObjective;
        }


        public boolean isAnonymousUser() {
            return anonymousUser;
        }


        public boolean isAnonymousJudger() {
            return anonymousJudger;
        }
    }
}
