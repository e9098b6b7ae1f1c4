/*
 * Turns an online exam detail's show-question-score flag into a display mode. It returns 0 when
 * the detail, its exam or the flag is null, 1 when the flag is false and 2 when it is true.
 */
package com.nd.sdp.eval.exam.views.online.util;

import com.nd.sdp.eval.exam.model.OnlineExam;
import com.nd.sdp.eval.exam.model.OnlineExamDetailV5;

/**
 * 题目得分显示方式工具类
 */
public class DisplayTypeUtil {

    /**
     * 获取在线考试显示方式
     */
    public static int get(OnlineExamDetailV5 onlineExamDetailV5) {
        Boolean questionPointsShow = null;
        OnlineExam onlineExam = onlineExamDetailV5 != null ? onlineExamDetailV5.getOnlineExam() : null;
        if (onlineExam != null) {
            questionPointsShow = onlineExam.isShowQuestionScore();
        }

        return transfer(questionPointsShow);
    }

    /**
     * 转换结果模式：未设置为 0，不显示为 1，显示为 2
     */
    private static int transfer(Boolean isShow) {
        // A null Boolean means the setting is absent, so it must be checked before unboxing.
        if (isShow != null) {
            return isShow ? 2 : 1;
        }

        return 0;
    }

}
