package com.nd.android.brametra.recorder;

import java.io.File;

/** Told when VoiceRecorder stops: the file, its name, whether it was too short and its length in ms. */
public interface OnStopListener {
    void stopRecorder(File file, String fileName, boolean isShortVoice, int recordTime);
}
