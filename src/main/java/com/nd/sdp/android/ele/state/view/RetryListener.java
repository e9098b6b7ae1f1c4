package com.nd.sdp.android.ele.state.view;

/**
 * Told when the user asks a failed load to be tried again.
 */
public interface RetryListener {
    void onRetry();
}
