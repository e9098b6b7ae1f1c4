/*
 * Static factories for child views shared by the attachment views. Each call returns a new view
 * that is already hidden (GONE) and has RelativeLayout params, so it is meant to be added to a
 * RelativeLayout parent and made visible later.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.widget.NdLoading;

/**
 * mattachview中各种控件的集中生成器
 */
public class AttachViewCellGenerateManager
{
	/**
	 * 生成覆盖控件
	 */
	public static SecretCoverView generateScv(Context context)
	{
		// Fills the whole parent so it can cover the thumbnail once it is made visible.
		SecretCoverView scv = new SecretCoverView(context);
		scv.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		scv.setVisibility(View.GONE);
		return scv;
	}
	
	public static NdLoading generateNdLoading(Context context)
	{
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centered in the parent, over the thumbnail.
		mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		NdLoading obj = new NdLoading(context);
		obj.setVisibility(View.GONE);
		obj.setLayoutParams(mLayoutParams);
		return obj;
	}
	
	public static CirculateBackgroundView generateCbv(Context context)
	{
		RelativeLayout.LayoutParams cbvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		cbvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		CirculateBackgroundView cbv = new CirculateBackgroundView(context);
		cbv.setLayoutParams(cbvParams);
		// A background color and the circulating image are set up front, so callers only need to
		// add the view and change its visibility.
		cbv.setBackgroundResource(R.color.weibo_list_item_audio_play_background);
		cbv.setVisibility(View.GONE);
		cbv.setCirculateSrc(context, R.drawable.social_weibo_voice_play_left);
		
		return cbv;
	}
}
