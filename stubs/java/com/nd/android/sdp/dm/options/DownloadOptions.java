// Stand-in for the maker's download manager (com.nd.android.sdp.dm): where a download goes and how it is made.
package com.nd.android.sdp.dm.options;

import com.nd.android.sdp.dm.downloader.BaseDownloader;

public class DownloadOptions {
    final String fileName;
    final String parentDirPath;
    final Class<? extends BaseDownloader> downloader;
    final boolean needNotificationBar;
    final boolean forceOverride;

    DownloadOptions(String fileName, String parentDirPath, Class<? extends BaseDownloader> downloader,
                    boolean needNotificationBar, boolean forceOverride) {
        this.fileName = fileName;
        this.parentDirPath = parentDirPath;
        this.downloader = downloader;
        this.needNotificationBar = needNotificationBar;
        this.forceOverride = forceOverride;
    }

    public String getFileName() {
        return fileName;
    }

    public String getParentDirPath() {
        return parentDirPath;
    }

    public Class<? extends BaseDownloader> getDownloader() {
        return downloader;
    }

    public boolean isForceOverride() {
        return forceOverride;
    }
}
