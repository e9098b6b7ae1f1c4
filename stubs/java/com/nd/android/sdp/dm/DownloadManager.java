// Stand-in for the maker's download manager (com.nd.android.sdp.dm): downloads an address into the options' file on
// a thread of its own, telling the registered listeners (on the main thread) its progress and its end by the task's
// id, which is the address; a task may be paused (stopped where it is) or cancelled (its file removed). A file that
// is there already is kept unless the options force it over.
package com.nd.android.sdp.dm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.android.sdp.dm.downloader.BaseDownloader;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.options.DownloadOptions;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public enum DownloadManager {
    INSTANCE;

    /** The error code of a download that failed. */
    public static final int ERROR_DOWNLOAD = -1;

    private final List<DownloadObserver.OnDownloadLisener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Thread> running = new ConcurrentHashMap<>();
    private final Map<String, File> targets = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void registerDownloadListener(Context context, DownloadObserver.OnDownloadLisener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterDownloadListener(DownloadObserver.OnDownloadLisener listener) {
        listeners.remove(listener);
    }

    public void start(Context context, final String url, DownloadOptions options) {
        File dir = new File(options.getParentDirPath());
        final File target = new File(dir, options.getFileName());
        targets.put(url, target);
        if (target.isFile() && !options.isForceOverride()) {
            main.post(() -> {
                for (DownloadObserver.OnDownloadLisener l : listeners) {
                    l.onComplete(url);
                }
            });
            return;
        }
        final Class<? extends BaseDownloader> type = options.getDownloader();
        Thread thread = new Thread(() -> {
            try {
                dir.mkdirs();
                BaseDownloader downloader = type.getDeclaredConstructor().newInstance();
                downloader.download(url, target, (finish, total) -> {
                    if (Thread.currentThread().isInterrupted()) {
                        throw new IllegalStateException("paused");
                    }
                    main.post(() -> {
                        for (DownloadObserver.OnDownloadLisener l : listeners) {
                            l.onProgress(url, finish, total);
                        }
                    });
                });
                running.remove(url);
                main.post(() -> {
                    for (DownloadObserver.OnDownloadLisener l : listeners) {
                        l.onComplete(url);
                    }
                });
            } catch (Exception e) {
                boolean stopped = running.remove(url) == null;
                if (!stopped) {
                    main.post(() -> {
                        for (DownloadObserver.OnDownloadLisener l : listeners) {
                            l.onError(url, ERROR_DOWNLOAD);
                        }
                    });
                }
            }
        }, "download");
        running.put(url, thread);
        thread.start();
    }

    public void pause(Context context, final String url) {
        Thread thread = running.remove(url);
        if (thread != null) {
            thread.interrupt();
        }
        main.post(() -> {
            for (DownloadObserver.OnDownloadLisener l : listeners) {
                l.onPause(url);
            }
        });
    }

    public void cancel(Context context, final String url) {
        Thread thread = running.remove(url);
        if (thread != null) {
            thread.interrupt();
        }
        File target = targets.remove(url);
        if (target != null) {
            target.delete();
        }
        main.post(() -> {
            for (DownloadObserver.OnDownloadLisener l : listeners) {
                l.onCancel(url);
            }
        });
    }
}
