/*
 * Sends plugin download operations to the shared DownloadManager singleton through one enum
 * instance, so every caller uses the same download engine. init sets the manager up with a local
 * service and allows downloads on any network. After that, tasks are added, started, restarted,
 * paused or deleted by task id, and looked up by a validator string. NDPluginDownloadService calls
 * init, then addGlobalListener, then setDownloadOnlyWifi, all in its constructor.
 */
package com.nd.sdp.replugin.host.wrapper.internal.download;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.DownloadListener;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.service.ServiceType;

import java.util.List;

public enum DownloadCapacity implements IPluginDownloadCapacity {

    Instance;

    @Override
    public DownloadTask add(TaskCreator creator) {
        return DownloadManager.getInstance().add(creator);
    }

    @Override
    public void start(long taskId) {
        DownloadManager.getInstance().start(taskId);
    }

    @Override
    public void reStart(long taskId) {
        DownloadManager.getInstance().reDownload(taskId);
    }

    @Override
    public void delete(long taskId, boolean deleteFile) {
        DownloadManager.getInstance().delete(taskId, deleteFile);
    }

    @Override
    public void init(Context context) {
        DownloadManager.init(context, ServiceType.LOCAL);
        // Allows downloads on mobile data as well as Wi-Fi; setDownloadOnlyWifi can change this
        // later.
        DownloadManager.getInstance().setDownloadOnlyWifi(false);
    }

    @Override
    public void addGlobalListener(DownloadListener listener) {
        DownloadManager.getInstance().addDownloadListener(listener);
    }

    /**
     * This is static and not part of the interface, so callers reach it through DownloadCapacity
     * directly. It returns every task the manager holds for the validator, completed or not, and
     * callers check the result for null and empty.
     */
    public static List<DownloadTask> checkIsAlreadyInProgress(String validator) {
       return  DownloadManager.getInstance().getDownloadTasks(validator);
    }

    @Override
    public boolean checkIsAlreadyIsComplete(String validator) {
        // Only the first matching task is checked; a null or empty list counts as not complete.
        List<DownloadTask> tasks = DownloadManager.getInstance().getDownloadTasks(validator);
        if (tasks != null && tasks.size() >0) {
            DownloadTask task = tasks.get(0);
            return task.isCompleted();
        } else {
            return false;
        }
    }

    @Override
    public void cancel(long taskId) {
        // Cancelling maps to pause, not delete, so the task is not removed from the manager.
        DownloadManager.getInstance().pause(taskId);
    }

    @Override
    public DownloadTask getTaskById(long taskId) {
        return DownloadManager.getInstance().getDownloadTask(taskId);
    }

    @Override
    public void setDownloadOnlyWifi(boolean isDownLoadOnlyWifi) {
        DownloadManager.getInstance().setDownloadOnlyWifi(isDownLoadOnlyWifi);
    }
}
