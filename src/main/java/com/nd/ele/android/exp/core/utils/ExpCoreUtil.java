package com.nd.ele.android.exp.core.utils;

import com.nd.sdp.eval.exam.common.helper.ComponentHelper;
import com.nd.sdp.eval.exam.utils.BizViewUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The exam player's Q&A helpers (missing from the first commit; written from its callers): whether an exam's
 * Q&A (its business view "faq") opens, and the parameters that the Q&A component is opened with.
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
}
