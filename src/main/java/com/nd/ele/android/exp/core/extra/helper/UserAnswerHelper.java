package com.nd.ele.android.exp.core.extra.helper;

import android.text.TextUtils;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.Map;

/**
 * What the user has answered of the paper in the player:
 * a question counts as answered when its answer in the player has content.
 */
public final class UserAnswerHelper {

    private UserAnswerHelper() {
    }

    /** How many questions of the paper have no answer yet. */
    public static int getPaperUndoCount(ProblemContext context) {
        int undo = 0;
        for (Integer position : ExpCacheManager.getInstance().getPaperQuestionMap().keySet()) {
            if (!isAnswered(context, position)) {
                undo++;
            }
        }
        return undo;
    }

    /** Whether a question that may not be skipped has no answer yet. */
    public static boolean isMustAnswerUndo(ProblemContext context) {
        for (Map.Entry<Integer, PaperQuestion> entry : ExpCacheManager.getInstance().getPaperQuestionMap().entrySet()) {
            PaperQuestion.ItemSessionControl control = entry.getValue().getItemSessionControl();
            if (control != null && !control.isAllowSkipping() && !isAnswered(context, entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAnswered(ProblemContext context, int position) {
        Answer answer = context == null ? null : context.getUserAnswerByIndex(position);
        if (answer == null) {
            return false;
        }
        answer.syncUpdateDataChange();
        String content = answer.getContentStr();
        return !TextUtils.isEmpty(content) && !"{}".equals(content);
    }
}
