/*
 * Holds an exam paper as Jackson reads it from JSON: the paper's totals and question-kind code, a
 * list of parts that each hold their PaperQuestion entries, and an optional extra block. That
 * block's custom answer sheet carries a mode and a list of section part ids. Every class here
 * skips JSON keys that have no matching field. Keys that are missing leave strings, lists and
 * nested objects null and numbers zero. PaperConverter lets a whole Paper be kept as one string
 * through DBFlow and ConvertUtils. The nested types hold data only, so callers walk parts and then
 * questions, checking each level for null.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.eval.exam.db.converter.ConvertUtils;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable {

    /**
     * Values for paperQuestionType, equal to Question's PAPER_QUESTION_TYPE constants 1 to 3.
     * Nothing in this class compares the field against them, so 0 or any other number from the
     * JSON is kept as is.
     */
    public static final int ONLY_OBJECTIVE = 1;  // 客观题
    public static final int ONLY_SUBJECTIVE = 2; // 主观题
    public static final int MIXED_QUESTION = 3;  // 混合型

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    /**
     * Total score as a double, so fractional marks are kept; an absent key gives 0.0.
     */
    @JsonProperty("score")
    private double score;

    /**
     * Counts are taken as sent and are not recomputed from parts, so nothing here keeps them equal
     * to the list sizes.
     */
    @JsonProperty("question_count")
    private int questionCount;

    @JsonProperty("sub_question_count")
    private int subQuestionCount;

    /**
     * 试卷题目类别
     */
    @JsonProperty("paper_question_type")
    private int paperQuestionType;

    /**
     * 额外信息. 目前用于解析自定义答题卡的样式
     */
    @JsonProperty("extra")
    private Extra extra;

    /**
     * Null when the key is absent, and each Part's paperQuestions can be null too, so iteration
     * needs a null check at both levels.
     */
    @JsonProperty("parts")
    private List<Part> parts;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public void setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
    }

    public int getPaperQuestionType() {
        return paperQuestionType;
    }

    public void setPaperQuestionType(int paperQuestionType) {
        this.paperQuestionType = paperQuestionType;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * Unlike the other setters of Paper this one returns the paper, so calls can be chained, as
     * the setters of Extra and CustomAnswerSheet also allow.
     */
    public Paper setExtra(Extra extra) {
        this.extra = extra;
        return this;
    }

    public List<Part> getParts() {
        return parts;
    }

    public void setParts(List<Part> parts) {
        this.parts = parts;
    }

    /**
     * Prints id, title, description, score, both counts and parts (through each Part's own
     * toString), but leaves out paperQuestionType and extra.
     */
    @Override
    public String toString() {
        return "Paper{" +
            "id='" + id + '\'' +
            ", title='" + title + '\'' +
            ", description='" + description + '\'' +
            ", score=" + score +
            ", questionCount=" + questionCount +
            ", subQuestionCount=" + subQuestionCount +
            ", parts=" + parts +
            '}';
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Part implements Serializable {

        @JsonProperty("title")
        private String title;

        @JsonProperty("question_count")
        private int questionCount;

        @JsonProperty("sub_question_count")
        private int subQuestionCount;

        @JsonProperty("paper_questions")
        private List<PaperQuestion> paperQuestions;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(int questionCount) {
            this.questionCount = questionCount;
        }

        public int getSubQuestionCount() {
            return subQuestionCount;
        }

        public void setSubQuestionCount(int subQuestionCount) {
            this.subQuestionCount = subQuestionCount;
        }

        public List<PaperQuestion> getPaperQuestions() {
            return paperQuestions;
        }

        public void setPaperQuestions(List<PaperQuestion> paperQuestions) {
            this.paperQuestions = paperQuestions;
        }

        @Override
        public String toString() {
            return "Part{" +
                "title='" + title + '\'' +
                ", questionCount=" + questionCount +
                ", subQuestionCount=" + subQuestionCount +
                ", paperQuestions=" + paperQuestions +
                '}';
        }
    }

    /**
     * DBFlow converter with String as the database type and Paper as the model type. getDBValue
     * turns a Paper into that string and getModelValue rebuilds one from it, both by handing the
     * work to ConvertUtils, with Paper.class naming the target type.
     */
    public static class PaperConverter extends TypeConverter<String, Paper> {

        @Override
        public String getDBValue(Paper paper) {
            return ConvertUtils.getDBValue(paper);
        }

        @Override
        public Paper getModelValue(String paperJson) {
            return ConvertUtils.getModelValue(paperJson, Paper.class);
        }
    }

    /**
     * 自定义答题卡的额外信息
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Extra implements Serializable {

        @JsonProperty("custom_answer_sheet")
        private CustomAnswerSheet customAnswerSheet;

        public CustomAnswerSheet getCustomAnswerSheet() {
            return customAnswerSheet;
        }

        public Extra setCustomAnswerSheet(CustomAnswerSheet customAnswerSheet) {
            this.customAnswerSheet = customAnswerSheet;
            return this;
        }

        /**
         * Innermost chain of the extra block: Extra holds at most one CustomAnswerSheet, which
         * holds a mode string and a list of PaperStructure entries that each carry only a section
         * part id.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class CustomAnswerSheet implements Serializable {

            /**
             * 二级目录列表模式
             */
            public static final String MODE_SHOW_SUB_QUESTION = "SHOW_SUB_QUESTION";


            /**
             * 答题卡的模式, 如 "SHOW_SUB_QUESTION": 二级目录列表模式
             */
            @JsonProperty("mode")
            private String mode;

            /**
             * 自定义答题卡结构   PaperStructure[]
             */
            @JsonProperty("paper_structure")
            private List<PaperStructure> paperStructures;

            /**
             * Returns the raw string; nothing here checks it against MODE_SHOW_SUB_QUESTION, so
             * null or other values pass through.
             */
            public String getMode() {
                return mode;
            }

            public CustomAnswerSheet setMode(String mode) {
                this.mode = mode;
                return this;
            }

            public List<PaperStructure> getPaperStructures() {
                return paperStructures;
            }

            public CustomAnswerSheet setPaperStructures(List<PaperStructure> paperStructures) {
                this.paperStructures = paperStructures;
                return this;
            }

            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class PaperStructure implements Serializable {

                /**
                 * Kept as a plain string; this class does not look it up among the parts, and Part
                 * has no id field of its own.
                 */
                @JsonProperty("section_part_id")
                private String sectionPartId;

                public String getSectionPartId() {
                    return sectionPartId;
                }

                public PaperStructure setSectionPartId(String sectionPartId) {
                    this.sectionPartId = sectionPartId;
                    return this;
                }
            }
        }


    }
}
