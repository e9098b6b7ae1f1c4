package com.nd.android.brametra.recorder;

/** Told when a played recording comes to its end. */
public interface OnPlayListener {
    void playRecorderFinish();
}
