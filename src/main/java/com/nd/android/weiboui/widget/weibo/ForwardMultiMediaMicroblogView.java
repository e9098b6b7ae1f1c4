/*
 * Adds a media area to a forwarded post. After the base init, a MicroblogMultiMediaHolder is bound
 * to the lazily inflated forward dynamic root. Each content update passes the root post to it,
 * after the base class has resolved that root.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;

/**
 * 转发 带图片区域布局
 */
public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView {

    private static final String TAG = ForwardMultiMediaMicroblogView.class.getSimpleName();

    // 带照片处理holder
    protected MicroblogMultiMediaHolder mImageHolder;

    public ForwardMultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        // The holder also receives whether the view is inside the detail page.
        this.mImageHolder = new MicroblogMultiMediaHolder(mContext, getForwardDynamicRoot(),mIsInMicroblogDetail);
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        mImageHolder.updateView(mRootMicroblogInfo);
    }
}
