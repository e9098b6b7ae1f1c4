// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the store of the upload tasks' records (the
// SDK keeps them in its database; here they live as long as the process).
package com.nd.smartcan.content.obj.ormlite;

import com.nd.smartcan.content.obj.collect.UploadEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CollectOrmDao {
    private static final Map<String, UploadEvent> EVENTS = new ConcurrentHashMap<>();

    private CollectOrmDao() {
    }

    /** The task's record, a new one for a task that has none yet. */
    public static UploadEvent queryUploadEvent(String taskId) {
        return EVENTS.computeIfAbsent(taskId, id -> new UploadEvent());
    }

    public static void updateUploadEvent(String taskId, UploadEvent event) {
        EVENTS.put(taskId, event);
    }
}
