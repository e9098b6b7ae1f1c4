/*
 * Reuses the forward-style view to show a praise interaction. The header shows the praising user
 * and the time from mMicroblogInterActionExt. The text line is fixed to a praise string. The
 * forwarded area shows the praised microblog, or a lost-message string when there is none.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

/**
 * 赞另一种类型
 */
public class PraiseMicroblogView extends ForwardMicroblogView implements MicroblogViewFactory.PraiseMicroblogViewProxy{
	private static final String TAG = PraiseMicroblogView.class.getSimpleName();
	protected MicroblogInterActionExt mMicroblogInterActionExt;

	public PraiseMicroblogView(Context context, ViewConfig config) {
		super(context, config);
	}

    @Override
    public void setRooMicroblog(MicroblogInfoExt rooMicroblog) {
    	// The argument is ignored. The root microblog always comes from the interaction, so
    	// mMicroblogInterActionExt must be set before this call.
    	mRootMicroblogInfo = mMicroblogInterActionExt.getMicroblogInfoExt();
    }

	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		// The base update has run first; when the praised microblog is absent, its text is
		// replaced with the lost-message string.
		if (mRootMicroblogInfo == null) {
			mTvForwardContent.setText(R.string.weibo_has_lost);
		}
	}

	@Override
	protected final void updateTextContent() {
		mMicroblogTextContentView.mTvContent.setText(R.string.weibo_praise_your_weibo);
	}

	@Override
	protected final void updateHeaderView() {
		// The header binds to the interaction rather than the microblog, so the praising user and
		// the praise time are shown. The source label is hidden.
		mUserHeaderView.mUserContainerViewManager.bindMicroblogInfo(getContext(), mMicroblogInterActionExt, mViewConfig
				, mUserHeaderView.mExtendContainer);
		mUserHeaderView.mTvPostTime.setText(WeiboUtil.format2HumanTime(mContext, mMicroblogInterActionExt.getLTimestamp()));
		mUserHeaderView.mTvPostFrom.setVisibility(View.GONE);
	}
}
