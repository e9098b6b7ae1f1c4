// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the changes to the upload tasks' records, made
// on the SDK's own thread.
package com.nd.smartcan.content.obj.collect;

import com.nd.smartcan.content.obj.executor.CSExecutor;
import com.nd.smartcan.content.obj.ormlite.CollectOrmDao;

public final class CollectModifier {
    private CollectModifier() {
    }

    public static void backgroundExecute(Runnable work) {
        CSExecutor.getBackendScheduler().createWorker().schedule(work::run);
    }

    /** Records that the task's content was already on the service, so no bytes were sent. */
    public static void setUploadQuick(String taskId) {
        UploadEvent event = CollectOrmDao.queryUploadEvent(taskId);
        event.setQuick(true);
        CollectOrmDao.updateUploadEvent(taskId, event);
    }
}
