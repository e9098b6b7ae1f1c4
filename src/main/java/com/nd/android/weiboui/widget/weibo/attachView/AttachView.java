/*
 * Base for attachment views built in code inside a RelativeLayout. The constructor runs initView,
 * which adds a fixed-size square CropImageView, then the subclass hook addAddationChildView, and
 * then registers the view as its own click listener. Because those hooks run inside this
 * constructor, a subclass field that they assign must not have a field initializer, since it would
 * overwrite the value afterwards. Clicks go to the attach action listener. The stroke, path and
 * image setters forward to the content image, and the path is also used for hit testing in
 * isContainPoint.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.MulGraphLayout;
import com.nd.android.weiboui.widget.cropimg.CropImageView;

/**
 * 图片类附件视图
 */
public abstract class AttachView extends RelativeLayout implements AttachViewFactory.AttachView, AttachViewFactory.OnSecretActionListener,
        View.OnClickListener, MulGraphLayout.IMulGraphLayoutItem
{

    protected Context mContext;
    // 内容区域图片
    protected CropImageView mIvContent;
    // 视图间距
    protected int mSpacing;
    // 附件信息
    protected com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
    // 附件监听
    protected AttachViewFactory.onAttachActionListener mAttachActionListener;

    protected MicroblogInfoExt mMicroblogInfo;

    public AttachView(Context context)
    {
        this(context, null);
    }

    public AttachView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AttachView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Stored before the hooks below run, because they read mContext.
        this.mContext = context;
        initView();
        addAddationChildView();
        setOnClickListener(this);
    }

    protected void initView()
    {
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        // 图片内容
        mIvContent = new CropImageView(getContext());
        mIvContent.setId(R.id.attach_image_iv_content_id);
        // Fixed square size from resources; AttachVideoBaseView overrides initView to use
        // wrap-content instead.
        int size = getResources().getDimensionPixelSize(R.dimen.weibo_attach_image_view_width_height);
        RelativeLayout.LayoutParams mRelativeLayoutParams = new RelativeLayout.LayoutParams(size, size);
        mIvContent.setLayoutParams(mRelativeLayoutParams);
        this.addView(mIvContent);
        // The View constructor has already applied any id from attrs, so -1 means no id was given,
        // and a generic image description is set for accessibility.
        if (getId() == -1)
        {
            setContentDescription(mContext.getString(R.string.weibo_ac_image_item));
        }
    }

    protected abstract void addAddationChildView();

    /**
     * 设置监听
     */
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener mAttachActionListener)
    {
        this.mAttachActionListener = mAttachActionListener;
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt mMicroblogInfo)
    {
        
        this.mMicroblogInfo = mMicroblogInfo;
    }

    @Override
    public void onClick(View v)
    {
        // Without a listener, every click is ignored, including the onAttachItemClick fallback.
        if (mAttachActionListener == null)
        {
            return;
        }
        int id = v.getId();
        // -1 is View.NO_ID; this view has no id unless one was set, so a click on it lands here,
        // while a child given the ibDelete id and this listener reports deletion.
        if (id == -1)
        { // 点击视图
            // A listener returning true has handled the click; false lets onAttachItemClick run.
            if (!mAttachActionListener.onAttachItemClick(this, mAttachInfo))
            {
                onAttachItemClick();
            }
        } else if (id == R.id.ibDelete)
        { // 删除
            mAttachActionListener.onAttachDelete(mAttachInfo);
        }
    }

    @Override
    public boolean secrectLock()
    {
        // Default is never locked; subclasses with a secret control override it.
        return false;
    }

    @Override
    public void onAttachItemClick()
    {

    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener)
    {

    }

    public void setStrokeWidth(int mStrokeWidth)
    {
        mIvContent.setStrokeWidth(mStrokeWidth);
    }

    public void setStrokeColor(int strokeColor)
    {
        mIvContent.setStrokeColor(strokeColor);
    }

    public void setShowStoke(boolean showStoke)
    {
        mIvContent.setShowStoke(showStoke);
    }

    /**
     * Kept for isContainPoint and set only through setPath, which also hands it to the content
     * image.
     */
    private Path mPath;

    public void setPath(Path mPath)
    {
        this.mPath = mPath;
        mIvContent.setPath(mPath);
    }

    public void setImage(int resId)
    {
        mIvContent.setImageResource(resId);
    }

    @Override
    public boolean isContainPoint(float x, float y)
    {
        // Hit testing uses the same path that shapes the content image.
        return WeiboUtil.isContainPoint(x, y, this, mPath);
    }

}
