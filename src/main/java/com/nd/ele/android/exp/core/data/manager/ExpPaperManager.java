package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's paper (missing from the first commit; written from its callers): the ids of the paper's questions in
 * the order of its parts, one quiz each.
 */
public final class ExpPaperManager {

    private static final List<String> sQuizIds = new ArrayList<>();

    private ExpPaperManager() {
    }

    public static synchronized void initQuizIdAndAnswerCardInfo(ProblemContext context, Paper paper, boolean showSubQuestion) {
        sQuizIds.clear();
        if (paper == null || paper.getParts() == null) {
            return;
        }
        for (Paper.Part part : paper.getParts()) {
            if (part == null || part.getPaperQuestions() == null) {
                continue;
            }
            for (PaperQuestion question : part.getPaperQuestions()) {
                if (question != null) {
                    sQuizIds.add(question.getId());
                }
            }
        }
    }

    public static synchronized String findQuizIdByIndex(int index) {
        return index >= 0 && index < sQuizIds.size() ? sQuizIds.get(index) : null;
    }
}
