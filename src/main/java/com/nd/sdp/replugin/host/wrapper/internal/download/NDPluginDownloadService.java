/*
 * Downloads plugin packages for the host and reports to one listener per task. startDownload waits
 * for the download service to connect. It then reuses or restarts a task already held for the
 * plugin's validator, and otherwise creates a new one. startRealDownload records each new task id
 * in mDownloadTaskMap with its plugin info and listener. This object is registered as a global
 * listener on the engine, so engine callbacks arrive here with only a task id and are routed
 * through the map to the matching listener.
 */
package com.nd.sdp.replugin.host.wrapper.internal.download;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.ServiceListener;
import com.nd.sdp.ele.android.download.core.TaskCreator;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.download.bean.PluginDownloadTask;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloaListener;
import com.nd.sdp.replugin.host.wrapper.internal.download.callback.IPluginDownloadCallback;
import com.nd.sdp.replugin.host.wrapper.internal.download.strategy.TaskDuplicateChecker;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

public class NDPluginDownloadService implements IPluginDownloadCallback, IDownloadService {
    /**
     * Maps each task id to the plugin and listener that started it. startRealDownload fills it;
     * the callbacks only read it, and cancelDownloadTask and delete scan its values.
     */
    private ConcurrentHashMap<Long, PluginDownloadTask> mDownloadTaskMap = new ConcurrentHashMap<>();
    /**
     * Every engine call goes through this interface, except that startDownload reaches
     * DownloadManager directly to check and wait for the service.
     */
    private IPluginDownloadCapacity downloadManager = DownloadCapacity.Instance;

    @Inject
    public NDPluginDownloadService(Context applicationContext) {
        // Sets up the engine, then registers this object for callbacks on every task, so routing
        // to listeners depends on mDownloadTaskMap. The Wi-Fi flag repeats what init already sets.
        downloadManager.init(applicationContext);
        downloadManager.addGlobalListener(this);
        downloadManager.setDownloadOnlyWifi(false);
    }

    /**
     * Returns null when the id was not started through this service or its task has no listener;
     * each callback below checks for that.
     */
    private IPluginDownloaListener getListenerByValidator(long taskId) {
        PluginDownloadTask task = mDownloadTaskMap.get(taskId);
        if (task == null) {
            return null;
        }

        return task.getDownloadAndInstallListener();
    }

