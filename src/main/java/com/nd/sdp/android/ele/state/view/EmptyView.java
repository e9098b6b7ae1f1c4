/*
 * State view that reports the EMPTY state; its constructors pass either a ready view or a layout
 * to inflate straight to BaseStateView, which does showing and hiding.
 */
package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class EmptyView extends BaseStateView {
    public EmptyView(View view) {
        super(view);
    }

    public EmptyView(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public EmptyView(Context context, int layoutResId, ViewGroup parent) {
        super(context, layoutResId, parent);
    }

    @Override
    public STATE getState() {
        return STATE.EMPTY;
    }
}
