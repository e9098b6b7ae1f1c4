package com.nd.android.weiboui.task;

/**
 * Takes the progress of a list task that runs in the background.
 */
public interface TaskProgressObserver {
    void onPublishProgress(Integer value);
}
