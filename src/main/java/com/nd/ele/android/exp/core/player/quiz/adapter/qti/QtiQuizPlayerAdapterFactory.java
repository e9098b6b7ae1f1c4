/*
 * Builds QTI quiz player adapters for the adapter factory: it answers only for QuizPlayerType.QTI
 * and returns null for any other type. Of the two flags it receives, only isToRefreshAnswer
 * reaches the adapter; isFillColor is ignored.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.qti;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerAdapter;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public class QtiQuizPlayerAdapterFactory extends QuizPlayerAdapter.Factory {

    @Override
    public QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig, boolean isFillColor, boolean isToRefreshAnswer) {
        if (quizPlayerType != QuizPlayerType.QTI) {
            return null;
        }
        return new QtiQuizPlayerAdapter(context, problemContext, expCoreConfig, isToRefreshAnswer);
    }

}
