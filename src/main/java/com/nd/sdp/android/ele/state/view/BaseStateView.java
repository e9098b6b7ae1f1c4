/*
 * Base for state views: holds one view, given directly or inflated from a layout, and shows it as
 * VISIBLE or hides it as GONE.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseStateView implements StateView {

    private View mView;

    public BaseStateView(View view) {
        this.mView = view;
    }

    public BaseStateView(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseStateView(Context context, int layoutResId, ViewGroup parent) {
        // Inflation does not attach to parent, which only supplies layout params, so the caller
        // must add the view itself.
        mView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }

    @Override
    public void show() {
        mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        mView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return mView;
    }
}
