/*
 * Holds the rules for building an exam paper, read from JSON by Gson, which maps each field to the
 * snake_case key named in its @SerializedName. The top level carries difficulty ratios, the source
 * question bank and paper IDs, a title, and a list of parts. Each part nests question-type
 * strategies, and each of those nests per-knowledge-point counts, so readers walk down from the
 * paper to its parts, then to question types, then to knowledge points. The classes expose getters
 * and no setters, so callers only read the values that deserialization put there. Every nested
 * type is Serializable as well, which Java serialization of the outer object needs for the items
 * in its lists.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷生成策略
 */
public class PaperStrategy implements Serializable {

    /**
     * 题目难度比值策略
     */
    @SerializedName("hard_percentages")
    private List<HardPercentagesItem> hardPercentages;
    /**
     * 题库分部信息
     */
    @SerializedName("paper_part_strategies")
    private List<PaperPartStrategiesItem> paperPartStrategies;
    /**
     * 所选的题库 ID
     */
    @SerializedName("question_bank_ids")
    private List<String> questionBankIds;
    /**
     * 所选的试卷 ID
     */
    @SerializedName("paper_ids")
    private List<String> paperIds;
    /**
     * 试卷标题名
     */
    @SerializedName("title")
    private String title;


    /**
     * Null when the JSON has no hard_percentages key, since Gson leaves absent object fields at
     * null; check before iterating. The same holds for the other list getters here.
     */
    public List<HardPercentagesItem> getHardPercentages() {
        return hardPercentages;
    }

    /**
     * Each part keeps its own total score and its own question-type list; nothing in this class
     * adds the parts up or compares them with any exam total.
     */
    public List<PaperPartStrategiesItem> getPaperPartStrategies() {
        return paperPartStrategies;
    }

    public List<String> getQuestionBankIds() {
        return questionBankIds;
    }

    public List<String> getPaperIds() {
        return paperIds;
    }

    public String getTitle() {
        return title;
    }


    /**
     * 知识点生成策略
     */
    public static class KnowledgeStrategiesItem implements Serializable {
        /**
         * 此知识点在本题型抽取的题目总数
         */
        @SerializedName("question_number")
        private int questionNumber;
        /**
         * 知识点 ID
         */
        @SerializedName("knowledge_id")
        private String knowledgeId;

        public String getKnowledgeId() {
            return knowledgeId;
        }

        /**
         * Primitive int, so a missing question_number reads as 0 rather than null.
         */
        public int getQuestionNumber() {
            return questionNumber;
        }
    }


    /**
     * 题型生成策略
     */
    public static class QuestionStrategiesItem implements Serializable {

        /**
         * 本题型的单题分数
         */
        @SerializedName("score")
        private float score;
        /**
         * 本题型抽取的题目数量
         */
        @SerializedName("question_number")
        private int questionNumber;
        /**
         * 题型
         */
        @SerializedName("question_type")
        private int questionType;
        /**
         * 知识点生成策略
         */
        @SerializedName("knowledge_strategies")
        private List<KnowledgeStrategiesItem> knowledgeStrategies;

        /**
         * Per-question score, while PaperPartStrategiesItem.score is a part total; both are stored
         * as sent and neither is computed from the other, so 5 questions at 2.0 and a part score
         * of 10.0 agree only if the server made them agree.
         */
        public float getScore() {
            return score;
        }

        /**
         * Raw int code for the question type; no constants for its values are defined in this
         * file.
         */
        public int getQuestionType() {
            return questionType;
        }

        public List<KnowledgeStrategiesItem> getKnowledgeStrategies() {
            return knowledgeStrategies;
        }

        public int getQuestionNumber() {
            return questionNumber;
        }
    }

    /**
     * 各部分数据汇总
     */
    public static class PaperPartStrategiesItem implements Serializable {
        /**
         * 部分总分
         */
        @SerializedName("score")
        private float score;
        /**
         * 部分标题
         */
        @SerializedName("title")
        private String title;
        /**
         * 题型生成策略
         */
        @SerializedName("question_strategies")
        private List<QuestionStrategiesItem> questionStrategies;

        /**
         * Float, so fractional part totals such as 7.5 keep their decimals.
         */
        public float getScore() {
            return score;
        }

        public List<QuestionStrategiesItem> getQuestionStrategies() {
            return questionStrategies;
        }

        public String getTitle() {
            return title;
        }

    }


    /**
     * 题目难度比值策略
     */
    public static class HardPercentagesItem implements Serializable {
        /**
         * 难度等级
         */
        @SerializedName("level")
        private int level;
        /**
         * 难度百分比
         */
        @SerializedName("percentage")
        private int percentage;


        public int getLevel() {
            return level;
        }

        /**
         * Plain int with no range check; whether the items' percentages sum to 100 is up to the
         * data source.
         */
        public int getPercentage() {
            return percentage;
        }
    }
}
