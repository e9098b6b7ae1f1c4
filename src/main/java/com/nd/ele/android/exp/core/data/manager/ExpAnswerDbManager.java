package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

/**
 * The player's answers and the answer store on the device (missing from the first commit; written from its
 * callers): an answer kept on the device takes its question's place in the player.
 */
public final class ExpAnswerDbManager {

    private ExpAnswerDbManager() {
    }

    /** Puts a kept answer into the player at its question: its content, version and time, waiting to be submitted. */
    public static void updateUserAnswer(ProblemContext context, UserAnswerBody userAnswerBody) {
        int position = ExpPaperManager.findQuizIndexById(userAnswerBody.getQuestionId());
        if (position < 0) {
            return;
        }
        Answer answer = context.getUserAnswerIfNullCreate(position);
        StringBuilder content = new StringBuilder("{");
        List<UserAnswerBody.Sub> subs = userAnswerBody.getSubs();
        if (subs != null) {
            for (UserAnswerBody.Sub sub : subs) {
                String one = sub == null ? null : sub.getAnswer();
                if (one != null && one.length() > 2) {
                    content.append(content.length() > 1 ? "," : "").append(one, 1, one.length() - 1);
                }
            }
        }
        answer.syncSetContentAndSetWaitSubmitState(content.append("}").toString());
        answer.setVersion(userAnswerBody.getVersion());
        answer.setCostSecond(userAnswerBody.getCostSeconds());
    }
}
