package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import com.nd.ele.android.exp.data.model.wq.UserQuestion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's paper: the paper's questions in the order of
 * its parts, one quiz each, which a new paper puts in the player's cache in place of the last one's.
 */
public final class ExpPaperManager {

    private ExpPaperManager() {
    }

    public static synchronized void initQuizIdAndAnswerCardInfo(ProblemContext context, Paper paper, boolean showSubQuestion) {
        ExpCacheManager cache = ExpCacheManager.getInstance();
        cache.clear();
        sUserQuestions.clear();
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

    /** The ids of count quizzes from one position on. */
    public static synchronized java.util.List<String> getQuizIds(int from, int count) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (int i = from; i < from + count; i++) {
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

    private static final Map<Integer, UserQuestion> sUserQuestions = new HashMap<>();

    /** The scores of the sub-questions of the paper's question at a quiz position, or null. */
    public static synchronized List<Float> findScoresByIndex(int index) {
        PaperQuestion question = ExpCacheManager.getInstance().getPaperQuestionMap().get(index);
        return question == null ? null : question.getScores();
    }

    public static synchronized PaperQuestion findPaperQuestionByIndex(int index) {
        return ExpCacheManager.getInstance().getPaperQuestionMap().get(index);
    }

    /** The user's collected question at a quiz position (null takes it back). */
    public static synchronized void putUserQuestionByIndex(int index, UserQuestion userQuestion) {
        if (userQuestion == null) {
            sUserQuestions.remove(index);
        } else {
            sUserQuestions.put(index, userQuestion);
        }
    }

    public static synchronized UserQuestion findUserQuestionByIndex(int index) {
        return sUserQuestions.get(index);
    }

    /** The quiz position of the question to show first; 0 when it is not given or not in the paper. */
    public static synchronized int findLocationPosition(String questionId) {
        if (questionId == null) {
            return 0;
        }
        return Math.max(0, findQuizIndexById(questionId));
    }

    /** Puts the questions that the player holds for analysis in the player's cache, one quiz each. */
    public static synchronized void initErrorAnalysePaper(ProblemContext context) {
        ExpCacheManager cache = ExpCacheManager.getInstance();
        cache.setProblemContext(context);
    }

    /** How many sub-questions each part of the answer sheet shows, by its section part. */
    public static synchronized Map<String, Integer> initPaperStructure(List<Paper.Extra.CustomAnswerSheet.PaperStructure> structures) {
        Map<String, Integer> counts = new HashMap<>();
        if (structures == null) {
            return counts;
        }
        for (Paper.Extra.CustomAnswerSheet.PaperStructure structure : structures) {
            if (structure != null && structure.getSectionPartId() != null) {
                Integer count = counts.get(structure.getSectionPartId());
                counts.put(structure.getSectionPartId(), count == null ? 1 : count + 1);
            }
        }
        return counts;
    }
}
