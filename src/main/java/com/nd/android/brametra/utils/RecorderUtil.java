package com.nd.android.brametra.utils;

import android.media.MediaRecorder;

import com.nd.smartcan.commons.util.helper.Tools;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone as AMR into a file (FOLDER/NAME.amr on the external storage).
 */
public class RecorderUtil {
    private final File mFile;
    private MediaRecorder mRecorder;

    public RecorderUtil(String folder, String fileName) {
        this(new File(Tools.getSDPath(), folder + "/" + fileName + ".amr"));
        File dir = mFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }

    public RecorderUtil(File file) {
        mFile = file;
    }

    /** Whether the recording started. */
    public boolean start() {
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mRecorder.setOutputFile(mFile.getAbsolutePath());
        try {
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mRecorder.release();
            mRecorder = null;
            return false;
        }
        return true;
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        mRecorder.release();
        mRecorder = null;
    }

    /** The loudest level since the last call, 0 when not recording. */
    public double getAmplitude() {
        return mRecorder == null ? 0 : mRecorder.getMaxAmplitude();
    }
}
