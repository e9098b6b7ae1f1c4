package com.nd.sdp.ele.android.download.core.data.model;

/**
 * The state of a download task or resource.
 */
public enum DownloadStatus {
    STATUS_UNDEFINED,
    STATUS_WAITING,
    STATUS_DOWNLOADING,
    STATUS_PAUSE,
    STATUS_ERROR,
    STATUS_COMPLETED;

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }
}
