package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The paper player's presenter: creates the director
 * that the configuration names and runs the paper's flow through it, from its creation to the first quiz ready to be
 * shown, then shows the paper.
 */
class PaperPlayerPresenter implements PaperPlayerContract.Presenter {

    private static final String ON_CREATE = "problem.core.ON_CREATE";
    private static final String ON_PREPARE_QUIZ_READY = "problem.core.ON_PREPARE_QUIZ_READY";
    private static final String KEY_POSITION = "problem.core.POSITION";

    private final PaperPlayerContract.View mView;
    private final ExpCoreConfig mConfig;
    private final ProblemContext mProblemContext = new ProblemContext();
    private BaseDramaDirector mDirector;
    private Subscription mSubscription;
    private int mCurrentPosition;

    PaperPlayerPresenter(PaperPlayerContract.View view, ExpCoreConfig config) {
        mView = view;
        mConfig = config;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        try {
            mDirector = mConfig.getDramaDirectorClass()
                    .getConstructor(ExpCoreConfig.class, Bundle.class)
                    .newInstance(mConfig, null);
        } catch (Exception e) {
            mView.showErrorIndicator(e);
            return;
        }
        mProblemContext.setProblemType(mConfig.getProblemType());
        mSubscription = run(FlowEvent.create(ON_CREATE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ready -> {
                    if (ready != null && ready.getData() != null) {
                        mCurrentPosition = ready.getData().getInt(KEY_POSITION);
                    }
                    mView.setProblemContext(mProblemContext);
                    mView.setLoadingIndicator(false);
                    mView.showQuizPlayer(mProblemContext.getProblemType(), mProblemContext.getQuizTotalCount());
                }, mView::showErrorIndicator);
    }

    /** Hands each event to the director until it answers with none or a quiz is ready. */
    private Observable<IEvent> run(IEvent event) {
        return mDirector.onEvent(mProblemContext, event).flatMap(next -> {
            if (next == null || ON_PREPARE_QUIZ_READY.equals(next.getName())) {
                return Observable.just(next);
            }
            return run(next);
        });
    }

    @Override
    public void postEvent(String eventName) {
        run(FlowEvent.create(eventName)).observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
        }, mView::showErrorIndicator);
    }

    @Override
    public void postEvent(String eventName, int position) {
        Bundle data = new Bundle();
        data.putInt(KEY_POSITION, position);
        run(FlowEvent.create(eventName, data)).observeOn(AndroidSchedulers.mainThread()).subscribe(next -> {
        }, mView::showErrorIndicator);
    }

    @Override
    public BaseDramaDirector getPresenterDramaDirector() {
        return mDirector;
    }

    @Override
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void onQuizPositionChange(int position) {
        mCurrentPosition = position;
    }

    @Override
    public void onDestroy() {
        unSubscribe();
        if (mDirector != null) {
            mDirector.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void unSubscribe() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
