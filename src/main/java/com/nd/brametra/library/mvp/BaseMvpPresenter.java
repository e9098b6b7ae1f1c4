package com.nd.brametra.library.mvp;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * A presenter that keeps its page while it is attached and runs its requests off the main thread,
 * answering on it; detaching drops the page and the requests under way.
 */
public class BaseMvpPresenter<V extends BaseMvpView> implements Presenter<V> {

    protected V mMvpView;
    protected CompositeSubscription mCompositeSubscription;

    @Override
    public void attachView(V mvpView) {
        mMvpView = mvpView;
    }

    @Override
    public void detachView() {
        mMvpView = null;
        onUnsubscribe();
    }

    public V getMvpView() {
        return mMvpView;
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    /** Throws when the page is gone. */
    public void checkViewAttach() {
        if (!isViewAttached()) {
            throw new IllegalStateException("the page is not attached to its presenter");
        }
    }

    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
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
