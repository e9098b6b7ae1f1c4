// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.looperThread): messages are appended to a pending buffer;
// once it holds more than the cache size, the buffers swap and a thread of its own saves the full one through the
// configured IDataSave. refreshBuffer saves what is pending at once.
package com.nd.smartcan.commons.util.looperThread;

import android.os.Handler;
import android.os.HandlerThread;

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;

@SuppressWarnings({"rawtypes", "unchecked"})
public class AsyCycleThread {
    private final AsyCycleThreadConfig config;
    private final Handler handler;
    private IBuffer pending;
    private IBuffer spare;

    public AsyCycleThread(AsyCycleThreadConfig config) {
        this.config = config;
        pending = config.pendingPost;
        spare = config.pendingPostBuff;
        config.dataSave.setConfigParam(config.context, config.singleStorageNumber, config.singleStorageSize,
                config.storagePath, config.storageName, null);
        HandlerThread thread = new HandlerThread(config.threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public synchronized void sentMessage(Object message) {
        pending.append(message);
        if (pending.biggerThan(config.cacheSize)) {
            IBuffer full = swap();
            handler.post(() -> save(full));
        }
    }

    public void refreshBuffer() {
        IBuffer full;
        synchronized (this) {
            full = swap();
        }
        save(full);
    }

    private IBuffer swap() {
        IBuffer full = pending;
        pending = spare != null ? spare : full.newEmptyInstance();
        spare = null;
        return full;
    }

    private void save(IBuffer full) {
        synchronized (config.dataSave) {
            if (!full.isEmpty()) {
                config.dataSave.saveLog(full);
            }
            full.clear();
        }
        synchronized (this) {
            if (spare == null) {
                spare = full;
            }
        }
    }
}
