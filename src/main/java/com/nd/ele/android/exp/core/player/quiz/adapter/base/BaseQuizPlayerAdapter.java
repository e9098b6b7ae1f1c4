package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * A quiz player adapter over its own layout: the
 * context, the paper's state and the player's configuration that it was built with, and the views of its layout.
 */
public abstract class BaseQuizPlayerAdapter extends QuizPlayerAdapter {

    private final Context mContext;
    private final ProblemContext mProblemContext;
    private final ExpCoreConfig mExpCoreConfig;
    private View mView;

    protected BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mContext = context;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;
    }

    protected void setContentView(int layoutId) {
        mView = LayoutInflater.from(mContext).inflate(layoutId, null, false);
    }

    protected View findView(int id) {
        return mView.findViewById(id);
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mContext;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public ExpCoreConfig getExpCoreConfig() {
        return mExpCoreConfig;
    }
}
