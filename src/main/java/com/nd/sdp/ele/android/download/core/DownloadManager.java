package com.nd.sdp.ele.android.download.core;

import android.content.Context;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.nd.sdp.ele.android.download.core.service.thread.DownloadThreadConfig;
import com.nd.sdp.ele.android.download.core.service.thread.base.AbsTaskEmitter;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import rx.Emitter;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Keeps the download tasks (stored in the download database) and runs each started task's thread
 * (TaskEmitter: its repositories, its size, then its resources over HTTP into the app's download
 * folder), one task at a time, telling the listeners of each step. The local service is connected
 * as soon as the manager is set up.
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    private final Context mContext;
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<ServiceListener> mServiceListeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Running> mRunning = new ConcurrentHashMap<>();
    private final Set<Long> mWhiteList = new HashSet<>();
    private final Scheduler mScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    private boolean mDownloadOnlyWifi;
    private ServiceType mServiceType;

    private DownloadManager(Context context) {
        mContext = context.getApplicationContext();
        FlowManager.init(new FlowConfig.Builder(mContext).build());
    }

    public static synchronized void init(Context context, ServiceType serviceType) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DownloadManager(context);
        }
        sInstance.mServiceType = serviceType;
    }

    public static synchronized DownloadManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("DownloadManager.init was not called");
        }
        return sInstance;
    }

    public ServiceType getServiceType() {
        return mServiceType;
    }

    public boolean isRunning() {
        return true;
    }

    public void addServiceListener(ServiceListener listener) {
        mServiceListeners.add(listener);
    }

    public void removeServiceListener(ServiceListener listener) {
        mServiceListeners.remove(listener);
    }

    public void addDownloadListener(DownloadListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        mListeners.remove(listener);
    }

    /** The folder that downloads are stored in where their resource names no place of its own. */
    public String getRootDownloadDirectory() {
        return new File(mContext.getFilesDir(), "download").getPath();
    }

    public boolean isDownloadOnlyWifi() {
        return mDownloadOnlyWifi;
    }

    public void setDownloadOnlyWifi(boolean downloadOnlyWifi) {
        mDownloadOnlyWifi = downloadOnlyWifi;
    }

    public synchronized void addWhiteList(long taskId) {
        mWhiteList.add(taskId);
    }

    /** Stores the creator's task (or finds its duplicate) and starts it when the creator says so. */
    public DownloadTask add(TaskCreator creator) {
        DownloadTask task = creator.create();
        for (DownloadListener listener : mListeners) {
            listener.onAdd(task.getTaskId());
        }
        if (creator.isStartDirectly()) {
            start(task.getTaskId());
        }
        return task;
    }

    public DownloadTask getDownloadTask(long taskId) {
        return DownloadTaskDao.getTask(taskId);
    }

    public List<DownloadTask> getDownloadTasks(String extraData) {
        return DownloadTaskDao.getTasksByConditions(DownloadTask_Table.extraData.eq(extraData));
    }

    /** Runs the task's thread (DownloadThreadConfig), one task at a time, and tells the listeners what it reports. */
    public void start(final long taskId) {
        if (mRunning.containsKey(taskId)) {
            return;
        }
        final DownloadTask task = getDownloadTask(taskId);
        if (task == null) {
            return;
        }
        setStatus(task, DownloadStatus.STATUS_WAITING);
        for (DownloadListener listener : mListeners) {
            listener.onWait(taskId);
        }
        // kept as running before it runs, so that a download that ends at once is no longer left as running
        final Running running = new Running(DownloadThreadConfig.createTaskThread(mContext, task));
        mRunning.put(taskId, running);
        for (DownloadListener listener : mListeners) {
            listener.onPrepared(taskId);
        }
        running.subscription = Observable.fromEmitter(running.thread, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(mScheduler)
                .subscribe(status -> {
                    for (DownloadListener listener : mListeners) {
                        listener.onProgress(taskId, status.getProgress());
                        listener.onSpeed(taskId, status.getSpeed());
                    }
                }, e -> {
                    mRunning.remove(taskId, running);
                    if (!running.thread.isCancelled()) {
                        for (DownloadListener listener : mListeners) {
                            listener.onError(taskId, new ErrorType(e.getMessage()));
                        }
                    }
                }, () -> {
                    mRunning.remove(taskId, running);
                    for (DownloadListener listener : mListeners) {
                        listener.onComplete(taskId);
                    }
                });
    }

    /** Downloads the task's files again from the start. */
    public void reDownload(long taskId) {
        stop(taskId);
        DownloadTask task = getDownloadTask(taskId);
        if (task == null) {
            return;
        }
        for (DownloadResource resource : task.getResources()) {
            resource.setStatus(DownloadStatus.STATUS_UNDEFINED);
            resource.update();
        }
        for (DownloadListener listener : mListeners) {
            listener.onReDownload(taskId);
        }
        start(taskId);
    }

    public void pause(long taskId) {
        stop(taskId);
        DownloadTask task = getDownloadTask(taskId);
        if (task != null && !task.isCompleted()) {
            setStatus(task, DownloadStatus.STATUS_PAUSE);
            for (DownloadListener listener : mListeners) {
                listener.onPause(taskId, DownloadStatus.STATUS_PAUSE);
            }
        }
    }

    public void delete(long taskId, boolean deleteFile) {
        stop(taskId);
        DownloadTask task = getDownloadTask(taskId);
        if (task == null) {
            return;
        }
        if (deleteFile) {
            for (DownloadResource resource : task.getResources()) {
                if (resource.getLocalPath() != null) {
                    new File(resource.getLocalPath()).delete();
                }
            }
        }
        DownloadTaskDao.deleteTask(task);
        for (DownloadListener listener : mListeners) {
            listener.onDeleted(taskId);
        }
    }

    private void setStatus(DownloadTask task, DownloadStatus status) {
        task.setStatus(status);
        task.update();
    }

    private void stop(long taskId) {
        Running running = mRunning.remove(taskId);
        if (running != null) {
            running.thread.cancel();
            if (running.subscription != null) {
                running.subscription.unsubscribe();
            }
        }
    }

    /** A task's thread and the subscription that runs it. */
    private static final class Running {
        final AbsTaskEmitter thread;
        volatile Subscription subscription;

        Running(AbsTaskEmitter thread) {
            this.thread = thread;
        }
    }
}
