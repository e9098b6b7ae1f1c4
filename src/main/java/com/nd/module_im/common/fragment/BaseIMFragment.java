package com.nd.module_im.common.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.trello.rxlifecycle.FragmentEvent;
import com.trello.rxlifecycle.FragmentLifecycleProvider;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The base of the IM module's fragments: finds views in its own view, and ends the streams bound to it when its view
 * goes.
 */
public class BaseIMFragment extends CommonBaseFragment implements FragmentLifecycleProvider {
    private final BehaviorSubject<FragmentEvent> mLifecycle = BehaviorSubject.create();

    protected View findViewById(int id) {
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    public FragmentLifecycleProvider getFragmentLifecycleProvider() {
        return this;
    }

    @Override
    public Observable<FragmentEvent> lifecycle() {
        return mLifecycle.asObservable();
    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycle, event);
    }

    @Override
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindFragment(mLifecycle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLifecycle.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onDestroyView() {
        mLifecycle.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }
}
