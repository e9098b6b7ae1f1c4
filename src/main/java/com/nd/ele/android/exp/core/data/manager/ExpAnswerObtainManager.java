package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import com.nd.hy.android.problem.core.model.answer.Answer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's answers of the user: the user's answer of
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

    /**
     * Keeps the QTI player's result of an answer on it (each response's values and its state, PASSED when the player
     * judged it right), or drops it when the answer may not be submitted (null).
     */
    public static void updateQtiUserAnswerResult(ProblemContext context, Answer answer, Map qtiAnswerResult, int position) {
        answer.putSerialExpand("qtiAnswerResult", qtiAnswerResult == null ? null : new HashMap<Object, Object>(qtiAnswerResult));
    }

    /** The attachments of an answer (its upload records), or null. */
    public static List getUserAnswerAttachmentList(Answer answer) {
        return answer == null ? null : (List) answer.getSerialExpand("attachments");
    }

    /** Whether the person marked that they can do the question; null when they did not say. */
    public static Boolean isCando(Answer answer) {
        Object cando = answer == null ? null : answer.getSerialExpand("isCando");
        return cando instanceof Boolean ? (Boolean) cando : null;
    }

    /** Puts the user's answer of a question into the player at a quiz: its responses' values, as the player keeps them. */
    public static void updateUserAnswer(ProblemContext context, UserAnswerInfo userAnswer, int quizIndex) {
        if (userAnswer == null) {
            return;
        }
        StringBuilder content = new StringBuilder("{");
        if (userAnswer.getSubs() != null) {
            for (UserAnswerInfo.Sub sub : userAnswer.getSubs()) {
                String one = sub == null ? null : sub.getAnswer();
                if (one != null && one.length() > 2) {
                    content.append(content.length() > 1 ? "," : "").append(one, 1, one.length() - 1);
                }
            }
        }
        context.getUserAnswerIfNullCreate(quizIndex).syncSetContentAndSetWaitSubmitState(content.append("}").toString());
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
