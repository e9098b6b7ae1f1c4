package com.nd.sdp.ele.android.download.core;

import android.content.Context;
import android.net.Uri;

import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.nd.sdp.ele.android.download.core.service.ServiceType;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Keeps the download tasks (stored in the download database) and downloads their resources over
 * HTTP into the app's download folder, one task at a time, telling the listeners of each step. The
 * local service is connected as soon as the manager is set up.
 */
public class DownloadManager {
    private static DownloadManager sInstance;
    private final Context mContext;
    private final List<DownloadListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<ServiceListener> mServiceListeners = new CopyOnWriteArrayList<>();
    private final Map<Long, Future<?>> mRunning = new ConcurrentHashMap<>();
    private final Set<Long> mWhiteList = new HashSet<>();
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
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
        FutureTask<Void> running = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                download(task);
                mRunning.remove(taskId);
            }
        }, null);
        mRunning.put(taskId, running);
        mExecutor.execute(running);
    }

    /** Downloads the task's files again from the start. */
    public void reDownload(long taskId) {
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
        Future<?> running = mRunning.remove(taskId);
        if (running != null) {
            running.cancel(true);
        }
        DownloadTask task = getDownloadTask(taskId);
        if (task != null && !task.isCompleted()) {
            setStatus(task, DownloadStatus.STATUS_PAUSE);
            for (DownloadListener listener : mListeners) {
                listener.onPause(taskId, DownloadStatus.STATUS_PAUSE);
            }
        }
    }

    public void delete(long taskId, boolean deleteFile) {
        Future<?> running = mRunning.remove(taskId);
        if (running != null) {
            running.cancel(true);
        }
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

    private void download(DownloadTask task) {
        long taskId = task.getTaskId();
        File folder = new File(getRootDownloadDirectory());
        folder.mkdirs();
        List<DownloadResource> resources = task.getResources();
        try {
            setStatus(task, DownloadStatus.STATUS_DOWNLOADING);
            for (DownloadListener listener : mListeners) {
                listener.onPrepared(taskId);
            }
            for (int i = 0; i < resources.size(); i++) {
                DownloadResource resource = resources.get(i);
                if (resource.getStatus() != null && resource.getStatus().isCompleted()) {
                    continue;
                }
                String name = Uri.parse(resource.getUri()).getLastPathSegment();
                File file = resource.getLocalPath() != null ? new File(resource.getLocalPath())
                        : new File(folder, taskId + "_" + (name == null ? String.valueOf(i) : name));
                file.getParentFile().mkdirs();
                resource.setLocalPath(file.getPath());
                fetch(taskId, resource.getUri(), file, i, resources.size());
                resource.setStatus(DownloadStatus.STATUS_COMPLETED);
                resource.update();
            }
            setStatus(task, DownloadStatus.STATUS_COMPLETED);
            for (DownloadListener listener : mListeners) {
                listener.onComplete(taskId);
            }
        } catch (InterruptedException e) {
            // paused or deleted: the caller has told the listeners
        } catch (IOException e) {
            setStatus(task, DownloadStatus.STATUS_ERROR);
            for (DownloadListener listener : mListeners) {
                listener.onError(taskId, new ErrorType(e.getMessage()));
            }
        }
    }

    private void fetch(long taskId, String uri, File file, int index, int count) throws IOException, InterruptedException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        try {
            int code = connection.getResponseCode();
            for (DownloadListener listener : mListeners) {
                listener.onStart(taskId, code);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            long length = connection.getContentLength();
            long done = 0;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (Thread.interrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        int progress = (int) ((index * 100 + done * 100 / length) / count);
                        for (DownloadListener listener : mListeners) {
                            listener.onProgress(taskId, progress);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
