/*
 * Shows a praise item with both media and a vote. The inherited media holder updates first through
 * super, then this class adds a vote holder in the same forward area and refreshes it with the
 * root microblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 有投票有图片的赞类型
 */
public final class PraiseWholeMicroblogView extends PraiseMultiMediaMicroblogView {
    private static final String TAG = PraiseWholeMicroblogView.class.getSimpleName();
    private MicroblogVoteHolder mVoteHolder;


    public PraiseWholeMicroblogView(Context context, ViewConfig config) {
        super(context, config);
    }

    @Override
    protected void _initView() {
        super._initView();

        mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
    }


    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        mVoteHolder.update(mRootMicroblogInfo, mViewConfig);
    }
}
