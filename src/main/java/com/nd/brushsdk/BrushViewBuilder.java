/*
 * Collects BrushView settings through chained setters. builder then creates the view with the
 * given magnifications, an empty uuid and no life callback, and registers the net channel if one
 * was set.
 */
package com.nd.brushsdk;

import android.content.Context;

/**
 * 创建笔芯
 */
public class BrushViewBuilder {
    private Context mContext;
    private int mBusiness;
    private boolean mSyncFlag;

    private BrushEventListener mEventLister;
    private IBrushStateCallback mStateCallback;
    private IBrushErrorCallback mErrorCallback;

    private JniBrush.INetChannel mNetChannel;


    public BrushViewBuilder setContext(Context context) {
        this.mContext = context;
        return this;
    }

    public BrushViewBuilder setSyncFlag(boolean flag) {
        this.mSyncFlag = flag;
        return this;
    }

    public BrushViewBuilder setBusiness(int business) {
        this.mBusiness = business;
        return this;
    }

    // 仅保存，构建时未使用
    public BrushViewBuilder setErrorCallback(IBrushErrorCallback errorCallback) {
        this.mErrorCallback = errorCallback;
        return this;
    }

    // 仅保存，构建时未使用
    public BrushViewBuilder setStateCallback(IBrushStateCallback stateCallback) {
        this.mStateCallback = stateCallback;
        return this;
    }

    // 底层事件回调
    public BrushViewBuilder setEventListener(BrushEventListener eventLister) {
        this.mEventLister = eventLister;
        return this;
    }

    // 网络数据同步用
    public BrushViewBuilder setNetChannel(JniBrush.INetChannel channel) {
        this.mNetChannel = channel;
        return this;
    }

    /**
     * mContext must be set beforehand. The channel is registered after the view exists, through a
     * static JniBrush call that takes no view handle.
     */
    public BrushView builder(float widthMagnification, float heightMagnification) {
        BrushView brushView = new BrushView(mContext, mBusiness,
                mSyncFlag, widthMagnification, heightMagnification,
                mEventLister, null);
        if (mNetChannel != null) {
            JniBrush.registerNetChannel(mNetChannel);
        }
        return brushView;
    }

}
