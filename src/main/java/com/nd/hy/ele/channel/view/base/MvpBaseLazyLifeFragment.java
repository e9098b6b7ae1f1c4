package com.nd.hy.ele.channel.view.base;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * A channel page that loads its data once, when it is first both resumed and shown to the user (a page of a pager
 * waits until its tab is chosen); its event methods (@ReceiveEvents) get the bus's events while it lives. Its
 * @Restore fields take its page's launch parameters (the activity's extras), which its arguments override.
 */
public abstract class MvpBaseLazyLifeFragment<V, P extends BaseViewPresenter<V>> extends MvpBaseFragment<V, P> {
    private boolean mDataLoaded;

    protected abstract void lazyLoadData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getActivity() != null && getActivity().getIntent().getExtras() != null) {
            Bundle bundle = new Bundle(getActivity().getIntent().getExtras());
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
            RestoreUtil.loadState(bundle, this);
        }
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
