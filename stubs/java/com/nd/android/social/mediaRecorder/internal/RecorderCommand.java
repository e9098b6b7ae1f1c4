// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), whose recorder films
// through the device's camera and microphone, a device that is not rebuilt: this camera gives no picture. It keeps the
// recorder's states (1 previewing, 2 recording, 3 recorded, 4 released), counts the seconds of a recording, stops at
// the option's longest length, drops one shorter than the shortest (a cancelled stop), and leaves the recording's
// file in the app's cache, empty, as the camera gave nothing.
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.social.mediaRecorder.bean.VideoInfo;

import java.io.File;
import java.io.IOException;

public class RecorderCommand {
    private static final int PREVIEWING = 1;
    private static final int RECORDING = 2;
    private static final int RECORDED = 3;
    private static final int RELEASED = 4;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecordListener listener;
    private RecorderOption option;
    private int status;
    private boolean front;
    private boolean flashEnabled;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private String videoFilePath;
    private int duration;

    private final Runnable second = new Runnable() {
        @Override
        public void run() {
            duration++;
            listener.onRecordingUpdate(videoFilePath, duration);
            if (option.getMaxVideoDuration() > 0 && duration >= option.getMaxVideoDuration()) {
                stopRecordMedia(false);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    RecorderCommand(Context context) {
        this.context = context;
    }

    void prepared() {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    public void setMediaRecordListener(MediaRecordListener listener) {
        this.listener = listener;
    }

    public void setRecorderOption(RecorderOption option) {
        this.option = option;
    }

    /** A video recorded before: the screen shows it as recorded. */
    public void setVideoInfo(VideoInfo videoInfo) {
        videoFilePath = videoInfo.getVideoFilePath();
        duration = videoInfo.getVideoDuration() / 1000;
        status = RECORDED;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("recorder_status", status == RECORDING ? PREVIEWING : status);
        outState.putString("recorder_file", videoFilePath);
        outState.putInt("recorder_duration", duration);
        outState.putBoolean("recorder_front", front);
    }

    public void onRestoreInstanceState(Bundle state) {
        status = state.getInt("recorder_status");
        videoFilePath = state.getString("recorder_file");
        duration = state.getInt("recorder_duration");
        front = state.getBoolean("recorder_front");
    }

    public void setFlashModeEnable(boolean enable) {
        flashEnabled = enable;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String mode) {
        if (flashEnabled && !front) {
            flashMode = mode;
        }
    }

    public boolean isFontCamera() {
        return front;
    }

    /** Turns to the other camera; not while recording. */
    public boolean switchCamera() {
        if (status == RECORDING) {
            return false;
        }
        front = !front;
        return true;
    }

    public boolean startCameraPreview() {
        if (status != RECORDING && status != RECORDED) {
            status = PREVIEWING;
        }
        return true;
    }

    public void startRecordMedia() {
        File file = new File(context.getCacheDir(), "VID_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!file.createNewFile() && !file.isFile()) {
                throw new IOException("cannot create " + file);
            }
        } catch (IOException e) {
            listener.onError("record_error", e.getMessage(), "RecorderCommand");
            return;
        }
        videoFilePath = file.getAbsolutePath();
        duration = 0;
        status = RECORDING;
        listener.onStart(videoFilePath);
        handler.postDelayed(second, 1000);
    }

    /** Stops the recording: one shorter than the option's shortest length is dropped (a cancelled stop). */
    public void stopRecordMedia(boolean keepVideoPlaying) {
        if (status != RECORDING) {
            return;
        }
        handler.removeCallbacks(second);
        if (duration < option.getMinVideoDuration()) {
            new File(videoFilePath).delete();
            status = PREVIEWING;
            listener.onStop(videoFilePath, true, keepVideoPlaying);
        } else {
            status = RECORDED;
            listener.onStop(videoFilePath, false, keepVideoPlaying);
        }
    }

    public boolean isRecording() {
        return status == RECORDING;
    }

    public boolean isRecorded() {
        return status == RECORDED;
    }

    public int getRecordStatus() {
        return status;
    }

    public int getRecordDuration() {
        return duration;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    /** Lets go of the camera; a recording under way ends with it. */
    public void release() {
        handler.removeCallbacks(second);
        status = RELEASED;
    }
}
