/*
 * Read-only view of a download: ids, target file and float progress.
 */
package com.nd.module_emotionmall.download;

public interface DownloadTask2 {
    String getPkgId();

    int getTaskId();

    String getFileName();

    float getProgress();

    String getFilePath();
}
