/*
 * Shows a praise item whose praised microblog has media. It adds a MicroblogMultiMediaHolder to
 * the forward area after base init and refreshes it with the root microblog on each content
 * update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;

/**
 * 支持图片的点赞动态展示
 */
public class PraiseMultiMediaMicroblogView extends PraiseMicroblogView {

	private static final String TAG = PraiseMultiMediaMicroblogView.class.getSimpleName();

	protected MicroblogMultiMediaHolder mImageHolder;

	public PraiseMultiMediaMicroblogView(Context context, ViewConfig config) {
		super(context, config);
	}

	@Override
	protected void _initView() {
		super._initView();
		mImageHolder = new MicroblogMultiMediaHolder(mContext, getForwardDynamicRoot()
				, mIsInMicroblogDetail);
	}

	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		mImageHolder.updateView(mRootMicroblogInfo);
	}
}
