package com.nd.android.brametra.record.library;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.nd.android.brametra.utils.RecorderUtil;

import java.io.File;
import java.io.IOException;

/**
 * Records to a file and plays it back for RecordWidget, telling its listener the time recorded each second, the
 * length when a recording ends (in ms), and when a recording passes the longest allowed or a playback ends.
 */
public class RecordHelper {
    private static final int MAX_RECORD_TIME = 180000;

    public interface RecordListener {
        void onRecordFinished(int playSeconds);

        void onPlayFinished();

        void recordTimePassedLimit(int allseconds);

        void onRecordSeconds(int allseconds);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecordListener mRecordListener;
    private RecorderUtil mRecorder;
    private MediaPlayer mPlayer;
    private File mRecordFile;
    private long mStartTime;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            int elapsed = (int) (SystemClock.elapsedRealtime() - mStartTime);
            if (elapsed >= MAX_RECORD_TIME) {
                if (mRecordListener != null) {
                    mRecordListener.recordTimePassedLimit(elapsed);
                }
                return;
            }
            if (mRecordListener != null) {
                mRecordListener.onRecordSeconds(elapsed);
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public void setmRecordListener(RecordListener recordListener) {
        mRecordListener = recordListener;
    }

    public File getRecordFile() {
        return mRecordFile;
    }

    public void startRecorder(String path) {
        mRecordFile = new File(path);
        RecorderUtil recorder = new RecorderUtil(mRecordFile);
        mRecorder = recorder.start() ? recorder : null;
        if (mRecorder == null) {
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Ends the recording; the listener gets its length unless it was stopped for passing the limit, which told it
     * already.
     */
    public void stopRecorder(boolean passedLimit) {
        mHandler.removeCallbacks(mTick);
        if (mRecorder == null) {
            return;
        }
        int elapsed = (int) (SystemClock.elapsedRealtime() - mStartTime);
        mRecorder.stop();
        mRecorder = null;
        if (!passedLimit && mRecordListener != null) {
            mRecordListener.onRecordFinished(elapsed);
        }
    }

    public void playRecorder(String path) {
        stopPlayRecorder();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayRecorder();
                    if (mRecordListener != null) {
                        mRecordListener.onPlayFinished();
                    }
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stopPlayRecorder();
        }
    }

    public void stopPlayRecorder() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        mPlayer.release();
        mPlayer = null;
    }

    public void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
