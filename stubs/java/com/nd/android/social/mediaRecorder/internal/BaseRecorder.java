// Plain stand-in for the maker's media recorder SDK (com.nd.android.social.mediaRecorder), whose recorders film
// through the device's camera: a preview view of no picture, ready once it is laid out, with the stand-in camera's
// RecorderCommand.
package com.nd.android.social.mediaRecorder.internal;

import android.content.Context;
import android.view.View;

public abstract class BaseRecorder {
    private final RecorderCommand command;
    private RecorderViewChangeListener viewListener;

    protected BaseRecorder(Context context) {
        command = new RecorderCommand(context);
    }

    /** The preview: it tells its size and the command that it is ready once it is laid out. */
    protected void preview(final View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (viewListener != null) {
                    viewListener.onRecorderViewSizeChange(view.getWidth(), view.getHeight());
                }
                command.prepared();
            }
        });
    }

    public abstract View getView();

    public RecorderCommand getRecorderCommand() {
        return command;
    }

    public void setMediaRecorderListener(MediaRecordListener listener) {
        command.setMediaRecordListener(listener);
    }

    public void setRecorderViewChangeListener(RecorderViewChangeListener listener) {
        viewListener = listener;
    }
}
