// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.looperThread): the cycle thread's settings.
package com.nd.smartcan.commons.util.looperThread;

import android.content.Context;

import com.nd.smartcan.commons.util.looperThread.outInterface.IBuffer;
import com.nd.smartcan.commons.util.looperThread.outInterface.IDataSave;

public class AsyCycleThreadConfig {
    final Context context;
    final int cacheSize;
    final String storagePath;
    final String storageName;
    final int singleStorageNumber;
    final int singleStorageSize;
    final IBuffer pendingPost;
    final IBuffer pendingPostBuff;
    final IDataSave dataSave;
    final String threadName;

    private AsyCycleThreadConfig(Builder<?> b) {
        context = b.context;
        cacheSize = b.cacheSize;
        storagePath = b.storagePath;
        storageName = b.storageName;
        singleStorageNumber = b.singleStorageNumber;
        singleStorageSize = b.singleStorageSize;
        pendingPost = b.pendingPost;
        pendingPostBuff = b.pendingPostBuff;
        dataSave = b.dataSave;
        threadName = b.threadName;
    }

    public static class Builder<T> {
        private final Context context;
        private int cacheSize = AsyCycleConstant.DEFAULT_CACHE_SIZE;
        private String storagePath;
        private String storageName = "log";
        private int singleStorageNumber = AsyCycleConstant.DEFAULT_STORAGE_NUMBER;
        private int singleStorageSize = AsyCycleConstant.DEFAULT_STORAGE_SIZE;
        private IBuffer<?> pendingPost;
        private IBuffer<?> pendingPostBuff;
        private IDataSave<?> dataSave;
        private String threadName = "asy_cycle_thread";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder<T> cacheSize(int size) {
            cacheSize = size;
            return this;
        }

        public Builder<T> storagePath(String path) {
            storagePath = path;
            return this;
        }

        public Builder<T> storageName(String name) {
            storageName = name;
            return this;
        }

        public Builder<T> singleStorageNumber(int number) {
            singleStorageNumber = number;
            return this;
        }

        public Builder<T> singleStorageSize(int size) {
            singleStorageSize = size;
            return this;
        }

        public Builder<T> pendingPost(IBuffer<?> buffer) {
            pendingPost = buffer;
            return this;
        }

        public Builder<T> pendingPostBuff(IBuffer<?> buffer) {
            pendingPostBuff = buffer;
            return this;
        }

        public Builder<T> dataSave(IDataSave<?> save) {
            dataSave = save;
            return this;
        }

        public Builder<T> threadName(String name) {
            threadName = name;
            return this;
        }

        public AsyCycleThreadConfig build() {
            return new AsyCycleThreadConfig(this);
        }
    }
}
