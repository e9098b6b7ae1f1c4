package com.nd.android.brametra.recorder;

/** Told when VoiceRecorder starts recording, with whether the last recording was too short. */
public interface OnStartListener {
    void startRecorder(boolean isShortVoice);
}
