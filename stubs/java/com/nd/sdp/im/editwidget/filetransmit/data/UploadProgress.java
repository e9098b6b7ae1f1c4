// Stand-in for the maker's IM edit widget SDK (com.nd.sdp.im.editwidget): how far an upload is, in percent (-1 while
// the file is prepared).
package com.nd.sdp.im.editwidget.filetransmit.data;

public class UploadProgress {
    private int mProgress;

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }
}
