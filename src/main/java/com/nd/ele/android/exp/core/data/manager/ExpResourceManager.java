package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.ele.android.exp.data.model.Question;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.ele.android.exp.data.model.SubQuestionType;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's question resources: the questions whose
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
                context.getQuizzes().add(transformQuestionToQuiz(question));
            }
        }
    }

    public static synchronized Question getQuestion(String questionId) {
        return questionId == null ? null : sQuestions.get(questionId);
    }

    /**
     * The quiz that shows a question: its type and version, and a sub-question for each response of its sub-types,
     * with that sub-type and the right values that the question's content (the QTI item, its "responses" by
     * response id) holds for the response. The question is kept, as the QTI player's page reads its content by id.
     */
    public static synchronized Quiz transformQuestionToQuiz(Question question) {
        if (question == null) {
            return null;
        }
        sQuestions.put(question.getId(), question);
        Quiz quiz = new Quiz(question.getId());
        quiz.putSerialExpand("EXPAND_QT_INFO", question.getQtInfo());
        quiz.putSerialExpand("EXPAND_QUESTION_VERSION", question.getQtVersion());
        Object responses = question.getContent() instanceof Map ? ((Map<?, ?>) question.getContent()).get("responses") : null;
        if (question.getSubTypes() != null) {
            for (SubQuestionType subType : question.getSubTypes()) {
                Quiz sub = new Quiz(subType.getResponseId());
                sub.putSerialExpand("EXPAND_QT_INFO", subType.getQtInfo());
                Object correct = responses instanceof Map ? ((Map<?, ?>) responses).get(subType.getResponseId()) : null;
                if (correct instanceof List) {
                    for (Object value : (List<?>) correct) {
                        sub.getCorrectAnswers().add(String.valueOf(value));
                    }
                }
                quiz.getSubQuestions().add(sub);
            }
        }
        return quiz;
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

    /**
     * The player of the quiz at that position, as its question type's player mode names it: the interactive
     * courseware player or QTI; else not known.
     */
    public static QuizPlayerType getQuizPlayerType(ProblemContext context, int position) {
        Quiz quiz = context == null ? null : context.getQuiz(position);
        Object info = quiz == null ? null : quiz.getSerialExpand("EXPAND_QT_INFO");
        String mode = info instanceof QuestionTypeInfo ? ((QuestionTypeInfo) info).getPlayerMode() : null;
        if (QuestionTypeInfo.PLAYER_MODE_IC.equals(mode)) {
            return QuizPlayerType.IC;
        }
        return QuestionTypeInfo.PLAYER_MODE_QTI.equals(mode) ? QuizPlayerType.QTI : QuizPlayerType.UNKNOWN;
    }
}
