// Stand-in for the maker's download manager (com.nd.android.sdp.dm): builds a download's options.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.BaseDownloader;

public class DownloadOptionsBuilder {
    private String fileName;
    private String parentDirPath;
    private Class<? extends BaseDownloader> downloader = BaseDownloader.class;
    private boolean needNotificationBar;
    private boolean forceOverride;

    public DownloadOptionsBuilder fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadOptionsBuilder parentDirPath(String parentDirPath) {
        this.parentDirPath = parentDirPath;
        return this;
    }

    public DownloadOptionsBuilder downloader(Class<? extends BaseDownloader> downloader) {
        this.downloader = downloader;
        return this;
    }

    public DownloadOptionsBuilder needNotificationBar(boolean needNotificationBar) {
        this.needNotificationBar = needNotificationBar;
        return this;
    }

    public DownloadOptionsBuilder forceOverride(boolean forceOverride) {
        this.forceOverride = forceOverride;
        return this;
    }

    public DownloadOptions build() {
        return new DownloadOptions(fileName, parentDirPath, downloader, needNotificationBar, forceOverride);
    }
}
