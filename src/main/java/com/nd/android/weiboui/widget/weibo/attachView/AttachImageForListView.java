/*
 * List variant of the base image cell that adds a secret cover over the content image. The cover
 * spans the image's top to bottom edge, starts hidden, and is handed to the multimedia handler. A
 * clip path given to this view is applied to both the cover and the base view.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.weibo.SecretCoverView;

public class AttachImageForListView extends AttachImageBaseView{
	

	protected SecretCoverView mViewSecretCover;
	
	public AttachImageForListView(Context context) {
		super(context);
	}

	public AttachImageForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AttachImageForListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void addAddationChildView() {
		// The base badge is added first, so the cover, added later, draws above both image and
		// badge.
		super.addAddationChildView();
		
		mViewSecretCover = new SecretCoverView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, mIvContent.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_TOP, mIvContent.getId());
		mViewSecretCover.setLayoutParams(layoutParams);

		mViewSecretCover.setVisibility(View.GONE);
		addView(mViewSecretCover);
	}
	@Override
	protected MultiMediaViewHanlder getMultiMediaViewHandler() {
	
		
		// The base class caches this handler, so the values captured here come from the first bind
		// only.
		return new MultiMediaViewHanlder(mViewSecretCover,mIvContent, mMicroblogVisibility, mMicroblogInfo, mAttachInfo, mContext);
	}
	
	@Override
	public void setPath(Path path){
		// The cover gets the same path as the content so their outlines match.
		mViewSecretCover.setPath(path);
		super.setPath(path);
	}
	

}
