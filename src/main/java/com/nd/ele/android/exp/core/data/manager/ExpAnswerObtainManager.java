package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.Map;

/**
 * The player's answers of the user (missing from the first commit; written from its callers): the user's answer of
 * the paper, started or taken up again at a quiz, and the user's answers of its questions (a question's newer answer in
 * place of the older) go to the player's cache; the answer goes on at the first quiz that the user has not answered.
 */
public final class ExpAnswerObtainManager {

    private ExpAnswerObtainManager() {
    }

    public static void updateUserPaperAnswer(UserPaperAnswer userPaperAnswer, int quizIndex) {
        ExpCacheManager.getInstance().setUserPaperAnswer(userPaperAnswer);
    }

    public static void updateUserAnswer(ProblemContext context, UserAnswerInfo userAnswer) {
        if (userAnswer == null || userAnswer.getQuestionId() == null) {
            return;
        }
        Map<String, UserAnswerInfo> answers = ExpCacheManager.getInstance().getUserAnswers();
        synchronized (ExpCacheManager.getInstance()) {
            answers.put(userAnswer.getQuestionId(), userAnswer);
        }
    }

    /** The first quiz of the paper that the user has no answer of; the first quiz when every one has an answer. */
    public static int getFirstResponsePosition(ProblemContext context) {
        ExpCacheManager cache = ExpCacheManager.getInstance();
        synchronized (cache) {
            int count = cache.getPaperQuestionMap().size();
            for (int i = 0; i < count; i++) {
                String questionId = ExpPaperManager.findQuizIdByIndex(i);
                if (questionId != null && !cache.getUserAnswers().containsKey(questionId)) {
                    return i;
                }
            }
        }
        return 0;
    }
}
