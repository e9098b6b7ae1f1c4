/*
 * Builds a summary of a finished attempt in custom mode from the answer model types. It converts
 * each UserAnswerInfo into a CustomUserQuestionAnswerVo. It then walks the marking results to
 * total the score and tally counts per status. Done and undone counts are derived from the number
 * of answers, and elapsed time comes from the attempt start time held by ExpCacheManager. The
 * instance has getters only and is filled by the static importV3Object.
 */
package com.nd.sdp.kernel.eval.model.pract;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Exp SDK自定义模式的答案标记结果Vo
 */
public class CustomMarkAnswerReportVo implements Serializable {

    /** 练习ID */
    @SerializedName("pract_id")
    private String practId;
    /** 业务ID */
    @SerializedName("business_id")
    private String businessId;
    /** 总得分 */
    @SerializedName("score")
    private double score;

    /** 答题时间 */
    @SerializedName("answer_time")
    private long answerTime;
    /** 总题目数量（包括小题） */
    @SerializedName("total_count")
    private int totalCount;
    /** 已作答数量 */
    @SerializedName("done_count")
    private int doneCount;
    /** 未作答数量 */
    @SerializedName("undo_count")
    private int undoCount;
    /** 回答错误题目数量 */
    @SerializedName("wrong_count")
    private int wrongCount;
    /** 回答正确题目数量 */
    @SerializedName("correct_count")
    private int correctCount;
    /** 无效的作答数量 */
    @SerializedName("invalid_count")
    private int invalidCount;
    /** 部分正确题目数量 */
    @SerializedName("part_correct_count")
    private int partCorrectCount;

    /** 答案列表 */
    @SerializedName("answer_data")
    private List<CustomUserQuestionAnswerVo> answerData;

    /**
     * 从userAnswerInfo V3数据结构导入
     *
     * @param practId 练习ID
     * @param businessId 业务ID
     * @param questionCount 总题目数量
     * @param userAnswerInfoList userAnswerInfo
     * @param userQuestionMarkList 标记结果
     * @return 自定义模式的评答结果Vo
     */
    public final static CustomMarkAnswerReportVo importV3Object(String practId,
                                                                String businessId,
                                                                int questionCount,
                                                                List<UserAnswerInfo> userAnswerInfoList,
                                                                List<UserQuestionMark> userQuestionMarkList) {
        // totalCount is the caller's questionCount and is not checked against the answer or mark
        // lists.
        CustomMarkAnswerReportVo result = new CustomMarkAnswerReportVo();
        result.practId = practId;
        result.businessId = businessId;
        result.totalCount = questionCount;

        // answerData stays null when no answers are passed. An answer entry may be null, because
        // the single-answer import returns null for a null input.
        if (!CollectionUtils.isEmpty(userAnswerInfoList)) {
            List<CustomUserQuestionAnswerVo> answerVoList = new ArrayList<>();
            for (UserAnswerInfo userAnswerInfo : userAnswerInfoList) {
                answerVoList.add(CustomUserQuestionAnswerVo.importV3Object(userAnswerInfo));
            }
            result.answerData = answerVoList;
        }

        // 填充评答结果
        final int markCount = userQuestionMarkList.size();
        // Every non-null mark adds its score. Status 0 through 5 increments one counter each, and
        // other status values only add score.
        for (int idx = 0; idx < markCount; idx++) {
            UserQuestionMark userQuestionMark = userQuestionMarkList.get(idx);
            if (userQuestionMark != null) {
                result.score += userQuestionMark.getScore();
                switch (userQuestionMark.getStatus()) {
                    case 0:
                        result.undoCount++;
                        break;
                    case 1:
                        result.doneCount++;
                        break;
                    case 2:
                        result.correctCount++;
                        break;
                    case 3:
                        result.wrongCount++;
                        break;
                    case 4:
                        result.invalidCount++;
                        break;
                    case 5:
                        result.partCorrectCount++;
                        break;
                    default:
                        break;
                }
            }
        }

        // 根据总题数-作答数=未作答，回算未作答题数量
        result.doneCount = userAnswerInfoList.size();
        result.undoCount = questionCount - userAnswerInfoList.size();

        // 根据开始作答时间计算答题用时
        UserPaperAnswer userPaperAnswer = ExpCacheManager.getInstance().getUserPaperAnswer();
        if (userPaperAnswer != null && !TextUtils.isEmpty(userPaperAnswer.getStartTime())) {
            result.answerTime = CalendarUtils.calcDiffTime(new Date(), CalendarUtils.parseByISO(userPaperAnswer.getStartTime()));
        }
        return result;
    }

    public String getPractId() {
        return practId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public double getScore() {
        return score;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getDoneCount() {
        return doneCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getInvalidCount() {
        return invalidCount;
    }

    public int getPartCorrectCount() {
        return partCorrectCount;
    }

    public List<CustomUserQuestionAnswerVo> getAnswerData() {
        return answerData;
    }
}
