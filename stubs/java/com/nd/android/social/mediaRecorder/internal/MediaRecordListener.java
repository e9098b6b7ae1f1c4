// Stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), which no registry serves: what
// the recorder tells its screen (ready, started, each second recorded, stopped, failed).
package com.nd.android.social.mediaRecorder.internal;

public interface MediaRecordListener {
    void onPrepared();

    void onStart(String msg);

    void onRecordingUpdate(String msg, int duration);

    void onStop(String msg, boolean isCancel, Boolean keepVideoPlaying);

    void onError(String eventName, String eventMsg, String tag);
}
