/*
 * Gives every CsFileDownloader.IDownloadListener callback an empty body, so a subclass overrides
 * only the download events it needs and the rest are ignored.
 */
package com.nd.hy.android.edu.multimedia.listener;

import com.nd.hy.android.edu.multimedia.download.CsFileDownloader;

import java.io.File;

/**
 * 文件下载监听
 *
 */
public abstract class AbsDownloadListener implements CsFileDownloader.IDownloadListener {

    @Override
    public void onStart(int totalSize) {

    }

    @Override
    public void onProgress(int currentProgress) {

    }

    @Override
    public void onPause() {

    }

    /**
     * Empty like the rest; a subclass that needs the finished File must override this.
     */
    @Override
    public void onComplete(File localFile, boolean isFileExist) {

    }

    @Override
    public void onReDownload() {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void onDeleted() {

    }
}
