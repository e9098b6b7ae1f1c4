/*
 * Builds the grouped cells of a result answer card from a paper and the user's question marks.
 * Each paper part with usable questions becomes one titled group of question cells carrying the
 * mark status, the overall cell index and the displayed number range. When the paper is set to
 * show sub-questions, a question can span several numbers. Building stops at
 * AnswerCardIntermediary.PAGE_SIZE cells, and one untitled group holding a single answer-card cell
 * is then appended. A second entry point converts the player's paper and mark models into the
 * kernel types and reuses the same builder.
 */
package com.nd.sdp.eval.exam.views.result;

import androidx.annotation.IntDef;

import com.google.gson.Gson;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.eval.exam.utils.ObjectMapperWrapperUtils;
import com.nd.sdp.kernel.eval.model.mark.EvalUserQuestionMarkVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperAnswerSheetExtraVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperQuestionParamVo;
import com.nd.sdp.kernel.eval.model.paper.EvalPaperVo;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResultAnswerCardInfo implements Serializable {

    private String title;
    /**
     * Kept as the list passed in; AnswerCardIntermediary.addData reads it with addAll, so it
     * should not be null.
     */
    private final List<Sub> subs;

    public ResultAnswerCardInfo(String title, List<Sub> subs) {
        // 标题
        this.title = title;
        // 子项
        this.subs = subs;
    }

    /**
     * Leaves title null. It is used for the trailing group that holds only the answer-card cell.
     */
    public ResultAnswerCardInfo(List<Sub> subs) {
        // 子项
        this.subs = subs;
    }

    public String getTitle() {
        return title;
    }

    public List<Sub> getSubs() {
        return subs;
    }

    /**
     * Returns null rather than an empty list when the paper or its parts are null. A paper whose
     * parts hold no usable questions yields an empty list.
     */
    public static List<ResultAnswerCardInfo> generalAnswerCardInfos(EvalPaperVo paper, List<EvalUserQuestionMarkVo> data, boolean showSubQuestion) {
        if (paper == null) {
            return null;
        }
        List<EvalPaperVo.Part> parts = paper.getParts();
        if (parts == null) {
            return null;
        }

        // Starts empty, so every question spans one number unless sub-question mode is requested
        // and the custom answer sheet's mode is exactly SHOW_SUB_QUESTION.
        Map<String, Integer> paperStructureInfos = new HashMap<>();
        if (showSubQuestion) {
            EvalPaperVo.Extra extra = paper.getExtra();
            if (extra != null) {
                EvalPaperAnswerSheetExtraVo customAnswerSheet = extra.getCustomAnswerSheet();
                if (customAnswerSheet != null && "SHOW_SUB_QUESTION".equals(customAnswerSheet.getMode())) {
                    // The result maps question ids to how many numbers each spans; it is
                    // null-checked below before lookup.
                    paperStructureInfos = ExpPaperManager.initPaperStructure(customAnswerSheet.exportV3Object().getPaperStructures());
                }
            }
        }

        List<ResultAnswerCardInfo> itemInfos = new ArrayList<>();
        // countAll counts cells and feeds the PAGE_SIZE limit. index counts displayed numbers and
        // is not reset between parts, so numbering continues across parts.
        int countAll = 0;
        int index = 0;
        for (EvalPaperVo.Part part : parts) {
            List<EvalPaperQuestionParamVo> questions = part.getQuestions();
            if (questions == null) {
                continue;
            }
            List<ResultAnswerCardInfo.Sub> itemSubInfos = new ArrayList<>();
            for (EvalPaperQuestionParamVo evalPaperQuestionParamVo : questions) {
                // Questions without an id get no cell and take no number.
                if (evalPaperQuestionParamVo.getId() == null) {
                    continue;
                }

                final String questionId = evalPaperQuestionParamVo.getId();

                int status = findStatus(data, questionId);

                ResultAnswerCardInfo.Sub sub = new ResultAnswerCardInfo.Sub(status, questionId);
                sub.setIndex(countAll);
                sub.setSubIndex(index);

                if (paperStructureInfos != null) {
                    // Example: if question A spans 3 numbers and B has no entry, A gets subIndex 0
                    // with count 3, shown as "1-3", and B gets subIndex 3 with count 1, shown as
                    // "4".
                    Integer subCount = paperStructureInfos.get(evalPaperQuestionParamVo.getId());
                    if (subCount != null) {
                        sub.setSubCount(subCount);
                        index += subCount;
                    } else {
                        sub.setSubCount(1);
                        index++;
                    }
                } else {
                    sub.setSubCount(1);
                    index++;
                }

                itemSubInfos.add(sub);
                countAll++;
                // At the eleventh cell the inner loop stops. The current part is still added with
                // the cells it has, and the outer check below then stops reading further parts.
                if (countAll >= AnswerCardIntermediary.PAGE_SIZE) {
                    break;
                }
            }
            if (!itemSubInfos.isEmpty()) {
                itemInfos.add(new ResultAnswerCardInfo(part.getTitle(), itemSubInfos));
            }
            if (countAll >= AnswerCardIntermediary.PAGE_SIZE) {
                break;
            }
        }
        // Because the test is >=, a paper with exactly 11 usable questions still gets the trailing
        // answer-card cell, even though no question was cut off.
        if (countAll >= AnswerCardIntermediary.PAGE_SIZE) {
            List<Sub> itemSubInfos = new ArrayList<>();
            itemSubInfos.add(new Sub(ResultAnswerCardInfo.Sub.ANSWER_CARD));
            itemInfos.add(new ResultAnswerCardInfo(itemSubInfos));
        }
        return itemInfos;
    }

    /**
     * The same cards from the exam player's paper and marks (the periodic exam's prepare page): the paper is read as
     * the services send it, the marks as the kernel takes them.
     */
    public static List<ResultAnswerCardInfo> generalAnswerCardInfos(Paper paper, List<UserQuestionMark> data, boolean showSubQuestion) {
        // Null marks become an empty list, so every status falls back to 0.
        List<EvalUserQuestionMarkVo> marks = new ArrayList<>();
        if (data != null) {
            for (UserQuestionMark mark : data) {
                marks.add(EvalUserQuestionMarkVo.importV3Object(mark));
            }
        }
        // The paper is written out with ObjectMapperWrapperUtils and read back with Gson as an
        // EvalPaperVo. A null paper stays null, which makes the shared builder return null.
        EvalPaperVo evalPaper = paper == null ? null
                : new Gson().fromJson(ObjectMapperWrapperUtils.writeValueAsString(paper), EvalPaperVo.class);
        return generalAnswerCardInfos(evalPaper, marks, showSubQuestion);
    }

    /**
     * Scans every mark without stopping early, so if several marks share the id the last one's
     * status wins. With no match or a null list the result is 0. quizId is never null because the
     * builder skips questions without an id.
     */
    private static int findStatus(List<EvalUserQuestionMarkVo> data, String quizId) {
        if (data == null) {
            return 0;
        }

        int status = 0;
        for (EvalUserQuestionMarkVo evalUserQuestionMark : data) {
            if (quizId.equals(evalUserQuestionMark.getQuestionId())) {
                status = evalUserQuestionMark.getStatus();
            }
        }
        return status;
    }

    public static class Sub implements Serializable {
        @IntDef(value = {QUESTION, ANSWER_CARD})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
        }

        /**
         * QUESTION is 0, so a Sub built with the status constructor, which never sets type, counts
         * as a question cell.
         */
        public static final int QUESTION = 0;
        public static final int ANSWER_CARD = 1;

        private int type;
        private int status;
        private String questionId;
        /**
         * index is the cell's zero-based position across all parts. subIndex is the first
         * displayed number minus one, and subCount is how many numbers the cell covers.
         */
        private int index;
        private int subIndex;
        private int subCount;

        /**
         * Only the type is set; status, index and counts stay 0 and questionId stays null, which
         * is what an answer-card cell relies on.
         */
        public Sub(int type) {
            this.type = type;
        }

        public Sub(int status, String questionId) {
            this.status = status;
            this.questionId = questionId;
        }

        public int getStatus() {
            return status;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getType() {
            return type;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getSubIndex() {
            return subIndex;
        }

        public void setSubIndex(int subIndex) {
            this.subIndex = subIndex;
        }

        public int getSubCount() {
            return subCount;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }
    }
}
