package com.nd.hy.ele.channel.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * A channel page that loads its data once, when it is first both resumed and shown to the user (a page of a pager
 * waits until its tab is chosen); its event methods (@ReceiveEvents) get the bus's events while it lives.
 */
public abstract class MvpBaseLazyLifeFragment<V, P extends BaseViewPresenter<V>> extends MvpBaseFragment<V, P> {
    private boolean mDataLoaded;

    protected abstract void lazyLoadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadWhenShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadWhenShown();
    }

    private void loadWhenShown() {
        if (!mDataLoaded && isResumed() && getUserVisibleHint()) {
            mDataLoaded = true;
            lazyLoadData();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }
}
