/*
 * Shows an audio attachment as a square tile with its length in seconds, a delete button in edit
 * mode, and plays the clip when tapped. A tap picks the first source that exists: the cache file
 * from GlobalSetting.getAudioFilePath, then the local storage uri that WeiboUtil.queryResultSet
 * filled in, else a download by UUID into a ".tmp" file that is renamed into the cache and played
 * once the loading animation ends. mTaskId filters download callbacks, mIsDownLoading blocks a
 * second download, and mToPlayAudioUri carries the finished path from the success callback to
 * mCommand. setAttachInfo passes the current mMicroblogInfo to MultiMediaViewHanlder for the
 * secret cover, so setMicroblogInfo has to be called before it.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.file.IMFileUtils;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.android.weiboui.widget.recorder.AudioAnimationAsyncManager;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.util.List;
import java.util.UUID;

import utils.EventAspect;

/**
 * 附件音频
 * 
 * 
 */
public class AttachAudioView extends SquareRelativeLayout implements AttachViewFactory.AttachView,
        AttachViewFactory.OnSecretActionListener, View.OnClickListener
{
    // 加密相关
    private SecretCoverView mViewSecretCover;
    /**
     * Its checked state is what secrectLock reports.
     */
    private CheckBox mCbsecret;
    /**
     * Id returned by the download started from this view; callbacks carrying any other id are
     * ignored, and setAttachInfo clears it so results for an earlier binding are dropped.
     */
    private String mTaskId;

    private TextView mTvDuration;// 时长
    private ImageView mIvContent;
    private ImageButton mIbDelete;
    private com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;

    private CirculateBackgroundView mAnimationCbv;

    private NdLoading mNdLoading;
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;
    /**
     * Set when a download starts and cleared on failure, on success or by dealWithHistory; while
     * set, further taps do nothing.
     */
    private boolean mIsDownLoading;
    /**
     * Cache path for the current uri, reassigned on each tap that is not a stop; a finished
     * download is renamed onto it.
     */
    private File mLocalAudioFile;

    private MicroblogInfoExt mMicroblogInfo;
    private Context mContext;
    /**
     * The cache path plus ".tmp"; it is played directly if the rename after download fails.
     */
    private String mTmpFilePath;
    
    private MicroblogVisibility microblogVisibility;

    public AttachAudioView(Context context)
    {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init()
    {
        inflate(getContext(), R.layout.weibo_view_attch_audio, this);
        setBackgroundResource(R.color.color14);
        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mViewSecretCover = (SecretCoverView) findViewById(R.id.view_coverage);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mCbsecret = (CheckBox) findViewById(R.id.iv_secret);
        mAnimationCbv = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        // When the playback animation ends, the icon comes back and the text returns from the
        // countdown to the full length; onTimeDes shows the seconds left, e.g. 5 becomes 5".
        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver()
        {
            @Override
            public void onAnimationEnd()
            {
                mAnimationCbv.setVisibility(View.GONE);
                mIvContent.setVisibility(View.VISIBLE);
                setDuration();
            }

            @Override
            public void onTimeDes(int timeDes)
            {
                mTvDuration.setText(timeDes + "\"");
            }
        });
        // Tapping the running animation stops the player.
        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener()
        {
            @Override
            public boolean onClick(CirculateBackgroundView cbv)
            {
                RecordPlayerManager.getInstance().stopMusic();
                return true;
            }
        });
        mAnimationCbv.setSpeed(11);
        // Taps on the tile and on the delete button both go to onClick.
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        mCbsecret.setOnClickListener(this);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microbloginfo)
    {
        mMicroblogInfo = microbloginfo;
    }

    /**
     * 设置数据源
     * 
     * @param attachInfo
     */
    @Override
    public void setAttachInfo(final com.nd.android.weiboui.bean.AttachInfo attachInfo,
            AttachViewFactory.AttachViewConfig attachViewConfig,
            List<com.nd.android.weiboui.bean.AttachInfo> attachInfoList)
    {
        // With a null argument the view keeps whatever it showed before.
        if (attachInfo == null || attachViewConfig == null)
        {
            return;
        }
        mAttachInfo = attachInfo;
        mAttachViewConfig = attachViewConfig;
        // In view mode the animation takes the configured full width and half the height, e.g.
        // height 200 gives 100, and dealWithHistory clears playback or loading left from an
        // earlier binding.
        if (attachViewConfig.isEditMode)
        {
            mIbDelete.setVisibility(View.VISIBLE);
        }
        else
        {
            mIbDelete.setVisibility(View.GONE);
            if (mAttachViewConfig.width > 0)
            {
                mAnimationCbv.getLayoutParams().width = mAttachViewConfig.width;
            }
            if (mAttachViewConfig.height > 0)
            {
                mAnimationCbv.getLayoutParams().height = mAttachViewConfig.height / 2;
            }
            dealWithHistory();
        }
        setDuration();
        // Fills the local storage uri asynchronously; a tap before the result arrives sees the
        // earlier value in the second fallback of onAttachItemClick.
        WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback()
        {
        	@Override
        	public void OnQueryResult(String result)
        	{
        		mAttachInfo.setAudioOrVideoLocalStorageUri(result);
        	}
        });
        
        // Forgets any download of the previous attachment so its callbacks fail the task id check.
        mTmpFilePath = null;
        mTaskId = null;
        
        microblogVisibility = mAttachInfo.getMicroblogVisibility();
        // No image view is passed because the tile has no picture to cover.
        MultiMediaViewHanlder baseView = new MultiMediaViewHanlder(mViewSecretCover, mCbsecret, null, microblogVisibility,mMicroblogInfo,mAttachInfo,getContext(),attachInfoList);
        baseView.handleMultiMediaAttachViewSecret();
    }

    private void setDuration()
    {
        // Milliseconds to whole seconds, never negative: 12500 gives 12 shown as 12", and -1500
        // gives -1 which is raised to 0.
        long duration = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(duration + "\"");
    }

	@Override
	public void onClick(View v)
	{
		// Delete is only forwarded; without a listener it does nothing.
		if (v.getId() == R.id.ibDelete)
		{
			if (null != mAttachActionListener)
			{
				mAttachActionListener.onAttachDelete(mAttachInfo);
			}
		}
		else if (v == this)
		{
			// The listener gets the tap first; default playback runs when there is no listener or
			// it returns false.
			if (null == mAttachActionListener || !mAttachActionListener.onAttachItemClick(this, mAttachInfo))
			{
				onAttachItemClick();
			}
		}
	}

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener)
    {
        mAttachActionListener = listener;
    }

    @Override
    public void onAttachItemClick()
    {
        // 正在播放时，点击停止播放
        if (mAnimationCbv.getVisibility() == View.VISIBLE)
        {
            // 处于播放状态
            RecordPlayerManager.getInstance().stopMusic();
            return;
        }
        else
        {
            mLocalAudioFile = GlobalSetting.getAudioFilePath(mAttachInfo.getUri());
            // An existing cache file means an earlier download finished.
            if (mLocalAudioFile.exists()) // 有本地文件（说明有下载历史）
            {
                startAudioPlayer(mLocalAudioFile.getPath());

            }
            else if (IMFileUtils.uriExists(getContext(), mAttachInfo.getAudioOrVideoLocalStorageUri()))
            {
                startAudioPlayer(mAttachInfo.getAudioOrVideoLocalStorageUri()); // 查询到本地文件
            }
            else
            // 走网络下载逻辑
            {
                // 无网显示网络不可用
                if (!NetWorkUtils.judgeNetWorkStatus(getContext()))
                {
                    ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                }
                // 如果下载 音频流程已经启动
                if (mIsDownLoading)
                {
                    return;
                }
                try
                {
                    // A uri that is not a UUID throws here before any state has changed, so the
                    // handler only shows the failure icon.
                    UUID fid = UUID.fromString(mAttachInfo.getUri());
                    mIsDownLoading = true;
                    setBackgroundResource(R.color.color14);
                    mIvContent.setVisibility(View.INVISIBLE);
                    mNdLoading.startLoading();

                    // Downloading to a sibling ".tmp" path keeps a partial file from passing the
                    // exists check above.
                    mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                    // The returned id is what the listener callbacks are matched against.
                    mTaskId = WbCsUtils.downloadFileById(fid, mTmpFilePath, "", mDownloadListener);
                }
                catch (IllegalArgumentException e)
                {
                    e.printStackTrace();
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                    return;
                }
                catch (IllegalStateException e)
                {
                    // Undoes the loading state set above and shows the failure icon with the
                    // no-network toast.
                    e.printStackTrace();
                    mNdLoading.finishLoading(false, null);
                    mIsDownLoading = false;
                    mIvContent.setVisibility(View.VISIBLE);
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                }

            }
        }
		// Logged when playback started from a local file or a download began; the early returns
		// skip it.
		EventAspect.statisticsEvent(this.mContext, "social_weibo_view_voice", null);
    }

    private void startAudioPlayer(String path)
    {
        // Binds the animation view to the shared animation manager before playback.
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        if (RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext()))
        {
            RecordPlayerManager.getInstance().requestAudioFocus(getContext());
        }
        // On success the animation runs for the clip length; on failure the icon is restored and
        // an error toast shown.
        if (RecordPlayerManager.getInstance().playMusic(path))
        {
            mAnimationCbv.setVisibility(View.VISIBLE);
            mAnimationCbv.startAnimation(mAttachInfo.duration);
        }
        else
