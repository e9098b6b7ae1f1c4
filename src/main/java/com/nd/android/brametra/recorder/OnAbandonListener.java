package com.nd.android.brametra.recorder;

/** Told when a recording is given up (slid away). */
public interface OnAbandonListener {
    void abandonRecorder();
}
