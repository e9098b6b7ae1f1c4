/*
 * List variant of the video attachment view. It adds a centered loading indicator and a full-size
 * secret cover over the base children, and hands the cover to the multimedia handler, which shows
 * or hides it on each bind.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.widget.NdLoading;

/**
 * 类似列表的视频
 *
 */
public class AttachVideoForListView extends AttachVideoBaseView
{

    // 正在加载视频进度条
    private NdLoading mNdLoading;
    // 覆盖图
    private SecretCoverView mViewSecretCover;

    public AttachVideoForListView(Context context)
    {
        super(context);
    }

    public AttachVideoForListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachVideoForListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addAddationChildView()
    {
        // Base children come first, so the loading indicator and then the cover are added last and
        // drawn over the thumbnail and play icon.
        super.addAddationChildView();
        addNdloadingView();
        addSecretCoverView();
    }

    private void addNdloadingView()
    {
        mNdLoading = AttachViewCellGenerateManager.generateNdLoading(mContext);
        this.addView(mNdLoading);
    }

    private void addSecretCoverView()
    {
        mViewSecretCover = AttachViewCellGenerateManager.generateScv(mContext);
        // The generator has already set MATCH_PARENT RelativeLayout params, which is why this cast
        // holds; the rules are added to those params.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) mViewSecretCover.getLayoutParams();
        mLayoutParams.addRule(ALIGN_TOP);
        mLayoutParams.addRule(ALIGN_BOTTOM);
        mViewSecretCover.setLayoutParams(mLayoutParams);
        this.addView(mViewSecretCover);
    }

    @Override
    protected void updateChildView()
    {

    }

    @Override
    protected void resetChildView()
    {
        // Stops the indicator only if a previous bind left it visible.
        if (mNdLoading.getVisibility() == View.VISIBLE)
        {
            mNdLoading.finishLoading(false, null);
        }
    }

    @Override
    protected MultiMediaViewHanlder getMultiMediaViewHandler()
    {
        // Called by the base class on the first bind; the cover already exists because it is added
        // during construction.
        return new MultiMediaViewHanlder(mViewSecretCover, null, mContext);
    }
}