// 播放音频失败，恢复最初状态
        {
            mIvContent.setVisibility(View.VISIBLE);
            ToastUtils.display(getContext(), R.string.weibo_play_audio_err);
        }
    }

    /**
     * One listener serves every download of this view; each callback first checks the task id.
     */
    private IDownLoadProcessListener mDownloadListener = new IDownLoadProcessListener()
    {

        @Override
        public void onNotifyFail(String taskId, Exception exception)
        {
            if ((mTaskId == null) || !taskId.equals(mTaskId))
            {
                return;
            }
            // 重复下载，直接处理历史下载结果
            if (exception instanceof DuplicateTaskException)
            {
                ToastUtils.display(AttachAudioView.this.getContext(),
                        R.string.weibo_audio_is_downloading);
                dealWithHistory();
            }
            else
            {
                ToastUtils.display(AttachAudioView.this.getContext(), R.string.weibo_audio_down_err);
                mNdLoading.finishLoading(false, null);
                mIsDownLoading = false;
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                setBackgroundResource(R.color.color4);
            }
        }

        @Override
        public void onNotifyProgress(String taskId, long current, long total, float progress)
        {
            if ((mTaskId == null) || !taskId.equals(mTaskId))
            {
                return;
            }
            mNdLoading.updateProgress(current, total);
        }

        @Override
        public void onNotifySuccess(String taskId, File file)
        {
            // A result for another task, or a stale one, still loses its ".tmp" suffix:
            // "/dir/x.tmp" is renamed to "/dir/x", cut at the first ".tmp".
            if ((mTaskId == null) || !taskId.equals(mTaskId) || (file == null))
            { // 对成功但不是当前任务的文件去掉.tmp后缀
                if (file != null)
                {
                	String tmpPath = file.getAbsolutePath();
                	int loc = tmpPath.indexOf(".tmp");
                	if (loc != -1)
                	{
						String newPath = tmpPath.substring(0,loc);
						file.renameTo(new File(newPath));
                	}
                }
                return;
            }

            // If the rename fails, the ".tmp" file is played instead.
            boolean rename = file.renameTo(mLocalAudioFile);

            mToPlayAudioUri = rename ? mLocalAudioFile.getAbsolutePath() : mTmpFilePath;
            mIsDownLoading = false;
            // Playback waits until the loading finish animation calls mCommand.
            mNdLoading.finishLoading(true, mCommand);
        }
    };

    /**
     * Written by onNotifySuccess and read by mCommand.
     */
    private String mToPlayAudioUri;
    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand()
    {
        @Override
        public void execute()
        {
            mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
            setBackgroundResource(R.color.color14);
            // Plays only when the path contains the current attachment uri; otherwise it just
            // shows the icon again.
            if (mToPlayAudioUri.contains(mAttachInfo.getUri()))
            {
                startAudioPlayer(mToPlayAudioUri);
            }
            else
            {
                mIvContent.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Returns the tile to idle: voice icon, no loading and, if audio was playing, the player
     * destroyed and the animation ended.
     */
    private void dealWithHistory()
    {
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.color14);
        mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);

        if (mAnimationCbv.getVisibility() == View.VISIBLE)
        {
            // 处于播放状态
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationCbv.setVisibility(View.GONE);
            mAnimationCbv.endAnimation();
        }
        if (mNdLoading.getVisibility() == View.VISIBLE)
        {
            mNdLoading.finishLoading(false, null);
        }
    }
    
	@Override
	public boolean secrectLock()
	{
		return mCbsecret.isChecked();
	}
	
	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener)
	{
		mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
		mCbsecret.setOnCheckedChangeListener(listener);
	}
}
