package com.nd.module_im.common.fragment;

import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.trello.rxlifecycle.FragmentLifecycleProvider;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The base of the IM module's fragments: finds views in its own view, and ends the streams bound to it when its view
 * goes.
 */
public class BaseIMFragment extends CommonBaseFragment implements FragmentLifecycleProvider {
    private final PublishSubject<Void> mViewDestroyed = PublishSubject.create();

    protected View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public FragmentLifecycleProvider getFragmentLifecycleProvider() {
        return this;
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(mViewDestroyed);
            }
        };
    }

    @Override
    public void onDestroyView() {
        mViewDestroyed.onNext(null);
        super.onDestroyView();
    }
}
