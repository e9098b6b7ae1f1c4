/*
 * Holds a paper deserialized with Gson (paper fields, an Extra, Parts of question references, and
 * Modules) and converts it in two ways. exportV3Object maps it into the Paper model. Extra and
 * each Part map themselves, and each question reference maps through its own exportV3Object.
 * rebuildRandomPaper builds a new paper from a list of loaded questions. It keeps only the parts
 * and question references that match those questions, recomputes score, counts and question type,
 * and also removes unmatched questions from the caller's list.
 */
package com.nd.sdp.kernel.eval.model.paper;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionTypeInfoVo;
import com.nd.sdp.kernel.eval.model.question.EvalQuestionVo;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exp SDK自定义模式的试卷Vo
 */
public class EvalPaperVo implements Serializable {

    /** 试卷ID */
    @SerializedName("id")
    private String id;
    /** 试卷标题 */
    @SerializedName("title")
    private String title;
    /** 容器ID */
    @SerializedName("container_id")
    private String containerId;
    /** 总题数 */
    @SerializedName("question_count")
    private int questionCount;
    /** 总小题数 */
    @SerializedName("sub_question_count")
    private int subQuestionCount;
    /** 总分 */
    @SerializedName("score")
    private double score;
    /** 描述 */
    @SerializedName("description")
    private String description;
    /** 最新版本号 */
    @SerializedName("latest_version")
    private String latestVersion;
    /**试卷的题目类型：1：客观题，2：主观题，3：混合题*/
    @SerializedName("paper_question_type")
    private int questionType;
    /** 参数信息 */
    @SerializedName("extra")
    private Extra extra;
    /** 子项列表 */
    @SerializedName("parts")
    private List<Part> parts;
    /** 模块列表 */
    @SerializedName("modules")
    private List<Module> modules;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContainerId() {
        return containerId;
    }

