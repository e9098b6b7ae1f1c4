package com.nd.hy.ele.common.widget.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.callback.OnDialogDismissListener;

/**
 * Base of the common widget dialogs: inflates getLayoutId() into mRootView, fades in and tells a dismiss listener.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    private OnDialogDismissListener mDismissListener;

    protected abstract int getLayoutId();

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    protected int getAnimStyle() {
        return R.style.ElecwDlgAnimFade;
    }

    public void setDismissListener(OnDialogDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }
}
