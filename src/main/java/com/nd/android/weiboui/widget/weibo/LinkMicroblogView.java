/*
 * Shows a shared-link post. The base layout is extended by a MicroblogLinkView on the dynamic
 * root, which is refreshed from the current post on each content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 分享内容的布局
 */
public class LinkMicroblogView extends MicroblogView {
    private static final String TAG = LinkMicroblogView.class.getSimpleName();
    private MicroblogLinkView mMicroblogLinkView;

    public LinkMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();
        // The link view adds itself to the container inside its constructor, so no addView call is
        // needed here.
        mMicroblogLinkView = new MicroblogLinkView(mContext, (ViewGroup) getDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        mMicroblogLinkView.updateView(mMicroblogInfo);
    }

}
