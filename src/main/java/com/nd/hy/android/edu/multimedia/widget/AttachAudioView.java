/*
 * Shows one recorded voice attachment as a tappable icon with its length in seconds, and plays it
 * through the shared AudioPlayerManager. A tap on the view either goes to the adapter's listener
 * or starts playback. The player callback then moves the view from loader to looping animation and
 * back to the static icon. dealWithHistory is the single reset path, used by taps during playback,
 * the player's stop callback, the EVENT_STOP_MEDIA_PLAYER bus event and detaching from the window.
 * Because the player is a shared singleton, the reset only stops it when this view is loading or
 * animating.
 */
package com.nd.hy.android.edu.multimedia.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.adapter.MultimediaAdapter;
import com.nd.hy.android.edu.multimedia.constant.MediaType;
import com.nd.hy.android.edu.multimedia.data.MultiPicBean;
import com.nd.hy.android.edu.multimedia.util.AudioPlayerManager;
import com.nd.hy.android.edu.multimedia.util.DiskFileUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;

/**
 * Description: 录制的语音 自定义View
 */
public class AttachAudioView extends RelativeLayout implements MultimediaAdapter.AttachView, View.OnClickListener {

    public AttachAudioView(Context context) {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Context mContext;

    /**
     * Both shorter constructors chain here, so init, which inflates the layout and wires every
     * listener, runs exactly once however the view is created.
     */
    public AttachAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * 是否处于编辑状态
     */
    private boolean isEdit;
    /**
     * 音频时长
     */
    private TextView mTvDuration;
    /**
     * 语音图标
     */
    private ImageView mIvContent;
    /**
     * 删除
     */
    private ImageView mIbDelete;
    /**
     * 录音外面的loading
     */
    private RelativeLayout mRlLoader;
    private CirculateBackgroundView mAnimationCbv;
    private MultimediaAdapter.onAttachActionListener mAttachActionListener;
    private MultiPicBean mMultiPicBean;
    private Activity mActivity;
    private EduMultimediaView.Option mOption;
    private EduMultimediaView.onAudioVideoPlayListener stopMediaPlayerListener;

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The delete button is shown only in edit mode; the null check covers a call made before the
     * button has been looked up.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (mIbDelete != null) {
            if (isEdit) {
                mIbDelete.setVisibility(View.VISIBLE);
            } else {
                mIbDelete.setVisibility(View.GONE);
            }
        }
    }

    public void setOption(EduMultimediaView.Option option) {
        this.mOption = option;

    }

    public void setStopMediaPlayerListener(EduMultimediaView.onAudioVideoPlayListener stopMediaPlayerListener) {
        this.stopMediaPlayerListener = stopMediaPlayerListener;
    }

    private void init() {
        // Inflating with this as the root attaches the layout's children to this view, so the
        // findViewById calls below search this view's own children.
        inflate(mContext, R.layout.el_hy_multimedia_record_info, this);

        mRlLoader = (RelativeLayout) findViewById(R.id.rl_loader);
        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageView) findViewById(R.id.ibDelete);
        mAnimationCbv = (CirculateBackgroundView) findViewById(R.id.cbv_animation);

