/*
 * Shows a praise item with a link preview for the praised microblog. After the base views are
 * built, it adds a MicroblogLinkView in the forward area and refreshes it with the root microblog
 * each time the content stub updates.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

public class PraiseLinkMicroblogView extends PraiseMicroblogView {
	private static final String TAG = PraiseLinkMicroblogView.class.getSimpleName();

	private MicroblogLinkView mMicroblogLinkView;

	public PraiseLinkMicroblogView(Context context, ViewConfig config) {
		super(context, config);
	}

	@Override
	protected void _initView() {
		super._initView();
		mMicroblogLinkView = new MicroblogLinkView(mContext, (ViewGroup) getForwardDynamicRoot());
	}

	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();
		mMicroblogLinkView.updateView(mRootMicroblogInfo);
	}
}
