/*
 * An abstract square tile for audio attachments, holding a centred image and a duration label in
 * the top corner. setAttachInfo stores the attachment and config, lets the subclass refresh its
 * own views, then shows the duration. It also starts an async lookup of the local storage URI and
 * clears per-binding download state. Last, it passes visibility data to a handler the subclass
 * creates once. setDuration writes to mTvDuration, so addTvDuration must have run before any
 * binding.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.cropimg.CropImageView;

import java.util.List;

import utils.LanguageUtils;

public abstract class AttachAudioBaseView extends SquareAttachView {

    /**
     * Taken from the attachment on each binding and passed to the multimedia handler.
     */
    protected MicroblogVisibility mMicroblogVisibility;
    protected MultiMediaViewHanlder mMultiMediaViewHanlder;
    protected TextView mTvDuration;
    /**
     * Temp download path and download task id; both are reset on every binding.
     */
    protected String mTmpFilePath;
    protected String mTaskId;
    protected AttachViewFactory.AttachViewConfig mAttachViewConfig;

	public AttachAudioBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AttachAudioBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachAudioBaseView(Context context) {
        super(context);
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig, List<AttachInfo> attachInfos) {
        // A null attachment or config returns early and leaves the previous binding in place.
        if (attachInfo == null || attachViewConfig == null) {
            return;
        }

        mAttachInfo = attachInfo;
        mAttachViewConfig = attachViewConfig;

        // The attachment and config are stored first, so the subclass's updateChildView can read
        // them.
        updateChildView();
        setDuration();

        // 查询音频的本地存储路径
        WeiboUtil.queryResultSet(mAttachInfo.getUri(),new WeiboUtil.QueryResultCallback() {
			// The looked-up value is stored on the attachment when the callback fires; the list
			// subclass reads it on tap as a second local source before downloading.
			@Override
			public void OnQueryResult(String value) {
				mAttachInfo.setAudioOrVideoLocalStorageUri(value);
			}
		});

        // Clearing these makes download callbacks from an earlier binding fail the task id check
        // in the subclass, so they are ignored.
        mTmpFilePath = null;
        mTaskId = null;
        mMicroblogVisibility = mAttachInfo.getMicroblogVisibility();

        // The handler is created once per view and reused; setParam rebinds it to the current
        // attachment each time.
        if (mMultiMediaViewHanlder == null) {
            mMultiMediaViewHanlder = getMultiMediaViewHandler();
        }

        mMultiMediaViewHanlder.setParam(mMicroblogVisibility ,mMicroblogInfo, mAttachInfo, attachInfos);
        mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();

    }

    /**
     * 设置音频播放时间
     */
    protected void setDuration() {
        // Duration is converted from milliseconds to whole seconds and clamped at zero: 12500
        // gives 12, shown as 12", and -500 gives 0.
        long durationSec = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(durationSec + "\"");
    }

    protected abstract void updateChildView();
    protected abstract MultiMediaViewHanlder getMultiMediaViewHandler();

    @Override
    protected void initView() {
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        setAudioBackgroundColor(R.color.color14);

        // The content image is built in code, centred in the tile, and given a fixed resource id.
        mIvContent = new CropImageView(getContext());
        mIvContent.setId(R.id.attach_image_iv_content_id);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvContent.setLayoutParams(lp);
        addView(mIvContent);

    }

    @Override
    protected void addAddationChildView() {
        addTvDuration();
    }

    /**
     * Takes a color resource id and resolves it to a color before setting it.
     */
    protected void setAudioBackgroundColor (int colorId){
        setBackgroundColor(getResources().getColor(colorId));
    }

    protected void addTvDuration() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvDuration = new TextView(mContext);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        lp.leftMargin = margin;
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // For Arabic the label also gets a start margin and start alignment, on top of the left
        // rules set above.
        if(LanguageUtils.isArabic()){
            lp.setMarginStart(margin);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        }
        lp.topMargin = margin;
        mTvDuration.setLayoutParams(lp);
        mTvDuration.setTextColor(mContext.getResources().getColor(R.color.color7));
        // The size is given in raw pixels because the dimension is already resolved to pixels.
        mTvDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weibo_audio_duration_text_size));
        mTvDuration.setVisibility(View.VISIBLE);
        addView(mTvDuration);
    }
}
