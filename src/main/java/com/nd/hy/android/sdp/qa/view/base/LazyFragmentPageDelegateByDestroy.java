/*
 * Lazy page delegate that ties Rx observables to the fragment's DESTROY_VIEW event, so their
 * subscriptions end when the fragment's view is torn down.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.hermes.frame.view.ICallback;

import rx.Observable;

public class LazyFragmentPageDelegateByDestroy extends LazyFragmentPageDelegate {
    public LazyFragmentPageDelegateByDestroy(Object host, ICallback<Bundle> callback) {
        super(host, callback);
    }

    public LazyFragmentPageDelegateByDestroy(Object host, ICallback<Bundle> callback, String tabTag) {
        super(host, callback, tabTag);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> getTransformerByDestroy(Observable<T>  observable){
       return observable.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }
}
