/*
 * Base fragment that builds its view through three subclass hooks and runs lazyLoad at most once
 * per instance. The load happens the first time the fragment is both visible and resumed, or when
 * it is already visible as its view is created. Visibility arrives from two paths, onHiddenChanged
 * for show/hide and setUserVisibleHint for pager use, and both lead into onVisible or onInVisible.
 * Event subscriptions made through regiestEvent use this instance as owner and are released in
 * onDestroy.
 */
package com.nd.brametra.common.sdk.mvp.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.nd.brametra.common.sdk.rxbus.Events;
import com.nd.brametra.common.sdk.rxbus.RxBus;
import com.nd.smartcan.appfactory.component.ApfFragmentBase;

import rx.functions.Action1;

public abstract class BaseFragment extends ApfFragmentBase {

    protected Activity mContext;
    protected View rootView;
    /**
     * Cleared after the first lazyLoad so later visibility changes do not load again.
     */
    protected boolean mIsFirstVisible = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the RxBus subscriptions created with this fragment as owner in regiestEvent.
        RxBus.getInstance().unSubscribe(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        rootView = view;

        initView(view);

        // A visible hint set before the view existed found isResumed false in onVisible, so the
        // first load is retried here.
        boolean isVisible = !isHidden() && getUserVisibleHint();

        if (isVisible && mIsFirstVisible) {
            lazyLoad();
            mIsFirstVisible = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInVisible();
        }
    }

    protected void onVisible() {
        // isResumed keeps a hint that arrives before the view is created from loading early.
        if (mIsFirstVisible && isResumed()) {
            lazyLoad();
            mIsFirstVisible = false;
        }
    }

    protected void onInVisible() {
    }

    protected void lazyLoad() {
    }

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();

    private void initView(View view) {
        // processLogic and setListener can rely on the views bound here, so this order must hold.
        bindViews(view);
        processLogic();
        setListener();
    }

    public void regiestEvent(int eventId, Action1<Events<?>> action){
        RxBus.init().setEvent(eventId).onNext(action).create(this);
    }

    public void send(int eventId, Object data){
        RxBus.getInstance().send(eventId, data);
    }
}
