/*
 * Adds a vote area to a forwarded post. A MicroblogVoteHolder is bound to the forward dynamic root
 * during init. It is updated with the root post and view config after the base class has resolved
 * the root post and filled its text.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * 转发，动态----投票区域
 */
public final class ForwardVoteMicroblogView extends ForwardMicroblogView {

    private static final String TAG = "ForwardVote";

    private MicroblogVoteHolder mVoteHolder;

    public ForwardVoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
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
