// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; the states of a recording, told to the app.
package com.nd.android.common.widget.recorder.library;

import android.app.Activity;

import java.util.concurrent.TimeoutException;

public class DefaultAudioRecordCallback {
    protected final Activity activity;

    public DefaultAudioRecordCallback(Activity activity) {
        this.activity = activity;
    }

    public void startRecord() {
    }

    public void normalRecord() {
    }

    public void tryToCancelRecord() {
    }

    public void recordError(Throwable e) {
    }

    public void recordTooLong(String filePath, TimeoutException e) {
    }

    public void recordSuccess(String filePath) {
    }
}
