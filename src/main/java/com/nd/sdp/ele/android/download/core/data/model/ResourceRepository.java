package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A repository of a download task: a folder of files named by a uri under a protocol.
 */
@Table(database = DownloadDatabase.class)
public class ResourceRepository extends BaseModel {
    @PrimaryKey(autoincrement = true)
    long _id;
    @Column
    long taskId;
    @Column
    String protocol;
    @Column
    String uri;
    @Column
    String localPath;

    public ResourceRepository() {
    }

    public ResourceRepository(String protocol, String uri, String localPath) {
        this.protocol = protocol;
        this.uri = uri;
        this.localPath = localPath;
    }

    public void setDownloadTask(DownloadTask task) {
        taskId = task.getTaskId();
    }
}
