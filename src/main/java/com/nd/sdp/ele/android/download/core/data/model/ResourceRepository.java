package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A repository of a download task: a folder of files named by a uri under a protocol. The protocol is the
 * repository's name, which picks the handler that lists its files (RepositoryManager); once listed (consumed), its
 * files are the task's resources.
 */
@Table(database = DownloadDatabase.class)
public class ResourceRepository extends BaseModel {
    @PrimaryKey(autoincrement = true)
    long _id;
    @Column
    long task;
    @Column
    String protocol;
    @Column
    String uri;
    @Column
    String localPath;
    @Column
    boolean consume;

    public ResourceRepository() {
    }

    public ResourceRepository(String protocol, String uri, String localPath) {
        this.protocol = protocol;
        this.uri = uri;
        this.localPath = localPath;
    }

    public long getRepositoryId() {
        return _id;
    }

    public String getName() {
        return protocol;
    }

    public String getUri() {
        return uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public boolean isConsume() {
        return consume;
    }

    public void setConsume(boolean consume) {
        this.consume = consume;
    }

    public void setDownloadTask(DownloadTask task) {
        this.task = task.getTaskId();
    }

    public DownloadTask getDownloadTask() {
        return SQLite.select().from(DownloadTask.class).where(DownloadTask_Table._id.eq(task)).querySingle();
    }

    public List<DownloadResource> getResources() {
        return SQLite.select().from(DownloadResource.class)
                .where(DownloadResource_Table.repository.eq(_id)).queryList();
    }
}
