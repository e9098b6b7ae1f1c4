/*
 * Converts an exam's show-question-score flag into an int result show mode: 2 when true, 1 when
 * false, and 0 when the flag or any object holding it is missing. Both get overloads read the
 * Boolean from different holder types and share transfer.
 */
package com.nd.ele.android.exp.period.vp.online.util;

import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetailV5;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;

public class ResultShowModeUtil {

    public static int get(PeriodicResultAndQuestionMark item) {
        Boolean isShowQuestionScore = null;

        if (item != null) {
            OnlineExam onlineExam = item.getOnlineExam();
            if (onlineExam != null) {
                isShowQuestionScore = onlineExam.isShowQuestionScore();
            }
        }

        return transfer(isShowQuestionScore);
    }

    public static int get(OnlineExamDetailV5 onlineExamDetailV5) {
        Boolean isShowQuestionScore = null;

        if (onlineExamDetailV5 != null) {
            OnlineExam onlineExam = onlineExamDetailV5.getOnlineExam();
            if (onlineExam != null) {
                isShowQuestionScore = onlineExam.isShowQuestionScore();
            }
        }

        return transfer(isShowQuestionScore);
    }

    /**
     * The null check comes first so that a missing Boolean is never unboxed.
     */
    private static int transfer(Boolean isShowQuestionScore) {
        int result;

        if (isShowQuestionScore != null) {
            result = isShowQuestionScore ? 2 : 1;
        } else {
            result = 0;
        }

        return result;
    }
}
