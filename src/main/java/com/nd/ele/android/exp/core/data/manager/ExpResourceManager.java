package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's question resources (missing from the first commit; written from its callers): the questions whose
 * content the services gave, by id, a newer copy of a question in place of the older.
 */
public final class ExpResourceManager {

    private static final Map<String, Question> sQuestions = new HashMap<>();

    private ExpResourceManager() {
    }

    public static synchronized void updateQuestion(ProblemContext context, Question question) {
        if (question != null && question.getId() != null) {
            sQuestions.put(question.getId(), question);
        }
    }

    /** The correct answers that the player holds for a question's sub-question, or null. */
    public static List<String> getCorrectAnswerList(Quiz quiz, int subIndex) {
        Quiz sub = quiz == null ? null : quiz.getSubQuestion(subIndex);
        return sub == null ? null : sub.getCorrectAnswers();
    }

    /** The player of the quiz at that position: QTI for a question whose content the services gave, else not known. */
    public static synchronized QuizPlayerType getQuizPlayerType(ProblemContext context, int position) {
        String questionId = ExpPaperManager.findQuizIdByIndex(position);
        Question question = questionId == null ? null : sQuestions.get(questionId);
        return question != null && question.getContent() != null ? QuizPlayerType.QTI : QuizPlayerType.UNKNOWN;
    }
}
