/*
 * Microblog item view that adds a multimedia block, handled by MicroblogMultiMediaHolder, under
 * the base content. The holder is created on the dynamic root when the view initializes, and
 * refreshed after the base class updates its content. For secret microblogs, every image and
 * audio/video attachment is tagged with the visibility taken from SecretUnlockManager before the
 * lists go to the holder.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;

import java.util.List;

/** 包含多媒体列表的微博View */
public class MultiMediaMicroblogView extends MicroblogView {

	private static final String TAG = MultiMediaMicroblogView.class.getSimpleName();
	
	/** 多媒体数据 */
	protected MicroblogMultiMediaHolder mImageHolder;

	public MultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
		super(context, viewConfig);
	}

	@Override
	protected void _initView() {
		// The holder is given the dynamic root and the detail-page flag, which it needs to pick a
		// layout.
		mImageHolder = new MicroblogMultiMediaHolder(mContext, getDynamicRoot(), mIsInMicroblogDetail);
	}

	@Override
	protected void updateContentViewStub() {
		super.updateContentViewStub();

		// Runs after the base update, so the holder works from the microblog already bound by the
		// superclass.
		mImageHolder.updateView(mMicroblogInfo);
	}

	/**
	 * 隐私微博初始化数据
	 */
	public void initSecretViewMultiMedia(List<AttachInfo> imgList, List<AttachInfo> avList) {
		// Looked up once and shared by every attachment in both lists.
		MicroblogVisibility mv = SecretUnlockManager.getMicroblogVisibility(mMicroblogInfo);
		if (imgList != null) {
			for(AttachInfo ai: imgList) {
				ai.setMicroblogVisibility(mv);
			}
		}

		if (avList != null) {
			for(AttachInfo ai: avList) {
				ai.setMicroblogVisibility(mv);
			}
		}
		// Null lists are passed on as they are; only non-null ones were tagged.
		mImageHolder.initSecretViewMultiMedia(imgList, avList);
	}
	
	@Override
	protected void updateInitSecretView() {
		super.updateInitSecretView();
		// Rebuilds both attachment lists from the current microblog on each secret-view update.
		initSecretViewMultiMedia(AttachInfo.generateAttchInfoList(mMicroblogInfo),
				AttachInfo.generateAVattchInfoList(mMicroblogInfo));
	}

}
