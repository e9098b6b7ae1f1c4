package com.nd.ele.android.exp.core.utils;

import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;

/**
 * The exam player's rules about a quiz's kind: a multiple
 * choice has a sub-question with more than one right option, a single choice its one sub-question with one; a survey
 * or a rating matrix is named so by its question type; the "can / cannot do" mark is offered when the exam's answer
 * configuration asks for it.
 */
public final class ExpBizUtil {

    private ExpBizUtil() {
    }

    public static boolean isMultiChoice(Quiz quiz) {
        if (quiz == null) {
            return false;
        }
        for (Quiz sub : quiz.getSubQuestions()) {
            if (sub.getCorrectAnswers().size() > 1) {
                return true;
            }
        }
        return false;
    }

    /** A single choice: one sub-question with one right option. */
    public static boolean isSingleChoice(Quiz quiz) {
        return quiz != null && quiz.getSubQuestionCount() == 1
                && quiz.getSubQuestion(0).getCorrectAnswers().size() == 1;
    }

    public static boolean isSurveyOrMatrixscale(Quiz quiz) {
        Object info = quiz == null ? null : quiz.getSerialExpand("EXPAND_QT_INFO");
        String code = info instanceof QuestionTypeInfo ? ((QuestionTypeInfo) info).getCode() : null;
        return "survey".equalsIgnoreCase(code) || "matrixscale".equalsIgnoreCase(code);
    }

    public static boolean supportCandoMark(Quiz quiz) {
        UserPaperAnswer answer = ExpCacheManager.getInstance().getUserPaperAnswer();
        AnswerConfig config = answer == null ? null : answer.getAnswerConfig();
        return quiz != null && config != null && config.isMarkCando();
    }
}
