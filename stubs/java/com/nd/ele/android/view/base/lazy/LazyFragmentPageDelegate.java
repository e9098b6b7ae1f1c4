// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base.lazy): the page delegate of a
// component's fragment; the page is created once the component is ready, and work bound to it stops with its view.
package com.nd.ele.android.view.base.lazy;

import android.os.Bundle;

import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class LazyFragmentPageDelegate extends RxPageDelegate {
    private final String mComponentId;
    private final PublishSubject<Boolean> mStopped = PublishSubject.create();

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback) {
        this(host, callback, null);
    }

    public LazyFragmentPageDelegate(Object host, ICallback<Bundle> callback, String componentId) {
        super(host, callback);
        mComponentId = componentId;
    }

    @Override
    public void afterCreate(final Bundle savedInstanceState) {
        LazyInitManager.getReadyObservable(mComponentId).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean ready) {
                LazyFragmentPageDelegate.super.afterCreate(savedInstanceState);
            }
        });
    }

    @Override
    public void onDestroyView() {
        mStopped.onNext(true);
    }

    @Override
    protected <T> Observable bindLifecycle(Observable<T> observable) {
        return observable.takeUntil(mStopped);
    }

    /**
     * Stops the work at the step of the page's life (the view's end: the only step that this delegate tells); a
     * subclass's bindLifecycle may compose this, so it does not go through bindLifecycle.
     */
    public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(mStopped);
            }
        };
    }

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            @SuppressWarnings("unchecked")
            public Observable<T> call(Observable<T> observable) {
                return (Observable<T>) bindLifecycle(observable);
            }
        };
    }
}
