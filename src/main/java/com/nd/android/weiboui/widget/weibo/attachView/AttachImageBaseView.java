/*
 * Abstract image attachment cell that adds a GIF badge over the content image and binds an
 * attachment to it. The badge sits at the image's bottom-right corner and stays hidden until a
 * bind detects a GIF. `setAttachInfo` runs in a fixed order: it sizes and scales the image from
 * the config, shows or hides the badge, calls the `updateChildView` hook, then starts the image
 * load. Last, it passes visibility data to a `MultiMediaViewHanlder` that a subclass creates once
 * and that is reused on each later bind.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import utils.LanguageUtils;

/**
 * 条目显示图片
 */
public abstract class AttachImageBaseView extends AttachView implements
		AttachViewFactory.AttachView, AttachViewFactory.OnSecretActionListener, View.OnClickListener {



	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	protected ImageView mIvFlag;
	protected MicroblogVisibility mMicroblogVisibility;
	
	protected MultiMediaViewHanlder mMultiMediaViewHanlder;
	
	public AttachImageBaseView(Context context) {
		super(context);
	}

	public AttachImageBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachImageBaseView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}


	@Override
	protected void addAddationChildView() {
		// The subclass container is added before the badge, so the badge is the later child and
		// draws on top of it.
		addVsContainer();
		mIvFlag = new ImageView(getContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams
				.addRule(RelativeLayout.ALIGN_BOTTOM, mIvContent.getId());
		layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, mIvContent.getId());
		// 阿拉伯语下按结束边对齐
		if (LanguageUtils.isArabic()){
			layoutParams.addRule(RelativeLayout.ALIGN_END, mIvContent.getId());
		}
		mIvFlag.setLayoutParams(layoutParams);
		mIvFlag.setImageResource(R.drawable.weibo_gif_sign);
		// Starts hidden; `setAttachInfo` turns it on only for GIF attachments.
		mIvFlag.setVisibility(View.GONE);
		addView(mIvFlag);
	}
	
	protected void addVsContainer(){
		
	}
	
	protected void updateChildView(){
		
	}
	
	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo info, AttachViewFactory.AttachViewConfig config,
			List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList) {
		// A null attachment or config skips the whole bind, so the view keeps whatever it showed
		// before.
		if (info == null || config == null) {
			return;
		}
		mAttachInfo = info;
		mAttachViewConfig = config;

		String url = PhotoViewUtil.getImgPreviewUrl(mAttachInfo, mAttachViewConfig);
		mIvContent.setTag(url);
		// A width or height of zero or less leaves that dimension as the layout defined it.
		if (mAttachViewConfig.width > 0) {
			mIvContent.getLayoutParams().width = mAttachViewConfig.width;
		}
		if (mAttachViewConfig.height > 0) {
			mIvContent.getLayoutParams().height = mAttachViewConfig.height;
		}
		// FIT_CENTER is the fallback when the config gives no scale type.
		if (mAttachViewConfig.scaleType != null) {
			mIvContent.setScaleType(mAttachViewConfig.scaleType);
		} else {
			mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
       
		if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri())) {
			mIvFlag.setVisibility(View.VISIBLE);
		} else {
			mIvFlag.setVisibility(View.GONE);
		}
		// A draggable cell spans its parent's width and gets an `mSpacing` top margin.
		if (mAttachViewConfig.ifCouldDrag) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, mSpacing, 0, 0);
			setLayoutParams(layoutParams);
		}
		// New params replace the content image's old ones, so any config width or height set above
		// is discarded and the image fills this view.
		if (mAttachViewConfig.isMultiPicTemplate) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mIvContent.setLayoutParams(layoutParams);
		}

		// Subclass hook; it runs after layout setup and before the image load starts.
		updateChildView();
		
		ImageLoader.getInstance().displayImage(url, mIvContent,
				GlobalSetting.getWeiboCacheOpt());
		
		mMicroblogVisibility = mAttachInfo.getMicroblogVisibility();

		// The handler is created once and cached, so the factory sees the visibility just read
		// above; later binds only refresh its parameters through `setParam`.
		if (mMultiMediaViewHanlder == null) {
			mMultiMediaViewHanlder = getMultiMediaViewHandler();
		} 
		mMultiMediaViewHanlder.setParam(mMicroblogVisibility, mMicroblogInfo, mAttachInfo, attachInfoList);
		mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();
	}
	
	/**
	 * Called only from `setAttachInfo`, at most once per instance because the result is cached.
	 */
	protected abstract MultiMediaViewHanlder getMultiMediaViewHandler();
	

}
