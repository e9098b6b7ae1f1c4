/*
 * Header for a circle's detail page. It is a compound RelativeLayout that inflates its layout in
 * every constructor and then shows the MicroblogScopeTypeInfo passed to setData. setData loads the
 * circle icon twice: a 160-size version through ImageLoader for the icon view, and a blurred,
 * center-cropped version through Glide for the background. It then fills in the title, description
 * and page-view text, sets the follow button and shows the hot icon. The hot icon's click opens
 * the hot list for the stored scope type. setFocusStatus can be called again later to update only
 * the follow button.
 */
package com.nd.android.weiboui.widget.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 圈子详情的头部
 */
public class CircleDetailHeaderView extends RelativeLayout
{

	/**
	 * Despite its name, this ImageView receives the blurred background image.
	 */
	private ImageView rlCircleDetailHeader;

	private ImageView ivCircleIcon;

	private TextView tvCircleTitle;

	private TextView tvCircleSubtitle;

	private TextView tvCircleBrowse;

	private Button btnFollow;

	private ImageView ivHotIcon;

	/**
	 * Stored by setData and read by the hot icon's click, so setData must run before that icon can
	 * be tapped.
	 */
	private MicroblogScopeTypeInfo microblogScopeTypeInfo;

	public CircleDetailHeaderView(Context context)
	{
		super(context);
		init();
	}

	public CircleDetailHeaderView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CircleDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_circle_detail_header, this);
		rlCircleDetailHeader = (ImageView) findViewById(R.id.rl_circle_detail_header_bg);
		ivCircleIcon = (ImageView) findViewById(R.id.iv_circle_icon);
		tvCircleTitle = (TextView) findViewById(R.id.tv_circle_title);
		tvCircleSubtitle = (TextView) findViewById(R.id.tv_circle_subtitle);
		tvCircleBrowse = (TextView) findViewById(R.id.tv_circle_browse);
		ivHotIcon = (ImageView) findViewById(R.id.iv_circle_hot);
		btnFollow = (Button) findViewById(R.id.btn_circle_focuse);

		ivHotIcon.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				WeiboActivityUtils.toHotWeiboActivity(getContext(), null, 0, microblogScopeTypeInfo.getScopeType(), null);
			}
		});
	}

	public void setData(MicroblogScopeTypeInfo microblogScopeTypeInfo)
	{
		this.microblogScopeTypeInfo = microblogScopeTypeInfo;

		// 加载圈子图标
		ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(microblogScopeTypeInfo.getIcon(), WbCsUtils.ImageSize.SIZE_160), ivCircleIcon, GlobalSetting.getWeiboCacheOpt());

		// 加载高斯模糊的头部背景
		Glide.with(getContext()).load(WbCsUtils.getDownloadUrl(microblogScopeTypeInfo.getIcon())).centerCrop().crossFade().dontAnimate().bitmapTransform(new BlurTransformation(getContext(), getResources().getDimensionPixelOffset(R.dimen.weibo_circle_detail_gaussian))).into(rlCircleDetailHeader);

		tvCircleTitle.setText(microblogScopeTypeInfo.getName());
		tvCircleSubtitle.setText(microblogScopeTypeInfo.getDesc());
		// The page-view count is formatted into the placeholder of the string resource.
		tvCircleBrowse.setText(getContext().getString(R.string.weibo_circle_browse, microblogScopeTypeInfo.getPageview()));
		setFocusStatus(microblogScopeTypeInfo.isFollow());
		// setData resets the hot icon to visible each time it runs, so a caller that wants it
		// hidden must call setCircleHotVisible after setData.
		setCircleHotVisible(View.VISIBLE);
	}

	public void setCircleHotVisible(int visibility)
	{
		ivHotIcon.setVisibility(visibility);
	}

	public void setFocusStatus(boolean isFollow)
	{
		// Label and color switch on the same flag, so the button never shows the followed text
		// with the unfollowed color.
		btnFollow.setText(isFollow ? R.string.weibo_circle_detail_focused : R.string.weibo_circle_detail_focuse);
		btnFollow.setTextColor(isFollow ? getResources().getColor(R.color.weibo_circle_detail_head_tool_bar_circle_followed_color) : getResources().getColor(R.color.weibo_circle_detail_head_tool_bar_circle_follow_color));
	}

}
