/*
 * Microblog view that adds a vote section: after the base layout is built, a MicroblogVoteHolder
 * is attached to the dynamic root.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

public final class VoteMicroblogView extends MicroblogView {
    private static final String TAG = VoteMicroblogView.class.getSimpleName();

    private MicroblogVoteHolder mVoteHolder;

    public VoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();

        mVoteHolder = new MicroblogVoteHolder(mContext, getDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        // The base content is refreshed first, then the vote holder gets the same item and config.
        super.updateContentViewStub();

        mVoteHolder.update(mMicroblogInfo, mViewConfig);
    }

}
