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
    STATUS_COMPLETED,
    /** Paused because the network went away (or is not Wi-Fi where only Wi-Fi is allowed). */
    STATUS_PAUSE_FOR_NETWORK,
    /** Paused because the app was shut down while it ran. */
    STATUS_PAUSE_FOR_SHUTDOWN;

    public boolean isCompleted() {
        return this == STATUS_COMPLETED;
    }

    public boolean isError() {
        return this == STATUS_ERROR;
    }

    public boolean isPause() {
        return this == STATUS_PAUSE || this == STATUS_PAUSE_FOR_NETWORK || this == STATUS_PAUSE_FOR_SHUTDOWN;
    }
}
