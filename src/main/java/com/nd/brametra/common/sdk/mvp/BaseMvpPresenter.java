package com.nd.brametra.common.sdk.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached page and the requests started for it; detaching cancels those requests.
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {

    protected V mMvpView;

    protected CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        this.mMvpView = null;
        onUnsubscribe();
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /**
     * Fails when no page is attached, as a presenter is used only between attach and detach.
     */
    public void checkViewAttach() {
        if (!isViewAttached()) {
            throw new IllegalStateException("no view is attached to " + getClass().getSimpleName());
        }
    }

    /**
     * Runs the request on the io thread and hands its results to the subscriber on the main thread.
     */
    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }
}
