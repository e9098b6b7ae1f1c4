package com.nd.sdp.ele.android.download.core.data.loader;

import com.nd.sdp.ele.android.download.core.data.model.DownloadResource;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * Reads and deletes stored download tasks.
 */
public class DownloadTaskDao {
    public static List<DownloadTask> getTasksByConditions(SQLCondition... conditions) {
        return SQLite.select().from(DownloadTask.class).where(conditions).queryList();
    }

    public static DownloadTask getTask(long taskId) {
        List<DownloadTask> tasks = SQLite.select().from(DownloadTask.class)
                .where(com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table._id.eq(taskId)).queryList();
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public static void deleteTask(DownloadTask task) {
        for (DownloadResource resource : task.getResources()) {
            resource.delete();
        }
        task.delete();
    }
}
