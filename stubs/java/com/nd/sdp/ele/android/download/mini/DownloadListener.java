// Stand-in for the maker's mini downloader (com.nd.sdp.ele.android.download.mini), which no registry serves: told
// of a download's progress.
package com.nd.sdp.ele.android.download.mini;

public interface DownloadListener {
    void onStart(DownloadReq req);

    void onProgress(DownloadReq req, long finished, long total, int progress);

    void onComplete(DownloadReq req);

    void onFailed(DownloadReq req, Throwable tr);
}
