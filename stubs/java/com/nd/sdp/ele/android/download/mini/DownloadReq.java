// Stand-in for the maker's mini downloader (com.nd.sdp.ele.android.download.mini), which no registry serves: a
// download from an address to a file, with its listener.
package com.nd.sdp.ele.android.download.mini;

import android.net.Uri;

public class DownloadReq {
    private final Uri from;
    private final Uri to;
    private DownloadListener listener;

    public DownloadReq(Uri from, Uri to) {
        this.from = from;
        this.to = to;
    }

    public DownloadReq listener(DownloadListener downloadListener) {
        listener = downloadListener;
        return this;
    }

    public Uri getFrom() {
        return from;
    }

    public Uri getTo() {
        return to;
    }

    public DownloadListener getListener() {
        return listener;
    }
}