    public String getDescription() {
        return description;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public double getScore() {
        return score;
    }

    public int getQuestionType() {
        return questionType;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public Extra getExtra() {
        return extra;
    }

    public List<Part> getParts() {
        return parts;
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * 导出为V3接口数据结构
     * @return V3数据结构
     */
    public Paper exportV3Object() {
        // Copies the scalar fields as they are. containerId, latestVersion and modules are not
        // carried into the Paper result.
        Paper result = new Paper();
        result.setId(id);
        result.setTitle(title);
        result.setScore(score);
        result.setDescription(description);
        result.setPaperQuestionType(questionType);
        result.setQuestionCount(questionCount);
        result.setSubQuestionCount(subQuestionCount);
        // When extra is null the Paper is left without one rather than given an empty Extra.
        if (extra != null) {
            result.setExtra(extra.exportV3Object());
        }
        // A null parts list leaves Paper parts unset. Null entries inside the list stay as nulls
        // at the same positions, so part indexes line up with this paper.
        if (parts != null) {
            List<Paper.Part> partList = new ArrayList<>();
            for (Part part : parts) {
                partList.add(part != null ? part.exportV3Object() : null);
            }
            result.setParts(partList);
        }
        return result;
    }

    /**
     * 动态加载随机题库的时候使用该方法对原始的试卷数据进行调整，以匹配加载进来的题库题目
     * @param questions 已加载到的题库题目，试卷结构根据这些题目来生成，未在试卷中找到的题目会从列表中移除
     * @return 新生成的试卷
     */
    public EvalPaperVo rebuildRandomPaper(List<EvalQuestionVo> questions) {
        // Fields that do not depend on the loaded questions are copied by reference, so result and
        // this paper share the same extra and modules objects. The counters start at zero so an
        // empty input gives a paper with no parts and zero totals. questionType is not copied and
        // stays 0 unless a typed question is matched.
        EvalPaperVo result = new EvalPaperVo();
        result.id = id;
        result.title = title;
        result.extra = extra;
        result.modules = modules;
        result.containerId = containerId;
        result.description = description;
        result.latestVersion = latestVersion;
        result.parts = new ArrayList<>();
        result.score = 0;
        result.questionCount = 0;
        result.subQuestionCount = 0;
        // With a null or empty questions or parts list nothing is matched, and the caller's
        // questions list is left unmodified.
        if (!CollectionUtils.isEmpty(questions)
                && !CollectionUtils.isEmpty(parts)) {
            // Keyed by part id, so parts sharing an id collect into one rebuilt Part. The
            // LinkedHashMap keeps parts in the order the loop first reaches them, which follows
            // the order of the original parts list.
            Map<String, Part> partMap = new LinkedHashMap<>();
            boolean hasObjective = false;
            boolean hasSubjective = false;

            double totalScore = 0;
            int totalQuestionCount = 0;
            int totalSubQuestionCount = 0;

            // An explicit Iterator is used so unmatched questions can be removed from the caller's
            // list while walking it.
            Iterator<EvalQuestionVo> questionIterator = questions.iterator();
            while (questionIterator.hasNext()) {
                EvalQuestionVo question = questionIterator.next();
                boolean isFound = false;
                if (question != null) {
                    // Each question is searched part by part and matched to the first paper
                    // question with an equal id. Every part visited on the way gets an empty
                    // rebuilt entry, so the map can hold parts that end up with no questions.
                    for (Part part : parts) {
                        if (part != null) {
                            Part partItem = partMap.get(part.id);
                            // Only id, title, description and attachments come from the source
                            // part. Counts and the question list are rebuilt from the matches.
                            if (partItem == null) {
                                partItem = new Part();
                                partItem.id = part.id;
                                partItem.title = part.title;
                                partItem.description = part.description;
                                partItem.attachments = part.attachments;
                                partItem.questionCount = 0;
                                partItem.subQuestionCount = 0;
                                partItem.questions = new ArrayList<>();
                                partMap.put(partItem.id, partItem);
                            }

                            if (!CollectionUtils.isEmpty(part.questions)) {
                                for (EvalPaperQuestionParamVo paperQuestion : part.questions) {
                                    // TextUtils.equals treats two null ids as equal, so a question
                                    // with a null id matches a paper question whose id is also
                                    // null.
                                    isFound = paperQuestion != null
                                            && TextUtils.equals(paperQuestion.getId(), question.getId());
                                    if (isFound) {
                                        // A question without type info still counts toward totals
                                        // but does not affect the objective or subjective flags.
                                        EvalQuestionTypeInfoVo questionTypeInfo = question.getQstTypeInfo();
                                        if (questionTypeInfo != null) {
                                            if (questionTypeInfo.isObjective()) {
                                                hasObjective = true;
                                            } else {
                                                hasSubjective = true;
                                            }
                                        }
                                        // The paper question's per-item scores are summed into the
                                        // paper score. For example, scores [2.0, 3.0] add 5.0.
                                        if (!CollectionUtils.isEmpty(paperQuestion.getScores())) {
                                            for (Double score : paperQuestion.getScores()) {
                                                totalScore += score;
                                            }
                                        }
                                        // Each match counts as one question and one sub-question,
                                        // so both totals stay equal here.
                                        totalQuestionCount++;
                                        totalSubQuestionCount++;

                                        partItem.questionCount++;
                                        partItem.subQuestionCount++;
                                        // The paper question reference is appended in the order of
                                        // the loaded questions list, not the order in the source
                                        // part.
                                        partItem.questions.add(paperQuestion);
                                        // The break leaves isFound true so the outer loop over
                                        // parts also stops after the first match.
                                        break;
                                    }
                                }
                            }

                            if (isFound) {
                                break;
                            }
                        }
                    }
                }
                // 移除未在试卷中找到的题目
                if (!isFound) {
                    // Null questions and questions whose id appears in no part are dropped. For
                    // example, loaded [A, B, X] against parts P1{A, C} and P2{B} keeps A and B,
                    // removes X, and yields parts P1{A} and P2{B}.
                    questionIterator.remove();
                }
            }

            result.score = totalScore;
            result.questionCount = totalQuestionCount;
            result.subQuestionCount = totalSubQuestionCount;

            // Parts visited during the search but given no matching question are discarded here.
            for (Part part : partMap.values()) {
                if (!CollectionUtils.isEmpty(part.questions)) {
                    result.parts.add(part);
                }
            }

            // Mixed typed questions give 3, only objective gives 1, only subjective gives 2. If no
            // matched question had type info, questionType stays 0.
            if (hasObjective && hasSubjective) {
                result.questionType = 3;
            } else if (hasObjective) {
                result.questionType = 1;
            } else if (hasSubjective) {
                result.questionType = 2;
            }
        }
        return result;
    }

    /**
     * 自定义模式试卷额外参数部分
     */
    public static class Extra implements Serializable {
        /** 自定义答题卡信息 */
        @SerializedName("custom_answer_sheet")
        private EvalPaperAnswerSheetExtraVo customAnswerSheet;

        /**
         * Returns the field itself, possibly null when the JSON had no custom_answer_sheet.
         */
        public EvalPaperAnswerSheetExtraVo getCustomAnswerSheet() {
            return customAnswerSheet;
        }

        /**
         * 导出为V3接口数据结构
         *
         * @return V3数据结构
         */
        public Paper.Extra exportV3Object() {
            // Always returns a non-null Paper.Extra, whose answer sheet is set only when
            // customAnswerSheet is present.
            Paper.Extra result = new Paper.Extra();
            if (customAnswerSheet != null) {
                result.setCustomAnswerSheet(customAnswerSheet.exportV3Object());
            }
            return result;
        }

    }

    /**
     * 试卷子项结构
     */
    public static class Part implements Serializable {
        /** 子项ID */
        @SerializedName("id")
        private String id;
        /** 标题 */
        @SerializedName("title")
        private String title;
        /** 描述 */
        @SerializedName("description")
        private String description;
        /** 题目数量 */
        @SerializedName("question_count")
        private int questionCount;
        /** 小题数量 */
        @SerializedName("sub_question_count")
        private int subQuestionCount;
        /** 题目列表 */
        @SerializedName("paper_questions")
        private List<EvalPaperQuestionParamVo> questions;
        /** 附件列表 */
        @SerializedName("attachments")
        private List<EvalPaperAttachmentParamVo> attachments;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getSubQuestionCount() {
            return subQuestionCount;
        }

        public List<EvalPaperQuestionParamVo> getQuestions() {
            return questions;
        }

        public List<EvalPaperAttachmentParamVo> getAttachments() {
            return attachments;
        }

        /**
         * 导出为V3接口数据结构
         * @return V3数据结构
         */
        public Paper.Part exportV3Object() {
            // Copies title, counts and question list only, so the Paper.Part has no id or
            // attachments. A null questions list leaves paper questions unset. Null entries are
            // kept as nulls.
            Paper.Part result = new Paper.Part();
            result.setTitle(title);
            result.setQuestionCount(questionCount);
            result.setSubQuestionCount(subQuestionCount);
            if (questions != null) {
                List<PaperQuestion> questionList = new ArrayList<>();
                for (EvalPaperQuestionParamVo question : questions) {
                    questionList.add(question != null ? question.exportV3Object() : null);
                }
                result.setPaperQuestions(questionList);
            }
            return result;
        }
    }

    /**
     * Deserialized module data. rebuildRandomPaper passes the same list object through to the
     * rebuilt paper, and exportV3Object does not include modules.
     */
    public static class Module implements Serializable {
        @SerializedName("id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("description")
        private String description;

        @SerializedName("answer_time")
        private int answerTime;

        @SerializedName("description_time")
        private int descriptionTime;

        @SerializedName("check_time")
        private int checkTime;

        @SerializedName("check_hint")
        private String checkHint;

        @SerializedName("part_ids")
        private List<String> partIds;

        @SerializedName("attachments")
        private List<EvalPaperAttachmentParamVo> attachments;

        @SerializedName("check_attachments")
        private List<EvalPaperAttachmentParamVo> checkAttachments;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getDescriptionTime() {
            return descriptionTime;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public int getCheckTime() {
            return checkTime;
        }

        public String getCheckHint() {
            return checkHint;
        }

        public List<String> getPartIds() {
            return partIds;
        }

        public List<EvalPaperAttachmentParamVo> getAttachments() {
            return attachments;
        }

        public List<EvalPaperAttachmentParamVo> getCheckAttachments() {
            return checkAttachments;
        }
    }
}
