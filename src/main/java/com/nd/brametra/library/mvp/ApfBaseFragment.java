package com.nd.brametra.library.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nd.brametra.common.sdk.rxbus.CloudRxBus;
import com.nd.brametra.library.rxbus.Events;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The library's fragment page: its view (rootView) is the one loadViewLayout gives, else its layout; then it finds
 * its views, does its work and sets its listeners. Each time it comes into sight (resumed, shown, or made the visible
 * page of a pager) onVisible runs; mIsFirstVisible holds until the first time has run.
 */
public abstract class ApfBaseFragment extends Fragment {

    protected Activity mContext;
    protected View rootView;
    protected boolean mIsFirstVisible = true;
    private final CompositeSubscription mEvents = new CompositeSubscription();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadViewLayout(inflater, container);
        if (view == null && onProvideLayoutResId() != 0) {
            view = inflater.inflate(onProvideLayoutResId(), container, false);
        }
        rootView = view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        processLogic();
        setListener();
    }

    /** Listens, while the page lives, to the bus's events of the code. */
    protected void regiestEvent(final int code, Action1<Events<?>> action) {
        mEvents.add(CloudRxBus.getInstance().toObservable()
                .filter(e -> e.code == code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, Throwable::printStackTrace));
    }

    @Override
    public void onDestroy() {
        mEvents.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        onVisible();
        mIsFirstVisible = false;
    }

    /** The page came into sight. */
    protected void onVisible() {
    }

    public int onProvideLayoutResId() {
        return 0;
    }

    protected abstract View loadViewLayout(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindViews(View view);

    protected abstract void processLogic();

    protected abstract void setListener();
}
