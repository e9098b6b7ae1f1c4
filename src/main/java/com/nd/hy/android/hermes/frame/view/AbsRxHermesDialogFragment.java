package com.nd.hy.android.hermes.frame.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import rx.Observable;

/**
 * The hermes frame's dialog fragment: its page delegate (generatePageDelegate) restores its state and calls
 * afterCreate once the page may be created; createView gives its view (kept in mRootView by the subclasses), and
 * getAnimStyle its window animation (0 for none).
 */
public abstract class AbsRxHermesDialogFragment extends DialogFragment implements ICallback<Bundle> {
    protected View mRootView;
    protected RxPageDelegate mPageDelegate;

    protected abstract RxPageDelegate generatePageDelegate();

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    protected abstract void afterCreate(Bundle savedInstanceState);

    /** The window animation style of the dialog, 0 for none. */
    protected abstract int getAnimStyle();

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null && getAnimStyle() != 0) {
            dialog.getWindow().setWindowAnimations(getAnimStyle());
        }
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mPageDelegate.onStop();
        super.onStop();
    }

    /** The observable bound to this page's life: nothing more is delivered once the view is gone. */
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return observable.compose(mPageDelegate.<T>getTransformer());
    }
}
