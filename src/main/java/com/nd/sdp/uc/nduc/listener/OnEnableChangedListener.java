package com.nd.sdp.uc.nduc.listener;

/**
 * Told when an input becomes complete enough (or no longer) for its page's button to be enabled.
 */
public interface OnEnableChangedListener {
    void onEnableChanged(boolean enable);
}
