package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;

/**
 * Hears every download task of the manager, by task id.
 */
public interface DownloadListener {
    void onAdd(long taskId);

    void onWait(long taskId);

    void onPrepared(long taskId);

    void onStart(long taskId, int httpCode);

    void onProgress(long taskId, int progress);

    void onSpeed(long taskId, long speed);

    void onPause(long taskId, DownloadStatus pauseStatus);

    void onComplete(long taskId);

    void onError(long taskId, ErrorType errorType);

    void onDeleted(long taskId);

    void onReDownload(long taskId);
}
