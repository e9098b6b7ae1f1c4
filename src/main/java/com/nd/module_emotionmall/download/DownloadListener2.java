/*
 * Callbacks that a download task reports through, each given the task and byte counts, plus
 * getContext() to supply an Android Context.
 */
package com.nd.module_emotionmall.download;

import android.content.Context;

public interface DownloadListener2 {
    Context getContext();

    void onCancel(DownloadTask2 task, long completedLen, long totalLen, String err);

    void onStart(DownloadTask2 task, long startOffsets);

    void onPreComplete(DownloadTask2 task, long totalLen);

    void onDownloading(DownloadTask2 task, long completedLen, long totalLen);

    void onComplete(DownloadTask2 task, long totalLen);

    void onPrepare(DownloadTask2 task, long completedLen, long totalLen);
}
