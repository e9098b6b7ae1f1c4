package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * The view of one quiz in the paper player:
 * a player of its kind shows the quiz at a position and hands the person's answer to the paper. A factory
 * builds the adapter of the player type that it serves, and none for another.
 */
public abstract class QuizPlayerAdapter {

    public abstract View getQuizView(int position);

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public abstract void showAnalyseResult();

    public abstract void refreshAnswer();

    public abstract void showAIHint(String hintContent);

    public abstract void showAddAttachment();

    public abstract void mediaPause();

    public abstract void setWebViewScrollEnabled(boolean enabled);

    public void onDestroy() {
    }

    public abstract static class Factory {
        public abstract QuizPlayerAdapter buildAdapter(QuizPlayerType quizPlayerType, Context context, ProblemContext problemContext,
                                                       ExpCoreConfig expCoreConfig, boolean isFillColor, boolean isToRefreshAnswer);
    }
}
