/*
 * Holds how an exam may be answered, read by Gson from model and answer_interactive_modes. When
 * the keys are missing, model stays 0 and the mode list is null rather than empty, so callers must
 * check it for null.
 */
package com.nd.sdp.kernel.eval.model.exam;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 作答策略
 */
public class ExamAnswerStrategyVo implements Serializable {

    /**
     * 0:不限制;1:单人答题,2.固定答题小组,3.面对面答题
     */
    @SerializedName("model")
    private int model;

    /**
     * 互动类型，包括 all_mooc（常规作答），quick_responder（抢答）
     */
    @SerializedName("answer_interactive_modes")
    private List<String> answerInteractiveModel;

    public int getModel() {
        return model;
    }

    public List<String> getAnswerInteractiveModel() {
        return answerInteractiveModel;
    }
}
