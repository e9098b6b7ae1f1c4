/*
 * Shows a full-screen popup anchored to the bottom of the activity that either records a new clip
 * or replays an attached one, and reports the outcome as an AudioInfo, or null, to a listener. The
 * constructor inflates the layout and wires the RecorderButton callbacks. show() checks permission
 * and the phone's audio mode, then picks play or record mode and sets which controls are visible.
 * Recorder callbacks toggle the controls and animation, while the confirm, close and abandon paths
 * report a result and dismiss. Shared fields (mForPlay, mRecordFilePath, mTotalTimeInMilli,
 * mIsFromCancel, dismissFromBack) carry state between these callbacks. Limits and paths set
 * through the setters are read when show() succeeds, so they must be set before then.
 */
package com.nd.android.social.audiorecorder.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.bean.AudioInfo;
import com.nd.android.social.audiorecorder.util.AudioRecordHelper;
import com.nd.android.social.audiorecorder.util.RecordPlayerManager;
import com.nd.android.social.audiorecorder.util.common.AudioPermissionUtils;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 录音弹窗
 */
public class AudioRecordDialog {

    /**
     * Default limit in seconds: 5 * 60 = 300, i.e. five minutes. It is multiplied by 1000 before
     * it reaches the recorder.
     */
    private static final int DEFAULT_MAX_RECORD_TIME = 5 * 60;

    private PopupWindow mPopupWindow;
    private ViewHolder mHolder;
    private Activity mActivity;
    private String mSaveFilePath;
    private int mMaxAudioDuration = DEFAULT_MAX_RECORD_TIME;
    private CirculateBackgroundView.IGetVoiceLevelListener mGetVoiceLevelListener;
    /**
     * True only when show() received an attachment with a non-empty uri and a positive duration.
     * It selects the replay layout, and confirm then returns that attachment unchanged.
     */
    private boolean mForPlay;
    /**
     * Set true by a close request and false by the re-record button. doAbandonAudio uses it to
     * choose between closing the popup and resetting for a new take.
     */
    private boolean mIsFromCancel;
    private AudioInfo mAudioAttach;
    /**
     * Path of the last finished recording. It is set in onRecordStop only when a path is given,
     * and cleared on reset or abandon.
     */
    private String mRecordFilePath;
    /**
     * Length of that recording in milliseconds. It is compared with mMaxAudioDuration after
     * division by 1000.
     */
    private int mTotalTimeInMilli;
    /**
     * Stays true except while dismiss() runs, so the popup's dismiss listener only treats
     * dismissals not started by this class as back/close requests.
     */
    private boolean dismissFromBack = true;

    public enum RecordType {
        TYPE_AMR,
        TYPE_MPTHRE

    }

    /**
     * May stay null; every call site checks it before reporting.
     */
    private IOnRecordDialogResultListener mOnReocrdDialogResult;

