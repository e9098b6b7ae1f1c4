package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.HashMap;

/**
 * The player's paper (missing from the first commit; written from its callers): the paper's questions in the order of
 * its parts, one quiz each, which a new paper puts in the player's cache in place of the last one's.
 */
public final class ExpPaperManager {

    private ExpPaperManager() {
    }

    public static synchronized void initQuizIdAndAnswerCardInfo(ProblemContext context, Paper paper, boolean showSubQuestion) {
        ExpCacheManager cache = ExpCacheManager.getInstance();
        cache.clear();
        cache.setProblemContext(context);
        if (paper == null || paper.getParts() == null) {
            return;
        }
        HashMap<Integer, PaperQuestion> questions = cache.getPaperQuestionMap();
        for (Paper.Part part : paper.getParts()) {
            if (part == null || part.getPaperQuestions() == null) {
                continue;
            }
            for (PaperQuestion question : part.getPaperQuestions()) {
                if (question != null) {
                    questions.put(questions.size(), question);
                }
            }
        }
    }

    public static synchronized String findQuizIdByIndex(int index) {
        PaperQuestion question = ExpCacheManager.getInstance().getPaperQuestionMap().get(index);
        return question == null ? null : question.getId();
    }

    /** The ids of the quizzes from one position up to (not including) another. */
    public static synchronized java.util.List<String> getQuizIds(int from, int to) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = from; i < to; i++) {
            String id = findQuizIdByIndex(i);
            if (id != null) {
                ids.add(id);
            }
        }
        return ids;
    }

    /** The quiz position of a question of the paper, or -1. */
    public static synchronized int findQuizIndexById(String questionId) {
        for (java.util.Map.Entry<Integer, PaperQuestion> entry : ExpCacheManager.getInstance().getPaperQuestionMap().entrySet()) {
            if (entry.getValue().getId() != null && entry.getValue().getId().equals(questionId)) {
                return entry.getKey();
            }
        }
        return -1;
    }
}
