package com.nd.ele.android.exp.core.utils;

import com.nd.sdp.eval.exam.common.helper.ComponentHelper;
import com.nd.sdp.eval.exam.utils.BizViewUtil;

import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The exam player's Q&A helpers: whether an exam's
 * Q&A (its business view "faq") opens, and the parameters that the Q&A component is opened with; and a mark's parts
 * in the order of the question's responses.
 */
public final class ExpCoreUtil {

    private ExpCoreUtil() {
    }

    /**
     * @param componentConfig the player's own setting, which wins when given
     * @param bizViewConfig   the exam's business views
     */
    public static boolean isFaqEnabled(Boolean componentConfig, Map bizViewConfig) {
        if (!ComponentHelper.isQaComponentExist()) {
            return false;
        }
        if (componentConfig != null) {
            return componentConfig;
        }
        return BizViewUtil.fqaEnabled(bizViewConfig);
    }

    public static Map<String, String> generateQaParams(String customType, String customId, String questionId,
                                                       String subQuestionId, String bizView, String title,
                                                       String contextId) {
        Map<String, String> params = new HashMap<>();
        params.put("custom_type", customType);
        params.put("custom_id", customId);
        params.put("context_id", customType + ":" + contextId);
        if (questionId != null) {
            params.put("question_id", questionId);
        }
        if (subQuestionId != null) {
            params.put("sub_question_id", subQuestionId);
        }
        params.put("biz_view", bizView);
        params.put("title", title);
        return params;
    }

    /**
     * Puts a mark's parts in the order of the responses that they mark, as the question's sub-questions stand: by the
     * numbers in their response ids ("RESPONSE_1-2" before "RESPONSE_1-10"); parts without an id go last.
     */
    public static void sortMarks(List<UserQuestionMark.Sub> subs) {
        Collections.sort(subs, new Comparator<UserQuestionMark.Sub>() {
            @Override
            public int compare(UserQuestionMark.Sub a, UserQuestionMark.Sub b) {
                String x = a == null ? null : a.getResponseId();
                String y = b == null ? null : b.getResponseId();
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                String[] xs = x.split("\\D+");
                String[] ys = y.split("\\D+");
                for (int i = 0; i < Math.min(xs.length, ys.length); i++) {
                    if (!xs[i].equals(ys[i])) {
                        return xs[i].isEmpty() || ys[i].isEmpty() ? xs[i].compareTo(ys[i])
                                : Long.valueOf(xs[i]).compareTo(Long.valueOf(ys[i]));
                    }
                }
                return xs.length != ys.length ? xs.length - ys.length : x.compareTo(y);
            }
        });
    }
}