    public AudioRecordDialog(Activity ac) {
        mActivity = ac;
        // When the activity's decor view leaves its window, the popup is dismissed and the
        // recorder released as a cancel. The listener removes itself first, so it runs at most
        // once.
        mActivity.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                mActivity.getWindow().getDecorView().removeOnAttachStateChangeListener(this);
                dismiss(true);
            }
        });
        // Runs after the listener is registered. It creates mPopupWindow and mHolder, which every
        // other method uses.
        initView(ac);
    }

    public void setAudioFileType(RecordType type) {
        mHolder.recorderBb.setAudioFileType(type);
    }

    /**
     * 显示
     *
     * @param attachInfo {@link AudioInfo}
     */
    public void show(final AudioInfo attachInfo) {
        // The check is asynchronous, and the popup is only shown inside this callback. isShowing()
        // therefore stays false until the check passes.
        AudioPermissionUtils.asyncCheckAudioPermission(mActivity, new AudioPermissionUtils.AudioPermissionCallback() {
            @Override
            public void onCheckFinish(boolean hasPermission) {
                if(mActivity.isFinishing()){
                    return;
                }
                if (hasPermission) {
                    AudioManager am = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
                    // No recording is offered if the audio service is missing or the phone is in a
                    // call or communication mode. The toast appears only on Android 11 (R) and
                    // later.
                    if (am == null || am.getMode()==AudioManager.MODE_IN_CALL || am.getMode()==AudioManager.MODE_IN_COMMUNICATION) {
                        dismiss(true);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                            ToastUtils.display(mActivity, R.string.audio_mic_enable);
                        }
                        return;
                    }
                    // Stored before dealWithExtraData, which reads it to pick the mode.
                    mAudioAttach = attachInfo;
                    dealWithExtraData();
                    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // The popup is MATCH_PARENT in both directions and placed at the bottom with
                    // zero offsets.
                    mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }else{
                    dismiss(true);
                }
            }
        });

    }

    /**
     * 是否展开
     */
    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }


    /**
     * 点击或松手录音
     *
     * @param clickRecord
     */
    public void setClickRecord(boolean clickRecord) {
        mHolder.recorderBb.setClickRecord(clickRecord);
    }

    /**
     * 是否支持分段录音
     *
     * @param supportMerge
     */
    public void setSupportMerge(boolean supportMerge) {
        mHolder.recorderBb.setSupportMerge(supportMerge);
    }


    /**
     * 设置中断下计时时间
     *
     * @param timeOutCountTime
     */
    public void setTimeOutCountDown(int timeOutCountTime) {
        mHolder.recorderBb.setTimeOutCountDown(timeOutCountTime);
    }

    /**
     * 设置最大录音时长，限制录音时间
     *
     * @param sec 最大录音时长
     */
    public void setMaxAudioDuration(int sec) {
        // Zero or negative values are rejected with a warning, and the previous value is kept. For
        // example, 90 leads to 90000 ms for the recorder and a tip of one minute thirty seconds.
        if (sec <= 0) {
            Log.w("RecorderButton", "sec must be bigger than 0");
            return;
        }
        mMaxAudioDuration = sec;
    }

    public void setSaveFilePath(String saveFilePath) {
        // An empty path is ignored. If no path is ever set, mSaveFilePath stays null and is passed
        // to the recorder as is.
        if (TextUtils.isEmpty(saveFilePath)) {
            return;
        }
        mSaveFilePath = saveFilePath;
    }

    /**
     * 设置录音结果监听
     *
     * @param listener {@link IOnRecordDialogResultListener}
     */
    public void setOnRecordDialogResultListener(IOnRecordDialogResultListener listener) {
        this.mOnReocrdDialogResult = listener;
    }


    /**
     * 录音结果监听
     */
    public interface IOnRecordDialogResultListener {
        /**
         * @param audioInfo {@link AudioInfo}，取消时为 null
         */
        void onRecordDialogResult(AudioInfo audioInfo);
    }

    /**
     * Play mode needs all three conditions. For example, an attachment with a uri but duration 0
     * opens in record mode.
     */
    private void dealWithExtraData() {
        if (mAudioAttach != null && !TextUtils.isEmpty(mAudioAttach.getUri())
                && mAudioAttach.getDuration() > 0) {
            mForPlay = true;
        } else {
            mForPlay = false;
        }

        if (!mForPlay) {
            // Wave type 11 is used for the idle record state, the same value restored after a stop
            // or an abandon.
            mHolder.animationCbv.setWaveType(11);
        }

        dealWithPlayMode();
    }

    private void initView(Context ac) {
        View rootView = LayoutInflater.from(ac).inflate(R.layout.audio_view_record, null);
        mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setTouchable(true);
        // Focusable so the popup receives key events such as back.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // dismiss() clears the flag around its own call, so only outside dismissals, such
                // as back or an outside touch handled by the PopupWindow, reach onDisPositively
                // with isBack true.
                if (dismissFromBack) {
                    onDisPositively(true);
                }
                // Reset so that the next dismissal again defaults to the back path.
                dismissFromBack = true;
                // Stops any RecordPlayerManager playback, however the popup closed.
                RecordPlayerManager.getInstance().stopMusic();
            }
        });

        //停止其他正在播放的语音
        AudioRecordHelper.stopCurrentAudioPlay(ac);
        initHolder(rootView);
    }

    private void initHolder(View rootView) {
        mHolder = new ViewHolder();
        mHolder.containerView = rootView.findViewById(R.id.rl_container);
        mHolder.bgTipsView = rootView.findViewById(R.id.ll_bg_tips);
        mHolder.countDownTv = (TextView) rootView.findViewById(R.id.tv_count_down_tips);
        mHolder.cancelTv = (TextView) rootView.findViewById(R.id.tv_cancel_tips);

        mHolder.timerTv = (TextView) rootView.findViewById(R.id.tv_timer);

        mHolder.recorderBb = (RecorderButton) rootView.findViewById(R.id.rb_recorder);

        mHolder.reRecorderBtn = (Button) rootView.findViewById(R.id.btn_re_record);

        mHolder.hearBtn = (Button) rootView.findViewById(R.id.btn_hear);

        mHolder.confirmBtn = (Button) rootView.findViewById(R.id.btn_confirm);

        mHolder.speakTv = (TextView) rootView.findViewById(R.id.tv_speak);

        mHolder.hearTv = (TextView) rootView.findViewById(R.id.tv_hear);

        mHolder.animationCbv = (CirculateBackgroundView) rootView.findViewById(R.id.iv_for_move);
        mHolder.animationCbv.setGapBtwLeftAndRight(mHolder.animationCbv.getMeasuredWidth());
        // Kept in a field and handed to the animation view, which polls it for the current voice
        // level.
        mGetVoiceLevelListener = getVoiceLevelListener();
        mHolder.animationCbv.setGetVoiceLevelListener(mGetVoiceLevelListener);

        observeRecorder();

        observeCancelTips();

        // A tap on the container counts as a close request, not as back.
        mHolder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDisPositively();
            }
        });

        // Back on key-down is handled as a close request. Returning false lets the event continue
        // to other handlers.
        mHolder.containerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    onDisPositively();
                }
                return false;
            }
        });

        // Clearing mIsFromCancel makes a confirmed abandon reset for a new recording instead of
        // closing the popup.
        mHolder.reRecorderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsFromCancel = false;
                showAbandonTips();
            }
        });

        mHolder.hearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.recorderBb.startAudioPlayer();
            }
        });

        mHolder.confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play mode returns the attachment. Otherwise a result is built from the last
                // stored path and length, with the size read from the file (0 if no path).
                // dismiss(false) then releases the recorder without cancelling.
                AudioInfo data;
                if (mForPlay) {
                    data = mAudioAttach;
                } else {
                    data = new AudioInfo(mRecordFilePath, mTotalTimeInMilli);
                    data.setSize(getFileSize(mRecordFilePath));
                }

                if (mOnReocrdDialogResult != null) {
                    mOnReocrdDialogResult.onRecordDialogResult(data);
                }
                dismiss(false);
            }
        });
    }

    /**
     * Builds the maximum-length hint from minutes and padded seconds. For example, 300 gives "5"
     * plus the minute unit, 90 gives "1" min "30" sec, and 45 gives "45" sec. The result is
     * inserted into the tip resource.
     */
    private void resetMaxDurationTip(TextView tv) {
        if(mMaxAudioDuration == 0){
            return;
        }
        int min = mMaxAudioDuration / 60;
        int sec = mMaxAudioDuration % 60;
        String maxTip = tv.getResources().getString(R.string.audio_recorder_max_duration_tip);
        StringBuilder timeBuffer = new StringBuilder();
        if (min > 0) {
            timeBuffer.append(min);
            timeBuffer.append(tv.getResources().getString(R.string.audio_recorder_unit_min));
        }
        if (sec > 0) {
            timeBuffer.append(formatSecond(sec));
            timeBuffer.append(tv.getResources().getString(R.string.audio_recorder_unit_second));
        }

        tv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_hint_color));
        // The StringBuilder is passed as the format argument and rendered through its toString.
        tv.setText(String.format(maxTip, timeBuffer));
    }

    /**
     * Play mode initialises the recorder with the limit in ms, the save path, the clip uri and its
     * duration, and shows the clip length. Record mode initialises without a clip, shows the limit
     * hint and clears any earlier take.
     */
    private void dealWithPlayMode() {
        if (mForPlay) {
            //for play
            mHolder.recorderBb.initResource(mMaxAudioDuration * 1000, mSaveFilePath, mAudioAttach.getUri(), mAudioAttach.getDuration());
            // The duration is in ms, so 65000 becomes 65 s and shows "1:05". Anything under 1000
            // ms becomes 0, and formatTime then returns empty text.
            mHolder.timerTv.setText(formatTime(mAudioAttach.getDuration() / 1000));
            mHolder.timerTv.setContentDescription(String.format(mActivity.getString(R.string.audio_access_long_time_record), mAudioAttach.getDuration() / 1000));
            mHolder.timerTv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_hint_color));

            mHolder.speakTv.setVisibility(View.INVISIBLE);
            mHolder.hearTv.setVisibility(View.VISIBLE);
            mHolder.reRecorderBtn.setVisibility(View.VISIBLE);
            mHolder.hearBtn.setVisibility(View.INVISIBLE);
            mHolder.confirmBtn.setVisibility(View.VISIBLE);
        } else {
            //for record
            mHolder.recorderBb.initResource(mMaxAudioDuration * 1000, mSaveFilePath);
            resetMaxDurationTip(mHolder.timerTv);

            mHolder.speakTv.setVisibility(View.VISIBLE);
            mHolder.speakTv.setText(mHolder.recorderBb.isClickRecord() ? R.string.audio_recorder_speak_click : R.string.audio_recorder_speak);
            mHolder.hearTv.setVisibility(View.INVISIBLE);
            mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
            mHolder.hearBtn.setVisibility(View.INVISIBLE);
            mHolder.confirmBtn.setVisibility(View.INVISIBLE);

            // Cleared so that confirm or abandon never reuses a file from an earlier show().
            mRecordFilePath = null;
            mTotalTimeInMilli = 0;
        }
    }

    /**
     * Pads 0 to 9 to two digits (7 becomes "07"), returns "0" for negatives, and leaves larger
     * values unchanged. Callers pass values already taken modulo 60.
     */
    private String formatSecond(int sec) {
        if (sec < 0) {
            return "0";
        }

        if (sec < 10) {
            return "0" + sec;
        }

        return String.valueOf(sec);
    }

    private void observeRecorder() {
        mHolder.recorderBb.setRecordStateObserver(new RecorderButton.RecordStateObserver() {
            @Override
            public void onRecordTimeInc(int sec) {
                // The timer counts down the remaining time. For example, max 300 and sec 45 leave
                // 255, which shows "4:15".
                mHolder.timerTv.setText(formatAudioRecordRemainTime(sec));
            }

            private String formatAudioRecordRemainTime(int sec) {
                try {
                    // If sec passes the limit the remainder goes negative. For example, max 60 and
                    // sec 61 give min 0 and rest -1, which shows "0:0". Any Throwable yields empty
                    // text.
                    int min = (mMaxAudioDuration - sec) / 60;
                    int rest = (mMaxAudioDuration - sec) % 60;
                    return min + ":" + formatSecond(rest);
                } catch (Throwable e) {
                    return "";
                }
            }

            @Override
            public void onPlayerTimeDes(int sec) {
                // Playback progress uses formatTime, so 0 seconds shows empty text.
                mHolder.timerTv.setText(formatTime(sec));
            }

            @Override
            public void onAudioStart() {
                // All controls are hidden during playback.
                mHolder.speakTv.setVisibility(View.INVISIBLE);
                mHolder.hearTv.setVisibility(View.INVISIBLE);
                mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
                mHolder.hearBtn.setVisibility(View.INVISIBLE);
                mHolder.confirmBtn.setVisibility(View.INVISIBLE);

                mHolder.animationCbv.setWaveType(10);
                startAnimation();
            }

            @Override
            public void onAudioStop(boolean isFinish) {
                mHolder.reRecorderBtn.setVisibility(View.VISIBLE);
                mHolder.confirmBtn.setVisibility(View.VISIBLE);

                endAnimation();

                // showCotinue is true when the take filled the limit. For example, max 60 and
                // 60400 ms give 60 == 60. Once a file exists, it is also true when merging is off.
                // In either case the hear hint replaces the speak hint and the hear button stays
                // hidden.
                boolean showCotinue = mMaxAudioDuration == mTotalTimeInMilli / 1000;
                if (mRecordFilePath != null) {
                    showCotinue = showCotinue || !mHolder.recorderBb.isSupportMerge();
                }

                mHolder.speakTv.setVisibility(!showCotinue && !mForPlay ? View.VISIBLE : View.INVISIBLE);
                mHolder.hearTv.setVisibility(!showCotinue && !mForPlay ? View.INVISIBLE : View.VISIBLE);
                mHolder.hearBtn.setVisibility(showCotinue || mForPlay ? View.INVISIBLE : View.VISIBLE);
                // Wave type 11 is used only when more recording can follow in record mode;
                // otherwise 10.
                mHolder.animationCbv.setWaveType(!showCotinue && !mForPlay ? 11 : 10);
            }


            @Override
            public void onStartRecord() {
                mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
                mHolder.hearBtn.setVisibility(View.INVISIBLE);
                mHolder.confirmBtn.setVisibility(View.INVISIBLE);
                mHolder.speakTv.setVisibility(View.INVISIBLE);

                mHolder.timerTv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_timer_color));
                startAnimation();
            }

            @Override
            public void onRecordStop(boolean isCanceled, String filePath, int timeInMilli) {
                if (filePath != null) {
                    // A null path keeps the previous take's path and length, so the checks below
                    // still see the earlier file.
                    mRecordFilePath = filePath;
                    mTotalTimeInMilli = timeInMilli;
                }

                boolean showCotinue = mMaxAudioDuration == mTotalTimeInMilli / 1000;
                if (mRecordFilePath != null) {
                    showCotinue = showCotinue || !mHolder.recorderBb.isSupportMerge();
                    if (mHolder.recorderBb.isSupportMerge() && !showCotinue) {
                        // With merging on and room left, the speak hint switches to the pause
                        // wording for click or hold mode.
                        mHolder.speakTv.setText(mHolder.recorderBb.isClickRecord() ? R.string.audio_recorder_speak_pause_click : R.string.audio_recorder_speak_pause);
                    }
                    mHolder.reRecorderBtn.setVisibility(View.VISIBLE);
                    mHolder.hearBtn.setVisibility(showCotinue ? View.INVISIBLE : View.VISIBLE);
                    mHolder.confirmBtn.setVisibility(View.VISIBLE);
                }
                mHolder.hearTv.setVisibility(showCotinue ? View.VISIBLE : View.INVISIBLE);
                mHolder.timerTv.setTextColor(mActivity.getResources().getColor(R.color.audio_recorder_hint_color));

                endAnimation();
                mHolder.animationCbv.setWaveType(showCotinue ? 10 : 11);

                // Uses the callback's own length, not the stored one. A zero-length stop puts the
                // limit hint back on the timer.
                if (timeInMilli == 0) {
                    resetMaxDurationTip(mHolder.timerTv);
                }
            }
        });
    }

    private void observeCancelTips() {
        // Forwards finger-slide events to the tip views: a countdown text, and a cancel banner
        // whose background, icon and text toggle between the slide-up and release states.
        mHolder.recorderBb.setOnFingerSlideListener(new RecorderButton.OnFingerSlideListener() {
            @Override
            public void onShowCountDownTips(int value) {
                mHolder.countDownTv.setVisibility(View.VISIBLE);
                // The countdown value is formatted into the string resource.
                mHolder.countDownTv.setText(mActivity.getString(R.string.audio_recorder_dountdown, value));
            }

            @Override
            public void onHideCountDownTips() {
                mHolder.countDownTv.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onShowCancelTips() {
                mHolder.bgTipsView.setVisibility(View.VISIBLE);
                mHolder.bgTipsView.setBackgroundResource(R.drawable.audio_bg_slide_up_cancel);

                mHolder.cancelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_publish_icon_up, 0, 0, 0);
                mHolder.cancelTv.setText(R.string.audio_recorder_slide_up_cancel);
            }

            @Override
            public void onDissCancelTips() {
                mHolder.bgTipsView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onUpdateCancelTips(boolean isCancelSend) {
                if (isCancelSend) {
                    mHolder.bgTipsView.setBackgroundResource(R.drawable.audio_bg_release_cancel);
                    mHolder.cancelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_publish_icon_updelete, 0, 0, 0);
                    mHolder.cancelTv.setText(R.string.audio_recorder_release_cancel);
                } else {
                    mHolder.bgTipsView.setBackgroundResource(R.drawable.audio_bg_slide_up_cancel);
                    mHolder.cancelTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.social_publish_icon_up, 0, 0, 0);
                    mHolder.cancelTv.setText(R.string.audio_recorder_slide_up_cancel);
                }
            }
        });
    }

    private void showAbandonTips() {
        // Only the positive button acts. Negative just closes the dialog and leaves the recording
        // and state as they are.
        MaterialDialog dlg = new MaterialDialog.Builder(mActivity)
                .content(R.string.audio_recorder_abandon)
                .negativeText(R.string.audio_recorder_cancel)
                .positiveText(R.string.audio_recorder_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        doAbandonAudio();
                    }
                })
                .build();
        dlg.show();
    }

    private void doAbandonAudio() {
        // The file is deleted first on both branches. mRecordFilePath is cleared only on the reset
        // branch.
        deleteRecordFile();

        if (mIsFromCancel) {
            dismiss(true);
        } else {
            // Resets the recorder to the save path and restores the record-mode layout and limit
            // hint.
            mHolder.recorderBb.reset(mSaveFilePath);

            mHolder.speakTv.setVisibility(View.VISIBLE);
            mHolder.speakTv.setText(mHolder.recorderBb.isClickRecord() ? R.string.audio_recorder_speak_click : R.string.audio_recorder_speak);
            mHolder.hearTv.setVisibility(View.INVISIBLE);
            mHolder.reRecorderBtn.setVisibility(View.INVISIBLE);
            mHolder.hearBtn.setVisibility(View.INVISIBLE);
            mHolder.confirmBtn.setVisibility(View.INVISIBLE);
            mHolder.animationCbv.setVisibility(View.INVISIBLE);
            resetMaxDurationTip(mHolder.timerTv);

            mRecordFilePath = null;
            mTotalTimeInMilli = 0;

            // mForPlay is read before being cleared below, so in play mode the listener gets null
            // for the discarded attachment, and the dialog then continues in record mode.
            if (mForPlay) {
                if (mOnReocrdDialogResult != null) {
                    mOnReocrdDialogResult.onRecordDialogResult(null);
                }
            }

            mHolder.animationCbv.setWaveType(11);
            mForPlay = false;
        }
    }

    public void onDisPositively() {
        onDisPositively(false);
    }

    /**
     * isBack is true when called from the popup's dismiss listener, and false from a tap or back
     * key on the container. While recording, a back call after the popup has already closed
     * reports null and releases as a cancel.
     */
    public void onDisPositively(boolean isBack) {
        // Close requests are ignored while recording, unless the popup has already closed.
        if (mHolder.recorderBb.isStartRecord()) {
            if (!isBack || isShowing()) {
                return;
            }
            if (mOnReocrdDialogResult != null) {
                mOnReocrdDialogResult.onRecordDialogResult(null);
            }
            dismiss(true);
            return;
        }

        // Record mode with a stored take: mIsFromCancel makes the abandon close the popup. On the
        // back path the popup is already gone, so the take is deleted at once; otherwise the user
        // is asked first.
        if (!mForPlay && (!TextUtils.isEmpty(mRecordFilePath) || mHolder.recorderBb.isStartRecord())) {
            mIsFromCancel = true;
            if (isBack) {//点了手机的返回按钮，没有弹窗，直接处理
                doAbandonAudio();
            } else {
                showAbandonTips();
            }
        } else if (mForPlay) {
            // Play mode reports the attachment unchanged and releases without cancelling.
            if (mOnReocrdDialogResult != null) {
                mOnReocrdDialogResult.onRecordDialogResult(mAudioAttach);
            }
            dismiss(false);
        } else {
            // Nothing was recorded, so the listener gets null and the recorder is released as a
            // cancel.
            if (mOnReocrdDialogResult != null) {
                mOnReocrdDialogResult.onRecordDialogResult(null);
            }
            dismiss(true);
        }
    }

    private void dismiss(boolean isCancel) {
        // Clearing the flag stops the dismiss listener from calling onDisPositively again and
        // delivering a second result. It is restored right after, before the recorder is released
        // with isCancel.
        dismissFromBack = false;
        mPopupWindow.dismiss();
        dismissFromBack = true;
        mHolder.recorderBb.releaseResource(isCancel);
    }

    private void startAnimation() {
        mHolder.animationCbv.setVisibility(View.VISIBLE);
        // Runs for one second longer than the limit. For example, 300 s gives 301000 ms.
        mHolder.animationCbv.startAnimation((mMaxAudioDuration + 1) * 1000);
    }

    private void endAnimation() {
        mHolder.animationCbv.setVisibility(View.INVISIBLE);
        mHolder.animationCbv.endAnimation();
    }

    /**
     * Values of 0 or less give empty text. For example, 125 gives "2:05".
     */
    private String formatTime(int second) {
        if (second <= 0) {
            return "";
        }

        int m = second / 60;
        int s = second % 60;
        return m + ":" + formatSecond(s);
    }

    private void deleteRecordFile() {
        // An empty path means there is no take, so nothing is deleted.
        if (TextUtils.isEmpty(mRecordFilePath)) {
            return;
        }

        File file = new File(mRecordFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private CirculateBackgroundView.IGetVoiceLevelListener getVoiceLevelListener() {
        return new CirculateBackgroundView.IGetVoiceLevelListener() {
            @Override
            public int getVoiceLevel() {
                // Reads the level from the recorder button, passing 7 as is.
                return mHolder.recorderBb.getVoiceLevel(7);
            }
        };
    }

    /**
     * Returns 0 for an empty or missing path, and otherwise the stream's available() count as the
     * size. On an IO error it prints the trace and returns what was read so far (0). The stream is
     * closed in finally.
     */
    private int getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return 0;
        }

        int fileSize = 0;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            fileSize = fis.available();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return fileSize;
    }

    /**
     * References are looked up once in initHolder and used by every callback.
     */
    private static class ViewHolder {
        View containerView;
        View bgTipsView;
        TextView cancelTv;
        TextView countDownTv;
        TextView timerTv;
        RecorderButton recorderBb;
        TextView speakTv;
        Button reRecorderBtn;
        Button hearBtn;
        TextView hearTv;
        Button confirmBtn;
        CirculateBackgroundView animationCbv;
    }

}
