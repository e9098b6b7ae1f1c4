/*
 * Base for objects that own a view. The constructor stores the context and the view, then runs
 * AppBinder.build on this instance. Java runs this before any subclass constructor body or field
 * initializer.
 */
package com.nd.sdp.spanner.core.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.sdp.spanner.core.AppBinder;

/**
 * 持有视图的基类<br>
 * 构建时通过{@link AppBinder#build(Object, View)}完成视图绑定
 */
public abstract class RunHolder {

    private final Context mContext;
    private final View mHoldView;

    public RunHolder(Context context, int layoutId) {
        // Inflating with a null parent means the layout root's XML layout params are not applied.
        this(context, LayoutInflater.from(context).inflate(layoutId, null));
    }

    public RunHolder(Context context, View itemView) {
        mContext = context;
        mHoldView = itemView;

        AppBinder.build(this, mHoldView);
    }

    public View getHoldView() {
        return mHoldView;
    }

    public Context getContext() {
        return mContext;
    }

}
