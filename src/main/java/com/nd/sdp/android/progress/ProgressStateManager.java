/*
 * Holds the progress view's current state: reset sets START, changeState replaces it and logs the
 * new name, and getCurrentState returns it.
 */
package com.nd.sdp.android.progress;

import android.util.Log;

/**
 * 进度状态管理器
 */

public class ProgressStateManager {
    private NDProgressState mCurrentState;

    public void reset() {
        mCurrentState = NDProgressState.START;
    }

    public NDProgressState getCurrentState() {
        return mCurrentState;
    }

    public void changeState(NDProgressState state) {
        // state must not be null, since its name is read for the log line.
        mCurrentState = state;
        Log.d("NDProgressBar", "切换状态 ：" + state.name());
    }
}
