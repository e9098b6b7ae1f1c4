/*
 * Shows a praise item whose praised microblog has a vote. It adds a MicroblogVoteHolder to the
 * forward area after base init and refreshes it with the root microblog and view config on each
 * content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

//支持投票的赞类型
public final class PraiseVoteMicroblogView extends PraiseMicroblogView {
    private static final String TAG = PraiseVoteMicroblogView.class.getSimpleName();
    private MicroblogVoteHolder mVoteHolder;

    public PraiseVoteMicroblogView(Context context, ViewConfig config) {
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
