package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ReflectionModelAdapter;

/**
 * Maps DownloadResource's annotated fields to its table, `DownloadResource`.
 */
public final class DownloadResource_Adapter extends ReflectionModelAdapter<DownloadResource> {
    public DownloadResource_Adapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(DownloadResource.class, databaseDefinition);
    }
}