        // While the loader is showing, a tap on it cancels playback instead of starting it again.
        mRlLoader.setOnClickListener(v -> {
            dealWithHistory();
        });

        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {
            @Override
            public void onAnimationEnd() {
                //播放完成后改为可点击状态
                mAnimationCbv.setVisibility(GONE);
                // Hides the loader as well as the animation, so the view is back in its idle state
                // with only the voice icon showing.
                mRlLoader.setVisibility(GONE);
                mIvContent.setVisibility(VISIBLE);

                // Puts back the total length, replacing the per-second text that onTimeDes wrote
                // during playback.
                setDuration();
            }

            @Override
            public void onTimeDes(int i) {
                // The value is followed by a double-quote mark as the seconds sign, the same
                // format setDuration uses, so 7 is shown as 7".
                mTvDuration.setText(i + "\"");
            }
        });

        // Returning true marks the tap on the animation as handled, so a tap during playback stops
        // it rather than reaching the view's own click listener.
        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {
            @Override
            public boolean onClick(CirculateBackgroundView circulateBackgroundView) {
                dealWithHistory();
                return true;
            }
        });

        mAnimationCbv.setSpeed(11);
        // The whole view and the delete button share one listener; onClick tells them apart by id
        // and identity.
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
    }

    /**
     * Subscribed only between onAttachedToWindow and onDetachedFromWindow. The media type argument
     * is ignored, so any stop request resets this view, and it only halts the player if this view
     * is the one playing.
     */
    @ReceiveEvents(name = "EVENT_STOP_MEDIA_PLAYER")
    private void stopMediaPlayer(String mediaType) {
        dealWithHistory();
    }

    private void setDuration() {
        // The bean's duration is in milliseconds and is cut down to whole seconds, with negatives
        // clamped to 0. For example, 4500 gives 4, and 800 gives 0, which hides the label.
        // setAttachInfo must have run first, because mMultiPicBean is read here.
        long duration = Math.max(mMultiPicBean.getDuration() / 1000, 0);
        // && binds tighter than ||, so the label is hidden either when an option is set and turns
        // durations off, or when the length is 0. With no option set, any positive length is
        // shown.
        if (mOption != null && mOption.isShowAudioDuration() == false || duration <= 0) {
            mTvDuration.setVisibility(GONE);
        } else {
            mTvDuration.setVisibility(VISIBLE);
        }
        mTvDuration.setText(duration + "\"");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibDelete) {
            //删除按钮的点击事件
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mMultiPicBean);
            }
        } else if (v == this) {
            // The listener gets the tap first; only a null listener or a false return falls back
            // to playing the audio here.
            if (mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this, mMultiPicBean, 0)) {
                onAttachItemClick();
            }
        }
    }

    public ImageView getIvContent() {
        return mIvContent;
    }

    @Override
    public void setAttachInfo(MultiPicBean multiPicBean) {
        mMultiPicBean = multiPicBean;
        setDuration();
    }

    @Override
    public void setAttachActionListener(MultimediaAdapter.onAttachActionListener attachActionListener) {
        mAttachActionListener = attachActionListener;
    }

    @Override
    public void onAttachItemClick() {
        // A remote path takes priority over a local one; if both are empty the tap does nothing.
        if (!TextUtils.isEmpty(mMultiPicBean.getRemotePath())) {
            startAudioPlayer(mMultiPicBean.getRemotePath());
        } else if (!TextUtils.isEmpty(mMultiPicBean.getLocalPath())) {
            // The local path is stored as a Uri string and is resolved to a File on disk; a
            // missing file ends with a toast and nothing is played.
            File file = DiskFileUtils.findPhysicalFile(AppContextUtils.getContext(),
                    Uri.parse(mMultiPicBean.getLocalPath()));
            if (!file.exists()) {
                ToastUtils.display(getContext(), mContext.getString(R.string.el_hy_multimedia_file_not_exist));
                return;
            }
            startAudioPlayer(file.getPath());
        }
    }

    private void startLoading() {
        mRlLoader.setVisibility(VISIBLE);
        mIvContent.setVisibility(GONE);
    }

    /**
     * Drives the display through the player's stages: onLoad shows the loader, onPlay swaps it for
     * the animation, and onStop resets through dealWithHistory.
     */
    private AudioPlayerManager.OnAudioCallback mCallback = new AudioPlayerManager.OnAudioCallback() {

        @Override
        public void onLoad() {
            startLoading();
        }

        @Override
        public void onPlay() {
            mRlLoader.setVisibility(GONE);
            mAnimationCbv.setVisibility(VISIBLE);
            // A positive duration, cast to int milliseconds, sizes the animation to the clip; with
            // no length known, the animation's default form is used.
            if ((int) mMultiPicBean.getDuration() > 0) {
                mAnimationCbv.startAnimation((int) mMultiPicBean.getDuration());
            } else {
                mAnimationCbv.startAnimation();
            }
        }

        @Override
        public void onStop() {
            dealWithHistory();
        }

    };

    private void startAudioPlayer(String url) {
        //停止图片、视频播放器
        if (stopMediaPlayerListener != null) {
            // Asks the owner to stop any other media, tagged as an audio request, before this clip
            // starts.
            stopMediaPlayerListener.onRequestStopMediaPlayer(MediaType.AUDIO);
        }

        // Registers this animation with the sync manager, so that the end of the audio also ends
        // and hides this animation.
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        AudioPlayerManager
                .getInstance()
                .play(url, mIvContent, mCallback);
    }

    private void dealWithHistory() {
        mIvContent.setVisibility(VISIBLE);
        mIvContent.setImageResource(R.drawable.el_hy_multimedia_new_voice_only);
        // Stopping only when this view is loading or animating keeps an idle view that gets the
        // stop event, or is detached, from halting another view's playback on the shared player.
        if (mAnimationCbv.getVisibility() == VISIBLE ||
                mRlLoader.getVisibility() == VISIBLE) {
            AudioPlayerManager.getInstance().stop();
            mAnimationCbv.setVisibility(GONE);
            mAnimationCbv.endAnimation();
            mRlLoader.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach keeps bus events from reaching a view
        // that is no longer on screen.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Playback is reset before unregistering, so a view that leaves the window does not keep
        // playing or animating.
        dealWithHistory();
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDetachedFromWindow();
    }
}
