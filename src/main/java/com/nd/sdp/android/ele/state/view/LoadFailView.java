/*
 * State view for the LOAD_FAIL state that can call a RetryListener on click. setListener puts the
 * click handler on the retry button when the view contains one, otherwise on the whole view.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class LoadFailView extends BaseStateView {

    protected RetryListener mListener;

    public LoadFailView(View view) {
        super(view);
    }

    public LoadFailView(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public LoadFailView(Context context, int layoutResId, ViewGroup parent) {
        super(context, layoutResId, parent);
    }

    @Override
    public STATE getState() {
        return STATE.LOAD_FAIL;
    }

    /**
     * A null listener adds no handler and leaves earlier handlers in place; since they read
     * mListener at click time, they then do nothing.
     */
    public void setListener(RetryListener listener) {
        mListener = listener;
        if (mListener != null) {
            View btnRetry = getView().findViewById(R.id.btn_load_fail_retry);
            if (btnRetry != null) {
                btnRetry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRetry();
                        }
                    }
                });
            } else {
                getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.onRetry();
                        }
                    }
                });
            }
        }
    }
}
