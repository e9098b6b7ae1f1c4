package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.quiz.adapter.qti.QtiQuizPlayerAdapterFactory;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz players that the exam player knows: the first
 * factory that builds an adapter for a player type gives the quiz's view. The QTI player is the one in the first
 * commit.
 */
public final class QuizPlayerAdapterManager {

    private static final QuizPlayerAdapterManager INSTANCE = new QuizPlayerAdapterManager();

    private final List<QuizPlayerAdapter.Factory> mFactories = new ArrayList<>();

    private QuizPlayerAdapterManager() {
        mFactories.add(new QtiQuizPlayerAdapterFactory());
    }

    public static QuizPlayerAdapterManager getInstance() {
        return INSTANCE;
    }

    public QuizPlayerAdapter findQuizPlayerAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext problemContext,
                                                   ExpCoreConfig expCoreConfig, boolean isFillColor, boolean isToRefreshAnswer) {
        for (QuizPlayerAdapter.Factory factory : mFactories) {
            QuizPlayerAdapter adapter = factory.buildAdapter(quizPlayerType, context, problemContext, expCoreConfig, isFillColor, isToRefreshAnswer);
            if (adapter != null) {
                return adapter;
            }
        }
        return null;
    }
}
