/*
 * Base for video attachment views built in code. The AttachView constructor first calls initView,
 * which adds a wrap-content thumbnail, and then addAddationChildView, which adds a centered play
 * icon, a bottom-right size label and a long-press handler. Each bind goes through setAttachInfo,
 * which stores the attachment and config and lets the subclass refresh its own children. It then
 * reloads the thumbnail and size text, asks WeiboUtil for the local storage URI, and hands secret
 * handling to a MultiMediaViewHanlder that it gets once from the subclass. A long press offers
 * saving only when the video is already cached.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.cropimg.CropImageView;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import utils.LanguageUtils;

/**
 * 视频附件视图的基类
 */
public abstract class AttachVideoBaseView extends AttachView
{

    /**
     * Play icon, created by addIvPlayView during construction and made visible again by resetView
     * on every bind.
     */
    protected ImageView mIvPlay;
    // 视频大小控件
    protected TextView mSizeTv;

    /**
     * Copied from the attachment on each bind and passed on to the multimedia handler.
     */
    protected MicroblogVisibility mMicroblogVisibility;

    protected AttachViewFactory.AttachViewConfig mAttachViewConfig;

    /**
     * Created lazily from getMultiMediaViewHandler on the first bind and reused on later binds,
     * with setParam refreshing its inputs each time.
     */
    protected MultiMediaViewHanlder mMultiMediaViewHanlder;

    public AttachVideoBaseView(Context context)
    {
        super(context);
    }

    public AttachVideoBaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public AttachVideoBaseView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * 更新视图数据
     */
    public void setAttachInfo(final com.nd.android.weiboui.bean.AttachInfo mAttachInfo, AttachViewFactory.AttachViewConfig mAttachViewConfig,
            List<com.nd.android.weiboui.bean.AttachInfo> mAttachList)
    {

        // A null attachment or config returns at once and leaves the view showing whatever it was
        // last bound to.
        if (mAttachInfo == null || mAttachViewConfig == null)
            return;
        this.mAttachInfo = mAttachInfo;
        this.mAttachViewConfig = mAttachViewConfig;
        // 更新子试图内容
        updateChildView();
        // 更新imageview内容
        mIvContent.setTag(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig));
        // Must follow storing the config, because showThumb reads its width, height and scale
        // type.
        resetView();
        // The callback reads the field when it runs, not the parameter, so it updates whichever
        // attachment the view holds at that moment.
        WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback()
        {

            @Override
            public void OnQueryResult(String result)
            {
                AttachVideoBaseView.this.mAttachInfo.setAudioOrVideoLocalStorageUri(result);
            }
        });
        this.mMicroblogVisibility = mAttachInfo.getMicroblogVisibility();
        if (mMultiMediaViewHanlder == null)
        {
            mMultiMediaViewHanlder = getMultiMediaViewHandler();
        }
        // Passes the mMicroblogInfo value last set by setMicroblogInfo, so the handler only sees
        // it if that call came before this bind.
        mMultiMediaViewHanlder.setParam(this.mMicroblogVisibility, this.mMicroblogInfo, mAttachInfo, mAttachList);
        // 处理控件
        mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();
    }

    /**
     * Replaces the base layout: the thumbnail is wrap-content instead of the fixed square size,
     * and no content description is set; showThumb later applies the configured width and height.
     */
    @Override
    protected void initView()
    {
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        // 图片内容
        mIvContent = new CropImageView(getContext());
        mIvContent.setId(R.id.attach_image_iv_content_id);
        RelativeLayout.LayoutParams mRelativeLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mIvContent.setLayoutParams(mRelativeLayoutParams);
        this.addView(mIvContent);
    }

    /**
     * Runs inside the AttachView constructor after initView, so the play icon and size label are
     * added after the thumbnail and drawn over it.
     */
    @Override
    protected void addAddationChildView()
    {
        addIvPlayView();
        addViewSizeView();
        setViewListener();
    }

    /**
     * Only the long click is wired here; the AttachView constructor installs the plain click
     * listener afterwards.
     */
    protected void setViewListener()
    {
        setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return onVideoItemLongClick();
            }
        });

    }

    // 播放图标
    private void addIvPlayView()
    {
        mIvPlay = new ImageView(mContext);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        mIvPlay.setBackgroundResource(R.drawable.social_weibo_button_video);
        mIvPlay.setLayoutParams(layoutParams);
        this.addView(mIvPlay);
    }

    // 视频大小
    private void addViewSizeView()
    {

        mSizeTv = new TextView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the bottom-right corner; for Arabic the end alignment rule is added as well.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        if (LanguageUtils.isArabic())
        {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        mSizeTv.setPadding(padding, padding, padding, padding);
        mSizeTv.setTextColor(mContext.getResources().getColor(R.color.weibo_video_size));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        mSizeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weibo_video_size));
        mSizeTv.setVisibility(View.VISIBLE);
        mSizeTv.setLayoutParams(layoutParams);
        this.addView(mSizeTv);
    }

    /**
     * 重置，网络图片，等状态下，使用
     */
    private void resetView()
    {
        mIvPlay.setVisibility(View.VISIBLE);
        showThumb();
        mSizeTv.setText(WeiboUtil.formatMediaSize(mAttachInfo.size));
        // Lets the subclass clear its own per-bind state, for example stopping a loading indicator
        // that is still showing.
        resetChildView();
    }

    private void showThumb()
    {
        // The scale type is reset to FIT_CENTER first so that one from an earlier config does not
        // carry over; width and height are only overwritten when positive, so a zero keeps the
        // previous layout size (wrap-content on the first bind).
        mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mAttachViewConfig.width > 0)
            mIvContent.getLayoutParams().width = mAttachViewConfig.width;
        if (mAttachViewConfig.height > 0)
            mIvContent.getLayoutParams().height = mAttachViewConfig.height;
        if (mAttachViewConfig.scaleType != null)
            mIvContent.setScaleType(mAttachViewConfig.scaleType);

        // Uses the video cache options; the URL is the same one stored as the thumbnail's tag in
        // setAttachInfo.
        ImageLoader.getInstance().displayImage(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig), mIvContent,
                GlobalSetting.getWeiboCacheOptVideo());
    }

    // --------- 视频长按事件 --------------------------
    public boolean onVideoItemLongClick()
    {
        // 不下载原视频处理逻辑
        if (!WeiboUtil.isVideoCached(mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode))
        {
            // Returning false leaves the long press unconsumed when the video is not cached; the
            // check reads mAttachViewConfig, which only setAttachInfo sets.
            return false;
        }

        // Single-item dialog: the chosen item is matched by its text against the save label, and
        // the cancel button just closes it.
        final String saveAction = getContext().getString(R.string.weibo_save);
        final String[] actions = new String[]
            { saveAction };
        MaterialDialog mMaterialDialog = new MaterialDialog.Builder(getContext()).items(actions).itemsCallback(new MaterialDialog.ListCallback()
        {

            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text)
            {
                if (text.equals(saveAction))
                {
                    WeiboUtil.saveVideo(getContext(), mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode);
                }
            }
        }).negativeText(R.string.weibo_cancel).build();
        mMaterialDialog.show();
        // True consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Called only on the first bind; the result is kept in mMultiMediaViewHanlder.
     */
    protected abstract MultiMediaViewHanlder getMultiMediaViewHandler();

    /**
     * Runs at the start of each bind, before the thumbnail and size are reset.
     */
    protected abstract void updateChildView();

    /**
     * Runs at the end of resetView on each bind.
     */
    protected abstract void resetChildView();
}
