/*
 * A row for a non-weibo hot-top entry: it shows the entry's first image, or a failure drawable,
 * and its content resolved into rich text, and it opens the entry's URL on tap. HotTopLayout
 * creates it through createHotTopView, then binds it with setHotWbTopInfo and setShowBreakLine.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ClickWeiboContentListener;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import java.util.List;

import utils.ContentUtils;

public class HotTopOtherView extends RelativeLayout implements IHotTopView,View.OnClickListener{

	private ImageView mIvImage;
	private TextView mTvContent;
	private HotWbTopInfo mHotWbTopInfo;
	private View mDivider;
    private ClickWeiboContentListener mClickContentListener = new ClickWeiboContentListener();
    
	public HotTopOtherView(Context context) {
		this(context, null);
	}

	public HotTopOtherView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HotTopOtherView(Context context, AttributeSet attrs, int defstyle) {
		super(context, attrs, defstyle);
		LayoutInflater.from(context).inflate(R.layout.weibo_view_hot_top_other, this, true);
		mIvImage = (ImageView) findViewById(R.id.ivImage);
		mTvContent = (TextView) findViewById(R.id.tvContent);
		mDivider = findViewById(R.id.view_break_line);
		setOnClickListener(this);
	}

	@Override
	public void setHotWbTopInfo(HotWbTopInfo info, MicroblogScope microblogScope) {
		// The info is stored before the null check, so binding null also makes onClick do nothing.
		mHotWbTopInfo = info;
		if (info == null) {
			WeiboLogTool.e("HotTopOtherView","setHotWbTopInfo null");
			return;
		}
		List<String> imagesList = info.getImages();
		String dentryId = null;
		// Only the first image id is used. A null list, an empty list or an empty first id falls
		// back to the failure image.
		if (imagesList != null && !imagesList.isEmpty() ) {
			dentryId = imagesList.get(0);
		}
		
		if (!TextUtils.isEmpty(dentryId)) {
			WeiboUtil.displayImageByDentryId(dentryId, WbCsUtils.ImageSize.SIZE_80, mIvImage);
		} else {
			mIvImage.setImageResource(R.drawable.weibo_image_failed);
		}

		// The current text size, truncated to whole pixels, goes into both size arguments. The
		// click listener receives the scope so that taps on content links use it.
		int contentSize = (int) mTvContent.getTextSize();
		mClickContentListener.setMicroblogScope(microblogScope);
		mTvContent.setText(ContentUtils.resolveAll(getContext(), mHotWbTopInfo.getContent(), contentSize, contentSize, mClickContentListener));
	}
	
	@RbacCheck(code = "com.nd.social.weibo_hot_weibo_toplist", componentId = "com.nd.social.weibo")
	@Override
	public void onClick(View v) {
		// A tap before any binding, or after a null binding, does nothing.
		if (mHotWbTopInfo != null) {
			AppFactory.instance().goPage(getContext(), mHotWbTopInfo.getUrl());
		}
	}

    @Override
    public void setShowBreakLine(boolean needDisplay) {
        mDivider.setVisibility(needDisplay ? VISIBLE : GONE);
    }

	public static HotTopOtherView createHotTopView(Context context) {
		return new HotTopOtherView(context);
	}
}
