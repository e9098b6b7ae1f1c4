package com.nd.sdp.ele.android.download.core.service.thread;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * A download task's state as its thread reports it: status, percent done and bytes a second.
 */
public class TaskStatus {
    private final long mTaskId;
    private final DownloadStatus mStatus;
    private final int mProgress;
    private long mSpeed;

    public TaskStatus(DownloadTask task) {
        mTaskId = task.getTaskId();
        mStatus = task.getStatus();
        mProgress = task.getProgress();
    }

    public long getTaskId() {
        return mTaskId;
    }

    public DownloadStatus getStatus() {
        return mStatus;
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
