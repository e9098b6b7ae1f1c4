// Stand-in for the maker's download manager (com.nd.android.sdp.dm): what a listener of downloads is told, by the
// task's id (its address).
package com.nd.android.sdp.dm.observer;

public class DownloadObserver {

    public interface OnDownloadLisener {
        void onPause(String taskId);

        void onComplete(String taskId);

        void onProgress(String taskId, long finishLength, long totalLength);

        void onCancel(String taskId);

        void onError(String taskId, int error);
    }
}
