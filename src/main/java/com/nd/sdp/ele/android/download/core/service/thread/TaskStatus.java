package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * A download task's state as its thread reports it: percent done and bytes a second.
 */
public class TaskStatus {
    private final int mProgress;
    private long mSpeed;

    public TaskStatus(DownloadTask task) {
        mProgress = task.getProgress();
    }

    public int getProgress() {
        return mProgress;
    }

    public long getSpeed() {
        return mSpeed;
    }

    public void setSpeed(long speed) {
        mSpeed = speed;
    }
}
