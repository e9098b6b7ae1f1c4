// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): how far a download is, in percent.
package com.nd.sdp.im.editwidget.filetransmit.data;

public class DownloadProgress {
    private int mProgress;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
