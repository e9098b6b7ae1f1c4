package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/**
 * Maps DownloadTask's annotated fields to its table, `DownloadTask`.
 */
public final class DownloadTask_Adapter extends ReflectionModelAdapter<DownloadTask> {
    public DownloadTask_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(DownloadTask.class, databaseDefinition);
    }
}
