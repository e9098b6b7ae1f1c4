/*
 * Standalone image attachment cell inflated from a layout with a content image, GIF badge, delete
 * button, secret checkbox and secret cover. Each `setAttachInfo` call does the following: it sizes
 * and scales the image from the config, shows the delete button only in edit mode, loads the
 * preview URL, and builds a fresh `MultiMediaViewHanlder` for the secret state. Clicks on the cell
 * go to the action listener as item clicks, with a local fallback; clicks on the delete button
 * request deletion. The secret checkbox state is exposed through `secrectLock`.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 条目显示图片
 */
public class AttachImageView extends RelativeLayout implements AttachViewFactory.AttachView,
		AttachViewFactory.OnSecretActionListener, View.OnClickListener {
	protected final static String TAG = "AttachImageView";

	protected SecretCoverView mViewSecretCover;
	protected ImageView mIvContent;
	protected ImageView mIvFlag;
	protected ImageButton mIbDelete;
	protected CheckBox mCbsecret;

	/**
	 * Sibling attachments, passed on to the multimedia handler.
	 */
	protected List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList;
	protected com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	/**
	 * Top margin in pixels, applied only when the config allows dragging.
	 */
	protected int mSpacing;
	protected MicroblogVisibility microblogVisibility;
	protected MicroblogInfoExt mMicroblogInfo;
	protected AttachViewFactory.onAttachActionListener mAttachActionListener;

	protected MultiMediaViewHanlder multiMediaViewHanlder;

	public AttachImageView(Context context) {
		// Every constructor funnels into the three-argument one, so `init` runs exactly once.
		this(context, null);
	}

	public AttachImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressWarnings("deprecation")
	protected void init(Context context) {
		// The layout is inflated into this view, so the child lookups below search this same tree.
		View view = inflate(getContext(), R.layout.weibo_view_attch_image, this);
		mViewSecretCover = (SecretCoverView) view
				.findViewById(R.id.view_coverage);
		mIvContent = (ImageView) view.findViewById(R.id.ivContent);
		mIvFlag = (ImageView) view.findViewById(R.id.ivFlag);
		mIbDelete = (ImageButton) view.findViewById(R.id.ibDelete);
		mCbsecret = (CheckBox) findViewById(R.id.iv_secret);
		// The checkbox's click also reaches `onClick`, but its id matches neither branch there, so
		// it triggers no action.
		mCbsecret.setOnClickListener(this);

		// This cell has no id, and `onClick` relies on that id (-1, `View.NO_ID`) to recognise an
		// item click.
		setOnClickListener(this);
		mIbDelete.setOnClickListener(this);
		mSpacing = context.getResources().getDimensionPixelOffset(
				R.dimen.weibo_margin_xsmall);

	}

	@Override
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		mMicroblogInfo = microblogInfo;
	}

	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo info, AttachViewFactory.AttachViewConfig config,
			List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList) {
		// A null attachment or config aborts before any field changes.
		if (info == null || config == null) {
			return;
		}
		this.attachInfoList = attachInfoList;
		mAttachInfo = info;
		mAttachViewConfig = config;

		String url = PhotoViewUtil.getImgPreviewUrl(mAttachInfo, mAttachViewConfig);
		mIbDelete
				.setVisibility(mAttachViewConfig.isEditMode ? View.VISIBLE : View.GONE);
		mIvContent.setTag(url);
		if (mAttachViewConfig.width > 0) {
			mIvContent.getLayoutParams().width = mAttachViewConfig.width;
		}
		if (mAttachViewConfig.height > 0) {
			mIvContent.getLayoutParams().height = mAttachViewConfig.height;
		}
		if (mAttachViewConfig.scaleType != null) {
			mIvContent.setScaleType(mAttachViewConfig.scaleType);
		} else {
			mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		// A draggable cell spans its parent's width and gets an `mSpacing` top margin.
		if (mAttachViewConfig.ifCouldDrag) {
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, mSpacing, 0, 0);
			setLayoutParams(layoutParams);
		}
		// These params replace the content image's old ones, discarding any config width or height
		// set above.
		if (mAttachViewConfig.isMultiPicTemplate) {
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			mIvContent.setLayoutParams(layoutParams);
		}

		if (ImageUtils.isGifForWeibo(mAttachInfo.imageExt, mAttachInfo.getUri())) {
			mIvFlag.setVisibility(View.VISIBLE);
		} else {
			mIvFlag.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(url, mIvContent,
                GlobalSetting.getWeiboCacheOpt());

		microblogVisibility = mAttachInfo.getMicroblogVisibility();
		
		
		// A new handler replaces the previous one on every bind; the blog info is included only if
		// `setMicroblogInfo` was called before this.
		multiMediaViewHanlder = new MultiMediaViewHanlder(mViewSecretCover,
				mCbsecret, mIvContent, microblogVisibility, mMicroblogInfo, mAttachInfo,
				getContext(), attachInfoList);
		multiMediaViewHanlder.handleMultiMediaAttachViewSecret();


	}

	@Override
	public void onClick(View v) {
		// Without a listener, every click is ignored, including the delete button.
		if (mAttachActionListener == null) {
			return;
		}
		int id = v.getId();
		// An item click first goes to the listener; the local `onAttachItemClick` runs only when
		// the listener returns false.
		if (id == -1) {
			if (!mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
				onAttachItemClick();
			}

		} else if (id == R.id.ibDelete) {
			mAttachActionListener.onAttachDelete(mAttachInfo);
		}
	}

	@Override
	public void onAttachItemClick() {
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
		mAttachActionListener = listener;
	}

	public com.nd.android.weiboui.bean.AttachInfo getAttachInfo() {
		return mAttachInfo;
	}

	/**
	 * Replaces the attachment without redrawing anything.
	 */
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attach) {
		mAttachInfo = attach;
	}

	@Override
	public boolean secrectLock() {
		// True when the secret checkbox is checked.
		return mCbsecret.isChecked();
	}

	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener) {
		mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
		mCbsecret.setOnCheckedChangeListener(listener);
	}

}
