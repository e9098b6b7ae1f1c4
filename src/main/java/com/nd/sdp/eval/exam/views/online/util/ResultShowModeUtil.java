/*
 * Maps the show-question-score flag of an online exam to a result show mode. The exam can be read
 * from a periodic result or from an exam detail, and either source is handled the same way: a null
 * source, exam or flag gives 0, false gives 1 and true gives 2.
 */
package com.nd.sdp.eval.exam.views.online.util;

import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;
import com.nd.sdp.eval.exam.model.PeriodicResultAndQuestionMark;

/**
 * 答案显示方式
 */
public class ResultShowModeUtil {
    /**
     * 获取在线考试显示方式
     */
    public static int get(PeriodicResultAndQuestionMark periodicResultAndQuestionMark) {
        // The flag stays null unless both the result and its online exam are present, which
        // selects mode 0.
        Boolean showQuestionScore = null;
        OnlineExam onlineExam = periodicResultAndQuestionMark != null ? periodicResultAndQuestionMark.getOnlineExam() : null;
        if (onlineExam != null) {
            showQuestionScore = onlineExam.isShowQuestionScore();
        }

        return transfer(showQuestionScore);
    }

    /**
     * The same mapping, for callers that hold the exam detail rather than a periodic result.
     */
    public static int get(OnlineExamDetailV5 onlineExamDetailV5) {
        Boolean showQuestionScore = null;
        OnlineExam onlineExam = onlineExamDetailV5 != null ? onlineExamDetailV5.getOnlineExam() : null;
        if (onlineExam != null) {
            showQuestionScore = onlineExam.isShowQuestionScore();
        }

        return transfer(showQuestionScore);
    }

    /**
     * 转换结果模式：未设置为 0，不显示为 1，显示为 2
     */
    private static int transfer(Boolean isShow) {
        // Example: a flag of Boolean.TRUE gives 2 and Boolean.FALSE gives 1. The null test must
        // come first because unboxing null would throw.
        if (isShow != null) {
            return isShow ? 2 : 1;
        }

        return 0;
    }
}
