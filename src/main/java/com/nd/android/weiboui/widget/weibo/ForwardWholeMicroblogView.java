/*
 * Shows a forwarded post with both media and a vote. The vote holder is added to the same forward
 * dynamic root that the parent class already gave to its media holder.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 转发 带图片投票区域布局
 */
public final class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView {

    private static final String TAG = ForwardWholeMicroblogView.class.getSimpleName();

    // 转发带投票区域布局
    private MicroblogVoteHolder mVoteHolder;

    public ForwardWholeMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        // Created after super._initView, so the media holder is bound to the root first and the
        // vote holder second.
        mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        // Runs after the media update in the parent class, with the same root post.
        mVoteHolder.update(mRootMicroblogInfo, mViewConfig);
    }
}
