package com.nd.erp.todo.service.api;

import com.nd.erp.todo.TodoContext;

import java.util.WeakHashMap;

public enum ApiFactory {
    INSTANCE;
    private static WeakHashMap<Class<? extends ITodoApi>, ITodoApi> mApiCache = new WeakHashMap<>();

    /**
     * Synchronized so two threads cannot both miss the cache and create two instances of the same
     * class.
     */
    public synchronized ITodoApi getTodoApi() {
        if (TodoContext.isCloudServerUrl()) {
            ITodoApi api = mApiCache.get(CloudTodoApi.class);
            if (api == null) {
                api = new CloudTodoApi();
                mApiCache.put(CloudTodoApi.class, api);
            }
            return api;
        } else {
            ITodoApi api = mApiCache.get(ErpTodoApi.class);
            if (api == null) {
                api = new ErpTodoApi();
                mApiCache.put(ErpTodoApi.class, api);
            }
            return api;
        }
    }
}
