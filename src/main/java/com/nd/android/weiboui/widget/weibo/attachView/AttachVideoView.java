/*
 * Standalone video attachment view inflated from an XML layout rather than built in code, and not
 * derived from AttachView. setAttachInfo shows the delete button only in edit mode, loads the
 * thumbnail and size, and stops any running loading indicator. It also asks WeiboUtil for the
 * local storage URI and builds a new MultiMediaViewHanlder that drives the secret checkbox and
 * cover. Clicks on the view go to the attach action listener first, with onAttachItemClick as the
 * fallback, and the delete button reports deletion. A long press offers saving once the video is
 * cached, and secrectLock reports the checkbox state.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AttachVideoView extends RelativeLayout implements AttachViewFactory.AttachView, AttachViewFactory.OnSecretActionListener,
        View.OnClickListener
{

    private static final String TAG = "AttachVideoView";

    private ImageView mIvContent;
    private ImageView mIvPlay;
    private ImageButton mIbDelete;
    private com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
    /**
     * Receives delete and item-click events; when it is null, onClick falls back to
     * onAttachItemClick for item clicks.
     */
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    // 视频大小控件txt
    private TextView mSizeTv;
    // 秘密
    private CheckBox mCbsecret;
    /**
     * Copied from the attachment on each bind and passed to the handler.
     */
    private MicroblogVisibility microblogVisibility;
    // 正在加载视频进度条
    private NdLoading mNdLoading;
    // 覆盖图
    private SecretCoverView mViewSecretCover;
    /**
     * Set through setMicroblogInfo and read when setAttachInfo builds the handler, so it reaches
     * the handler only if it is set before binding.
     */
    private MicroblogInfoExt mMicroblogInfo;
    // 配置
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;

    /**
     * Both shorter constructors chain to the three-argument one, so init runs exactly once.
     */
    public AttachVideoView(Context context)
    {
        this(context, null);
    }

    public AttachVideoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AttachVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        // The layout must provide every id looked up below, and the casts assume those views have
        // the matching types.
        inflate(getContext(), R.layout.weibo_view_attch_video, this);

        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIvPlay = (ImageView) findViewById(R.id.ivPlay);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mSizeTv = (TextView) findViewById(R.id.tv_vedio_size);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mCbsecret = (CheckBox) findViewById(R.id.iv_secret);
        mViewSecretCover = (SecretCoverView) findViewById(R.id.view_coverage);

        // The view itself, the delete button and the checkbox share this onClick; a checkbox click
        // matches neither branch there and does nothing in it.
        this.setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        this.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return onVideoItemLongClick();
            }
        });
        mCbsecret.setOnClickListener(this);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt mMicroblogInfo)
    {
        this.mMicroblogInfo = mMicroblogInfo;
    }

    public void setAttachInfo(final com.nd.android.weiboui.bean.AttachInfo mAttachInfo, AttachViewFactory.AttachViewConfig mAttachViewConfig,
            List<com.nd.android.weiboui.bean.AttachInfo> mAttachList)
    {
        // A null attachment or config returns at once and leaves the previous content showing.
        if (mAttachInfo == null || mAttachViewConfig == null)
            return;
        this.mAttachInfo = mAttachInfo;
        this.mAttachViewConfig = mAttachViewConfig;
        // The delete button is shown only while editing.
        if (mAttachViewConfig.isEditMode)
        {
            mIbDelete.setVisibility(VISIBLE);
        } else
        {
            mIbDelete.setVisibility(GONE);
        }
        mIvContent.setTag(PhotoViewUtil.getVideoThumb(this.mAttachInfo, mAttachViewConfig));
        // Runs after the config is stored, because showThumb reads its size and scale type.
        resetView();
        // The callback reads the field when it runs, not the parameter, so it updates whichever
        // attachment the view holds at that moment.
        WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback()
        {

            @Override
            public void OnQueryResult(String result)
            {
                AttachVideoView.this.mAttachInfo.setAudioOrVideoLocalStorageUri(result);
            }
        });
        this.microblogVisibility = mAttachInfo.getMicroblogVisibility();
        // 处理秘密控件
        MultiMediaViewHanlder mHandler = new MultiMediaViewHanlder(mViewSecretCover, mCbsecret, null, microblogVisibility, mMicroblogInfo,
                    mAttachInfo, getContext(), mAttachList);
        // A new handler is built on every bind from the checkbox, cover and current inputs, and it
        // is not kept after this call.
        mHandler.handleMultiMediaAttachViewSecret();

    }

    @Override
    public void onClick(View v)
    {
        // The delete button is matched by id, and the item click by identity with this view.
        if (v.getId() == R.id.ibDelete)
        {
            if (mAttachActionListener != null)
            {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        } else if (v == this)
        {
            if (mAttachActionListener != null)
            {
                // A listener returning true has handled the click; false lets the default
                // onAttachItemClick run.
                if (!mAttachActionListener.onAttachItemClick(this, mAttachInfo))
                {
                    onAttachItemClick();
                }
            } else
            {
                onAttachItemClick();

            }
        }
    }

    /**
     * The default item action does nothing.
     */
    @Override
    public void onAttachItemClick()
    {

    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener mAttachActionListener)
    {
        this.mAttachActionListener = mAttachActionListener;
    }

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
    
    private void resetView()
    {
        mIvPlay.setVisibility(View.VISIBLE);
        showThumb();
        mSizeTv.setText(WeiboUtil.formatMediaSize(mAttachInfo.size));
        // Stops the indicator only if a previous bind left it showing.
        if (mNdLoading.getVisibility() == View.VISIBLE)
        {
            mNdLoading.finishLoading(false, null);
        }
    }

    private void showThumb()
    {
        // The scale type is reset before the config is applied; width and height are only
        // overwritten when positive, so otherwise the earlier size stays.
        mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (mAttachViewConfig.width > 0)
            mIvContent.getLayoutParams().width = mAttachViewConfig.width;
        if (mAttachViewConfig.height > 0)
            mIvContent.getLayoutParams().height = mAttachViewConfig.height;
        if (mAttachViewConfig.scaleType != null)
            mIvContent.setScaleType(mAttachViewConfig.scaleType);

        // Uses the general cache options, unlike the video options used by AttachVideoBaseView.
        ImageLoader.getInstance()
                .displayImage(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig), mIvContent, GlobalSetting.getWeiboCacheOpt());
    }

    @Override
    public boolean secrectLock()
    {
        // Locked means the secret checkbox is checked.
        return mCbsecret.isChecked();
    }

    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener)
    {
        // The tag is set before the listener is attached, so the listener sees CB_CLICK on the
        // checkbox from its first callback.
        mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
        mCbsecret.setOnCheckedChangeListener(listener);
    }
}
