/*
 * A forwarded-microblog view that also shows a link preview. After the parent builds its views, a
 * link view is attached to the forward area, and it is refreshed with the root microblog each time
 * the content is updated.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 带有链接的转发微博
 * 
 */
public class ForwardLinkMicroblogView extends ForwardMicroblogView {

    private static final String TAG = ForwardLinkMicroblogView.class.getSimpleName();

	private MicroblogLinkView	mMicroblogLinkView;

    public ForwardLinkMicroblogView(Context ctx, ViewConfig viewConfig){
		super(ctx, viewConfig);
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
