package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * The exam player's dialog base: the dialog's layout,
 * afterCreate once it is ready, its views, its messages as toasts, onReadyResume on each resume after that, and the events that its methods receive
 * (@ReceiveEvents) while it is shown.
 */
public abstract class BaseCoreDialogFragment extends BaseEleDialogFragment {

    private boolean mReady;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this);
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        super.callback(savedInstanceState);
        mReady = true;
        if (isResumed()) {
            onReadyResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mReady) {
            onReadyResume();
        }
    }

    /** Called on each resume once the dialog has been created (afterCreate has run). */
    protected void onReadyResume() {
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }
}