    @Override
    public void onStart(long taskId, int httpCode) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onStart " + taskId);
    }

    @Override
    public void onAdd(long taskId) {

    }

    @Override
    public void onPrepared(long taskId) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onPrepared taskId is " + taskId);
    }

    @Override
    public void onPause(long taskId, DownloadStatus pauseStatus) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onPause taskId is " + taskId + " ,DownloadStatus is " + pauseStatus);
        IPluginDownloaListener listener = getListenerByValidator(taskId);

        if (listener != null) {
            // Pauses include those caused by cancelDownloadTask, because that maps to the engine's
            // pause.
            listener.onPause();
        }
    }

    @Override
    public void onProgress(long taskId, int progress) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onProgress taskId is " + taskId + " ,progress is " + progress);
        IPluginDownloaListener listener = getListenerByValidator(taskId);

        if (listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public void onComplete(long taskId) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onComplete taskId is " + taskId);
        PluginDownloadTask task = mDownloadTaskMap.get(taskId);
        // The engine task and its path are fetched before the map check, so the lookup runs even
        // for tasks this service does not track.
        DownloadTask downloadTask = downloadManager.getTaskById(taskId);
        String localPath = getTaskDestFilePath(downloadTask);
        if (task == null || task.getDownloadAndInstallListener() == null) {
            return;
        }

        IPluginDownloaListener listener = task.getDownloadAndInstallListener();
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "continueInstallPlugin local path is " + localPath);
        // The listener receives the local path of the task's first resource, or an empty string
        // when the task has no resources.
        listener.onComplete(localPath);
    }

    /**
     * Each task built in startRealDownload has exactly one resource, so the first resource's local
     * path is the downloaded file.
     */
    private String getTaskDestFilePath(DownloadTask task) {
        if (task.getResources().size() > 0) {
            DownloadResource resource = task.getResources().get(0);
            return resource.getLocalPath();
        }

        return "";
    }

    @Override
    public void onError(long taskId, ErrorType errorType) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onError taskId is " + taskId + " ,errorType is " + errorType);
        IPluginDownloaListener listener = getListenerByValidator(taskId);

        if (listener != null) {
            listener.onError(errorType);
        }
    }

    @Override
    public void onWait(long taskId) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onWait taskId is " + taskId);
    }


    @Override
    public void onSpeed(long taskId, long speed) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onSpeed taskId is " + taskId + " ,speed is " + speed);
    }

    @Override
    public void onDeleted(long taskId) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onDeleted taskId is " + taskId);
    }

    @Override
    public void onReDownload(long taskId) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "NDPluginDownloadService onReDownload taskId is " + taskId);
    }

    /**
     * Builds a task for the plugin's URL. The task is tagged with the validator as extra data and
     * guarded by a duplicate checker on that validator. startDirectly is off, so the task runs
     * only when start or reStart is called below.
     */
    private void startRealDownload(NDPluginInfo pluginInfo, IPluginDownloaListener listener, boolean isCheckStartDownload) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "startRealDownload");
        TaskCreator tc = TaskCreator.creator();
        tc.setTitle(pluginInfo.getName());
        tc.setExtraData(pluginInfo.getValidator());
        // The URL is percent-decoded before the engine sees it, so %20 becomes a space.
        tc.addResource(new DownloadResource.Builder(Uri.decode(pluginInfo.getUrl())));
        tc.setStartDirectly(false);
        tc.setDuplicateChecker(new TaskDuplicateChecker(pluginInfo.getValidator()));
        DownloadTask task = downloadManager.add(tc);
        LogX.logInfo("TAG_REPLUGIN_WRAPPER", "startRealDownload task id is" + task.getTaskId());
        PluginDownloadTask pluginDownloadTask = new PluginDownloadTask(task.getTaskId(), pluginInfo, listener);
        // The task is recorded before it is started, so the progress and completion callbacks that
        // follow can find its listener.
        mDownloadTaskMap.put(task.getTaskId(), pluginDownloadTask);

        // reStart uses the engine's reDownload; it is chosen when a completed task's file no
        // longer exists on disk.
        if (isCheckStartDownload) {
            downloadManager.reStart(task.getTaskId());
        } else {
            downloadManager.start(task.getTaskId());
        }

        // onStart is called only after start or reStart has returned.
        listener.onStart(pluginInfo);
    }

    @Override
    public void startDownload(final NDPluginInfo pluginInfo,final IPluginDownloaListener listener) {
        // If the download service is not connected yet, the call is put off. A one-time
        // ServiceListener repeats startDownload with the same arguments once the service connects.
        if (!DownloadManager.getInstance().isRunning()) {
            DownloadManager.getInstance().addServiceListener(new ServiceListener() {
                @Override
                public void onServiceConnected() {
                    // Removing the listener first keeps it from firing again on a later reconnect.
                    DownloadManager.getInstance().removeServiceListener(this);
                    startDownload(pluginInfo, listener);
                }

                @Override
                public void onServiceDisconnected() {

                }
            });

            return;
        }

        // A task the engine already holds for this validator decides the path. If it is complete
        // and its file exists, the listener gets the path at once. If it is complete but the file
        // is gone, the plugin is downloaded again. If it is unfinished, it is started.
        List<DownloadTask> list = DownloadCapacity.checkIsAlreadyInProgress(pluginInfo.getValidator());
        if (list != null && list.size() > 0) {
            LogX.logDebug("TAG_REPLUGIN_WRAPPER", "preloadPluginList ,the task is already began in background");
            DownloadTask task = list.get(0);
            if (task.isCompleted()) {
                String path = getTaskDestFilePath(task);
                boolean isDownloadSuccessAndFileExist = new File(path).exists();
                if (isDownloadSuccessAndFileExist) {
                    // The existing file is reported without creating a task or calling onStart.
                    listener.onComplete(path);
                } else {
                    startRealDownload(pluginInfo, listener, true);
                }
            } else {
                // A new TaskCreator is still added for the same validator; how it meets the
                // existing task depends on TaskDuplicateChecker.
                startRealDownload(pluginInfo, listener, false);
            }

            return;
        }

        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "preloadPluginList ,the task bg check is done");

        startRealDownload(pluginInfo, listener, false);
    }

    @Override
    public void cancelDownloadTask(NDPluginInfo pluginInfo) {
       // Pauses every tracked task whose plugin info equals the given one. The map entries stay,
       // so their listeners still receive onPause.
       Iterator<PluginDownloadTask> iterator = mDownloadTaskMap.values().iterator();

        while (iterator.hasNext()) {
            PluginDownloadTask info = iterator.next();
            NDPluginInfo pluginInfoTask = info.getPluginInfo();
            if (pluginInfoTask != null && pluginInfoTask.equals(pluginInfo)) {
                downloadManager.cancel(info.getTaskId());
            }
        }
    }

    @Override
    public void delete(NDPluginInfo pluginInfo) {
        // Deletes each matching task and its file from the engine; the map entries are kept.
        Iterator<PluginDownloadTask> iterator = mDownloadTaskMap.values().iterator();

        while (iterator.hasNext()) {
            PluginDownloadTask info = iterator.next();
            NDPluginInfo pluginInfoTask = info.getPluginInfo();
            if (pluginInfoTask != null && pluginInfoTask.equals(pluginInfo)) {
                downloadManager.delete(info.getTaskId(), true);
            }
        }
    }
}
