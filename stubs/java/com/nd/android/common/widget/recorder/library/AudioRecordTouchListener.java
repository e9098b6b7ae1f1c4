// Stand-in for the maker's audio recorder widget library (com.nd.android.common.widget.recorder.library), which no
// registry serves: the microphone and the player are devices; holding the button records (this stand-in
// records silence: an empty file at the generated path), releasing it ends the recording.
package com.nd.android.common.widget.recorder.library;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class AudioRecordTouchListener implements View.OnTouchListener, View.OnLongClickListener {
    private final AudioRecordConfig config;
    private long startedAt = -1;

    AudioRecordTouchListener(AudioRecordConfig config) {
        this.config = config;
    }

    @Override
    public boolean onLongClick(View v) {
        startedAt = SystemClock.uptimeMillis();
        config.callback.startRecord();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (startedAt < 0 || (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)) {
            return false;
        }
        long length = SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
        if (action == MotionEvent.ACTION_CANCEL) {
            config.callback.tryToCancelRecord();
        } else if (length < config.minRecordTime) {
            config.callback.recordError(new IllegalStateException("record too short"));
        } else {
            String path = config.pathGenerator.getFileName();
            try {
                new File(path).getParentFile().mkdirs();
                new File(path).createNewFile();
                config.callback.recordSuccess(path);
            } catch (IOException e) {
                config.callback.recordError(e);
            }
        }
        return false;
    }
}
