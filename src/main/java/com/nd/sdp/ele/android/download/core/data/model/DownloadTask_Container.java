package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;

/**
 * The container adapter of DownloadTask (the model held as a map or JSON), which its database registers.
 */
public final class DownloadTask_Container extends ModelContainerAdapter<DownloadTask> {
    public DownloadTask_Container(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
