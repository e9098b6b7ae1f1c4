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
 * content the services gave, by id, a newer copy of a question in place of the older; a question given to the
 * player shows as its quiz.
 */
public final class ExpResourceManager {

    private static final Map<String, Question> sQuestions = new HashMap<>();

    private ExpResourceManager() {
    }

    public static synchronized void updateQuestion(ProblemContext context, Question question) {
        if (question != null && question.getId() != null) {
            sQuestions.put(question.getId(), question);
            // the player shows a question as its quiz, once
            if (context != null && !hasQuiz(context, question.getId())) {
                context.getQuizzes().add(new Quiz(question.getId()));
            }
        }
    }

    private static boolean hasQuiz(ProblemContext context, String questionId) {
        for (Quiz quiz : context.getQuizzes()) {
            if (questionId.equals(quiz.getId())) {
                return true;
            }
        }
        return false;
    }

    /** The user's own questions (collected ones, for one) among the paper's, from the question service. */
    public static rx.Observable<com.nd.ele.android.exp.data.model.wq.PagerResultUserQuestion> getUserQuestions(
            ProblemContext context, com.nd.ele.android.exp.data.model.wq.UserQuestionQueryParam param) {
        com.nd.ele.android.exp.data.service.DataLayer.WqService service =
                com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper.INSTANCE.getWqService();
        return service == null ? rx.Observable.error(new IllegalStateException("no question service"))
                : service.getUserQuestions(param);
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
