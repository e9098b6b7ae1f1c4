/*
 * Extends the multimedia microblog view with the same vote section as VoteMicroblogView. A
 * MicroblogVoteHolder sits on the dynamic root and is refreshed after the multimedia content on
 * each update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

public final class WholeMicroblogView extends MultiMediaMicroblogView {
    private MicroblogVoteHolder mVoteHolder;

    public WholeMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();

        mVoteHolder = new MicroblogVoteHolder(mContext, getDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();

        mVoteHolder.update(mMicroblogInfo, mViewConfig);
    }

}
