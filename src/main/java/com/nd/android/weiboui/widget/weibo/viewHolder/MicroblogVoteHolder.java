/*
 * Shows a microblog's vote card inside the item's llExtension container and opens the voting
 * screen when the card is tapped. Each update picks the vote source, lets VoteManager build or
 * refresh the card, and re-attaches it with side and top margins.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

public class MicroblogVoteHolder {
    /** 投票 */
    private View mVoteView;

    private Context mContext;
    private ViewGroup mllExtension;
    private MicroblogInfoExt mMicroblogInfo;
    private ViewConfig mViewConfig;

    /**
     * Opens voting only for microblogs with no post param and a non-empty vote id, and only when
     * the context is itself an Activity; otherwise the tap does nothing.
     */
    private View.OnClickListener mToVoteDetail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mMicroblogInfo.getPostParam() == null && !TextUtils.isEmpty(mMicroblogInfo.getVoteId())) {
                if (mContext instanceof Activity) {
                    VoteManager.getInstance().openDoVote((Activity) mContext, mMicroblogInfo.getVoteId());
                }
            }
        }
    };

    public MicroblogVoteHolder(Context context, View anchorView) {
        mContext = context;
        mllExtension = (ViewGroup) anchorView.findViewById(R.id.llExtension);
    }

    public void update(MicroblogInfoExt microblogInfo, ViewConfig viewConfig) {
        mMicroblogInfo = microblogInfo;
        String voteJsonStr = null;
        Object voteInfo = null;
        boolean isLocal = UiBusinessHelper.checkIsLocalMicroblog(mMicroblogInfo);
        if (isLocal) {
            // Locally published microblogs carry their vote only as JSON in the post param; other
            // microblogs pass both the vote object and its JSON.
            voteJsonStr = mMicroblogInfo.getPostParam().getVoteInfo();
        } else {
            voteInfo = mMicroblogInfo.getVoteInfo();
            voteJsonStr = mMicroblogInfo.getVoteJsonStr();
        }

        // The previous card is passed in for reuse; a null result leaves the container unchanged.
        mVoteView = VoteManager.getInstance().updateVoteView(mContext, voteInfo, voteJsonStr, mVoteView, mToVoteDetail, false, null);
        if (mVoteView != null) {
            // Detaching first keeps a reused card from being added to the same container twice. It
            // is then re-added at the end, with margins on the left, top and right and none at the
            // bottom.
            mllExtension.removeView(mVoteView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp8 = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
            lp.setMargins(dp8, dp8, dp8, 0);
            mllExtension.addView(mVoteView, lp);
        }
    }
}
