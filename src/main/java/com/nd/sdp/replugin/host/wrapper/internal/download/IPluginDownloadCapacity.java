package com.nd.sdp.replugin.host.wrapper.internal.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;

/**
 * The download manager's calls that the plugin download service uses.
 */
public interface IPluginDownloadCapacity {
    DownloadTask add(TaskCreator creator);

    void start(long taskId);

    void reStart(long taskId);

    void delete(long taskId, boolean deleteFile);

    void init(Context context);

    void addGlobalListener(DownloadListener listener);

    boolean checkIsAlreadyIsComplete(String validator);

    void cancel(long taskId);

    DownloadTask getTaskById(long taskId);

    void setDownloadOnlyWifi(boolean isDownLoadOnlyWifi);
}
