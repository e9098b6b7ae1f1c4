/*
 * A list-item audio tile that plays an attachment on tap. It uses a cached local file or the
 * looked-up storage URI first, and otherwise downloads to a ".tmp" file while a progress spinner
 * runs. The download listener renames the finished file and ends the spinner. The spinner's end
 * command then plays the audio with a circulating animation that updates the duration label.
 * mTaskId, mTmpFilePath, mIsDownLoading, mLocalAudioFile and mToPlayAudioUri link the tap handler,
 * the listener and the end command. Each rebinding goes through dealWithHistory, which stops
 * playback and resets the loading state.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.file.IMFileUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.widget.cropimg.CropImageView;
import com.nd.android.weiboui.widget.recorder.AudioAnimationAsyncManager;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.util.UUID;

import utils.EventAspect;

public class AttachAudioForListView extends AttachAudioBaseView {

    private CirculateBackgroundView mAnimationCbv;
    private NdLoading mNdLoading;
    /**
     * Blocks a second download on repeated taps; it is cleared on success, on failure and in
     * dealWithHistory.
     */
    protected boolean mIsDownLoading; // 是否正在下载音频文件
    /**
     * Recomputed from the attachment URI on each tap, before the local checks.
     */
    protected File mLocalAudioFile;
    /**
     * Set only when a download succeeds, then read by mCommand once the spinner animation ends.
     */
    protected String mToPlayAudioUri; // 准备播放的音频url
    private SecretCoverView mViewSecretCover;
    private CropImageView strokeView;

    public AttachAudioForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AttachAudioForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachAudioForListView(Context context) {
        super(context);
    }

    /**
     * 下载进度监听操作
     */
    private IDownLoadProcessListener mDownloadListener = new IDownLoadProcessListener() {

        @Override
        public void onNotifyProgress(String taskId, long progress, long totalSize, float speed) {
            // Progress for a task other than the current one, or any progress after a rebinding,
            // is ignored.
            if (mTaskId == null || !taskId.equals(mTaskId)) {
                return;
            }

            mNdLoading.updateProgress(progress, totalSize);

        }

        @Override
        public void onNotifySuccess(String taskId, File file) {

            // For a stale task, or a null file, the view is left alone. A non-null file still
            // loses its first ".tmp" suffix and everything after it, so "/a/b.tmp" is renamed to
            // "/a/b".
            if (mTaskId == null || !taskId.equals(mTaskId) || file == null) {
                if (file != null) {
                    String path = file.getAbsolutePath();
                    int index = path.indexOf(".tmp");
                    if (index != -1) {
                        String newName = path.substring(0, index);
                        File newFile = new File(newName);
                        file.renameTo(newFile);
                    }
                }
                return;
            }

            // If the rename fails, the audio plays from the temp path instead.
            boolean ret = file.renameTo(mLocalAudioFile);
            mToPlayAudioUri = ret? mLocalAudioFile.getAbsolutePath(): mTmpFilePath;
            mIsDownLoading = false;
            // mCommand runs after the spinner's finish animation, and that is where playback
            // starts.
            mNdLoading.finishLoading(true, mCommand);


        }

        @Override
        public void onNotifyFail(String taskId, Exception error) {
            if (mTaskId == null || !taskId.equals(mTaskId)) {
                return;
            }

            // A duplicate task means the same file is already downloading; dealWithHistory resets
            // the view and clears mIsDownLoading.
            if (error instanceof DuplicateTaskException) {
                ToastUtils.display(getContext(), R.string.weibo_audio_is_downloading);
                dealWithHistory();
                return;
            }

            ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
            // On any other failure the spinner ends without a command, and the tile shows the
            // failure icon on the error background.
            mNdLoading.finishLoading(false, null);
            mIsDownLoading = false;

            mIvContent.setVisibility(View.VISIBLE);
            mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
            setBackgroundResource(R.color.color4);

        }
    };

    /**
     * 加载完成后的操作
     */
    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand() {

        @Override
        public void execute() {
            mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
            setBackgroundResource(R.color.color14);
            // Plays only if the path contains the current attachment's URI string; otherwise it
            // just shows the icon again.
            if (mToPlayAudioUri.contains(mAttachInfo.getUri())) {
                startAudioPlayer(mToPlayAudioUri);
            } else {
                mIvContent.setVisibility(VISIBLE);
            }
        }
    };

    @Override
    protected void addAddationChildView() {
        // The parent adds the duration label first; children added later draw above earlier ones,
        // so the stroke overlay ends up on top.
        super.addAddationChildView();

        addCvbView();
        addNdLoadingView();
        addSecretCoverView();
        addStrokeView();
        setViewListener();
    }

    private void setViewListener(){


        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {

            @Override
            public void onTimeDes(int time) {
                // Each tick from the animation replaces the label text with the given time value.
                mTvDuration.setText(time + "\"");
            }

            @Override
            public void onAnimationEnd() {
                // When playback animation ends, the icon comes back and the label returns to the
                // full duration.
                mAnimationCbv.setVisibility(GONE);
                mIvContent.setVisibility(VISIBLE);
                setDuration();
            }
        });

        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {
            @Override
            public boolean onClick(CirculateBackgroundView cbv) {
                // A tap on the running animation stops playback; returning true reports the click
                // as handled.
                RecordPlayerManager.getInstance().stopMusic();
                return true;
            }
        });

        mAnimationCbv.setSpeed(11);
    }

    @Override
    protected void updateChildView() {
        // Non-positive config sizes leave the animation's layout size unchanged; the height is
        // half the config height, so 300 becomes 150.
        if(mAttachViewConfig.width > 0 ){
            mAnimationCbv.getLayoutParams().width = mAttachViewConfig.width;
        }

        if(mAttachViewConfig.height > 0){
            mAnimationCbv.getLayoutParams().height = mAttachViewConfig.height / 2;
        }

        // Each binding runs dealWithHistory, so playback or loading left over from the previous
        // attachment is cleared.
        dealWithHistory();
    }

    private void addCvbView() {
        mAnimationCbv = AttachViewCellGenerateManager.generateCbv(mContext);
        addView(mAnimationCbv);
    }
    private void addNdLoadingView() {
        mNdLoading = AttachViewCellGenerateManager.generateNdLoading(mContext);
        addView(mNdLoading);
    }

    private void addSecretCoverView() {
        mViewSecretCover = AttachViewCellGenerateManager.generateScv(mContext);
        addView(mViewSecretCover);
    }

    private void addStrokeView() {
        strokeView = new CropImageView(mContext);
        strokeView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        strokeView.setVisibility(View.GONE);
        addView(strokeView);
    }

    @Override
    public void setShowStoke(boolean showStoke) {
        // Hidden and shown together with the stroke flag, so the overlay only covers the tile
        // while a stroke is wanted.
        strokeView.setVisibility(showStoke ? View.VISIBLE : View.GONE);
        strokeView.setShowStoke(showStoke);
    }

    @Override
    public void setStrokeWidth(int width) {
        strokeView.setStrokeWidth(width);
    }

    @Override
    public void setStrokeColor(int color) {
        strokeView.setStrokeColor(color);
    }

    @Override
    protected MultiMediaViewHanlder getMultiMediaViewHandler() {
        // The handler is built with the secret cover view and null as its second argument.
        return new MultiMediaViewHanlder(mViewSecretCover, null, mContext);
    }

    /**
     * Resets to the idle state: no download flag, voice icon on the default background, playback
     * stopped if the animation is showing, and the spinner ended without a command.
     */
    private void dealWithHistory() {
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.color14);
        mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
        if (mAnimationCbv.getVisibility() == View.VISIBLE) {
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationCbv.setVisibility(GONE);
            mAnimationCbv.endAnimation();
        }
        if (mNdLoading.getVisibility() == View.VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }


    @Override
    public void onAttachItemClick() {
        // A tap while the animation is visible only stops playback.
        if (mAnimationCbv.getVisibility() == View.VISIBLE) {
            RecordPlayerManager.getInstance().stopMusic();
            return;
        }

        // Sources are tried in order: the cached file from GlobalSetting, then the storage URI
        // from the async lookup, then a network download.
        mLocalAudioFile = GlobalSetting.getAudioFilePath(mAttachInfo.getUri());

        // 本地已有音频文件
        if (mLocalAudioFile.exists()) {
            startAudioPlayer(mLocalAudioFile.getPath());
        } else if (IMFileUtils.uriExists(getContext(), mAttachInfo.getAudioOrVideoLocalStorageUri())) {
            startAudioPlayer(mAttachInfo.getAudioOrVideoLocalStorageUri());
        } else {
            // With no network, only a toast is shown and no state changes.
            if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
                ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                return;
            }

            if (mIsDownLoading) {
                return;
            }
            // UUID.fromString throws IllegalArgumentException for a URI that is not a UUID. That
            // happens before any loading state is set, so only the failure icon and toast are
            // shown.
            try {
                // 音频文件id
                UUID audioId = UUID.fromString(mAttachInfo.getUri());

                // State is set before the download call. The temp path is the local path plus
                // ".tmp", the same suffix the success callback strips.
                mIsDownLoading = true;
                setBackgroundResource(R.color.color14);
                mIvContent.setVisibility(View.INVISIBLE);
                mNdLoading.startLoading();
                mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                // The returned task id is what every listener callback is matched against.
                mTaskId = WbCsUtils.downloadFileById(
                        audioId, mTmpFilePath, "", mDownloadListener);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                setBackgroundResource(R.color.color4);
                ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                return;
            } catch (IllegalStateException e) {
                // The spinner has already started here, so the flag and the spinner are rolled
                // back before the failure icon is shown.
                e.printStackTrace();
                mIsDownLoading = false;
                mNdLoading.finishLoading(false, null);
                mIvContent.setVisibility(View.VISIBLE);
                mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                setBackgroundResource(R.color.color4);
                ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                return;
            }

        }
        // Counted for local plays and for started downloads, but not for the early returns above.
        EventAspect.statisticsEvent(mContext, "social_weibo_view_voice", null);

    }

    private void startAudioPlayer(String audioPath) {
        // The animation view is registered with the async manager before playback starts.
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        // If other system audio is playing, audio focus is requested before this clip plays.
        if(RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext())){
            RecordPlayerManager.getInstance().requestAudioFocus(getContext());
        }
        boolean ret = RecordPlayerManager.getInstance().playMusic(audioPath);
        // On success the animation runs for the attachment's duration; on failure the icon returns
        // with an error toast.
        if (ret) {
            mAnimationCbv.setVisibility(View.VISIBLE);
            mAnimationCbv.startAnimation(mAttachInfo.duration);
        } else {
            mIvContent.setVisibility(View.VISIBLE);
            ToastUtils.display(getContext(), R.string.weibo_play_audio_err);
        }
    }
}
