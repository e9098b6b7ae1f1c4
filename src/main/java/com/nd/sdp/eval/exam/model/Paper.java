/*
 * Models an online exam paper as nested data decoded from JSON: the paper holds parts, each part
 * holds its questions, and an optional extra block carries a custom answer-sheet layout. Fields
 * are annotated for Gson through @SerializedName and for Jackson through
 * @JsonIgnoreProperties(ignoreUnknown = true), which makes Jackson skip unknown keys instead of
 * failing. Jackson does not read @SerializedName, so under Jackson the property names come from
 * the Java getters and setters. The answer-sheet structures can be copied into a type from another
 * model package via getTransPaperStructures.
 */
package com.nd.sdp.eval.exam.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线考试试卷结构
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Paper implements Serializable{

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("score")
    private double score;
    /**
     * Counts are stored as sent and never recomputed from parts, so they can differ from the sizes
     * of the nested lists.
     */
    @SerializedName("question_count")
    private int questionCount;
    @SerializedName("sub_question_count")
    private int subQuestionCount;
    @SerializedName("parts")
    private List<Part> parts;
    @SerializedName("extra")
    private Extra extra;
    /**
     * Expected to hold one of the constants below; nothing checks this, so any other int passes
     * through unchanged.
     */
    @SerializedName("paper_question_type")
    private int paperQuestionType;


    /**
     * Values for paperQuestionType: only objective questions, only subjective questions, or both.
     */
    public static final int
            ONLY_OBJECTIVE = 1,
            ONLY_SUBJECTIVE = 2,
            MIXED_QUESTION = 3;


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
     * Returns this so calls can be chained, unlike the void setters above; the Extra and
     * CustomAnswerSheet setters follow the same pattern.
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
     * One section of the paper, holding its title, its counts and its questions in the order the
     * JSON lists them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Part implements Serializable{
        @SerializedName("title")
        private String title;
        @SerializedName("question_count")
        private int questionCount;
        @SerializedName("sub_question_count")
        private int subQuestionCount;
        @SerializedName("paper_questions")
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
            // Includes the question list, so the toString of each PaperQuestion is called, and
            // that prints only its id and scores.
            return "Part{" +
                    "title='" + title + '\'' +
                    ", questionCount=" + questionCount +
                    ", subQuestionCount=" + subQuestionCount +
                    ", paperQuestions=" + paperQuestions +
                    '}';
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Extra implements Serializable{

        @SerializedName("custom_answer_sheet")
        private CustomAnswerSheet customAnswerSheet;


        public CustomAnswerSheet getCustomAnswerSheet() {
            return customAnswerSheet;
        }

        public Extra setCustomAnswerSheet(CustomAnswerSheet customAnswerSheet) {
            this.customAnswerSheet = customAnswerSheet;
            return this;
        }

        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class CustomAnswerSheet implements Serializable{

            /**
             * A known value for mode; mode itself is a free string and is never compared to this
             * constant within this class.
             */
            public static final String
                    MODE_SHOW_SUB_QUESTION = "SHOW_SUB_QUESTION";

            @SerializedName("mode")
            private String mode;

            @SerializedName("paper_structure")
            private List<PaperStructure> paperStructures;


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

            /**
             * Builds a new list of the other package's PaperStructure type, copying only
             * sectionPartId from each entry and keeping their order. For example, two entries with
             * ids "a" and "b" give two new objects with "a" and "b". A null or empty source yields
             * a new empty list, never null, and changes to the returned list do not touch
             * paperStructures.
             */
            public List<com.nd.ele.android.exp.data.model.Paper.Extra.CustomAnswerSheet.PaperStructure> getTransPaperStructures() {
                List<com.nd.ele.android.exp.data.model.Paper.Extra.CustomAnswerSheet.PaperStructure> list = new ArrayList<>();
                // The null test keeps the loop from throwing; the isEmpty test only skips a loop
                // that would do nothing.
                if (paperStructures == null || paperStructures.isEmpty()) {
                    return list;
                }

                for (PaperStructure paperStructure : paperStructures) {
                    list.add(new com.nd.ele.android.exp.data.model.Paper.Extra.CustomAnswerSheet.PaperStructure()
                            .setSectionPartId(paperStructure.getSectionPartId()));
                }

                return list;
            }

            public CustomAnswerSheet setPaperStructures(List<PaperStructure> paperStructures) {
                this.paperStructures = paperStructures;
                return this;
            }


            @JsonIgnoreProperties(ignoreUnknown = true)
            public static class PaperStructure implements Serializable{

                @SerializedName("section_part_id")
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

    @Override
    public String toString() {
        // Prints the ids, counts and parts but leaves out extra and paperQuestionType.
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
}
