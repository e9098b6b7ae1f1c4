/*
 * Declares the two sides of the paper player's presenter-view split. The Presenter posts named
 * events, exposes and receives quiz position changes and saves state, while the View shows
 * loading, errors and the quiz player.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 试卷播放器的Contract
 */
interface PaperPlayerContract {

    interface Presenter extends BasePresenter {

        void postEvent(String eventName);

        /**
         * An overload of postEvent that passes a quiz position along with the event name.
         */
        void postEvent(String eventName, int position);

        BaseDramaDirector getPresenterDramaDirector();

        int getCurrentPosition();

        void onQuizPositionChange(int position);

        void onDestroy();

        void onSaveInstanceState(Bundle outState);
    }

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable error);

        void setProblemContext(ProblemContext problemContext);

        void showQuizPlayer(int problemType, int showPages);
    }

}
