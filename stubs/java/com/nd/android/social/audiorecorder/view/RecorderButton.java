// Stand-in for the maker's audio recorder SDK (com.nd.android.social.audiorecorder), which no registry serves: the
// record button. The microphone is a device: a tap starts recording into the save path through the platform's
// MediaRecorder, the next tap stops it (or the time limit does); in play mode a tap plays the given recording. Its
// observer hears each step; the finger-slide tips of the maker's press-and-hold mode are not shown.
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.nd.android.social.audiorecorder.util.RecordPlayerManager;

import java.io.File;

public class RecorderButton extends AppCompatButton {
    public interface RecordStateObserver {
        void onRecordTimeInc(int sec);

        void onPlayerTimeDes(int sec);

        void onAudioStart();

        void onAudioStop(boolean isFinish);

        void onStartRecord();

        void onRecordStop(boolean isCanceled, String filePath, int timeInMilli);
    }

    public interface OnFingerSlideListener {
        void onShowCountDownTips(int value);

        void onHideCountDownTips();

        void onShowCancelTips();

        void onDissCancelTips();

        void onUpdateCancelTips(boolean isCancelSend);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecordStateObserver observer;
    private OnFingerSlideListener slideListener;
    private MediaRecorder recorder;
    private int maxMillis;
    private String savePath;
    private String playUri;
    private int playMillis;
    private long startedAt;
    private boolean clickRecord = true;
    private boolean supportMerge;
    private int timeOutCountDown;
    private Object fileType;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) {
                return;
            }
            int elapsed = (int) (System.currentTimeMillis() - startedAt);
            if (observer != null) {
                observer.onRecordTimeInc(elapsed / 1000);
            }
            if (elapsed >= maxMillis) {
                stopRecord(false);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecorderButton(Context context) {
        this(context, null);
    }

    public RecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playUri != null) {
                    startAudioPlayer();
                } else if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord(false);
                }
            }
        });
    }

    public void setRecordStateObserver(RecordStateObserver observer) {
        this.observer = observer;
    }

    public void setOnFingerSlideListener(OnFingerSlideListener listener) {
        slideListener = listener;
    }

    /** Record mode: at most maxMillis, into savePath. */
    public void initResource(int maxMillis, String savePath) {
        this.maxMillis = maxMillis;
        this.savePath = savePath;
        playUri = null;
    }

    /** Play mode: the recording at uri, durationMillis long. */
    public void initResource(int maxMillis, String savePath, String uri, int durationMillis) {
        initResource(maxMillis, savePath);
        playUri = uri;
        playMillis = durationMillis;
    }

    /** Back to record mode, into savePath. */
    public void reset(String savePath) {
        releaseResource(true);
        initResource(maxMillis, savePath);
    }

    public void setAudioFileType(Object type) {
        fileType = type;
    }

    public void setTimeOutCountDown(int seconds) {
        timeOutCountDown = seconds;
    }

    public boolean isClickRecord() {
        return clickRecord;
    }

    public void setClickRecord(boolean clickRecord) {
        this.clickRecord = clickRecord;
    }

    public boolean isSupportMerge() {
        return supportMerge;
    }

    public void setSupportMerge(boolean supportMerge) {
        this.supportMerge = supportMerge;
    }

    public boolean isStartRecord() {
        return recorder != null;
    }

    /** The voice's loudness now, from 1 to max. */
    public int getVoiceLevel(int max) {
        try {
            return recorder == null ? 1 : 1 + max * recorder.getMaxAmplitude() / 32768;
        } catch (RuntimeException e) {
            return 1;
        }
    }

    private void startRecord() {
        try {
            File file = new File(savePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(savePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
            return;
        }
        startedAt = System.currentTimeMillis();
        if (observer != null) {
            observer.onStartRecord();
        }
        handler.postDelayed(tick, 1000);
    }

    private void stopRecord(boolean canceled) {
        if (recorder == null) {
            return;
        }
        handler.removeCallbacks(tick);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped before any sound came
        }
        recorder.release();
        recorder = null;
        int millis = (int) (System.currentTimeMillis() - startedAt);
        if (observer != null) {
            observer.onRecordStop(canceled, savePath, millis);
        }
    }

    /** Plays the recording (play mode) or the one just made. */
    public void startAudioPlayer() {
        String path = playUri != null ? playUri : savePath;
        try {
            RecordPlayerManager.getInstance().playMusic(path, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (observer != null) {
                        observer.onAudioStop(true);
                    }
                }
            });
            if (observer != null) {
                observer.onAudioStart();
                observer.onPlayerTimeDes(playMillis / 1000);
            }
        } catch (Exception e) {
            if (observer != null) {
                observer.onAudioStop(false);
            }
        }
    }

    /** Stops recording and playing; a recording stopped with cancel is reported as canceled. */
    public void releaseResource(boolean cancel) {
        stopRecord(cancel);
        RecordPlayerManager.getInstance().stopMusic();
    }
}
