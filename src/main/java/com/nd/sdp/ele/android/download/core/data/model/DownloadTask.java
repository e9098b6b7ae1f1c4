package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * A download task: its title, the caller's extra data, its state, and the resources that it
 * downloads.
 */
@Table(database = DownloadDatabase.class)
public class DownloadTask extends BaseModel {
    @PrimaryKey(autoincrement = true)
    long _id;
    @Column
    String title;
    @Column
    String description;
    @Column
    String extraData;
    @Column
    DownloadStatus status;
    @Column
    boolean autoAppendAccessToken;
    /** The bytes of all its resources: 0 not known yet, -2 unknown (a resource's server gives no length). */
    @Column
    long fileSize;
    /** Percent done. */
    @Column
    int progress;

    public long getTaskId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setAutoAppendAccessToken(boolean autoAppendAccessToken) {
        this.autoAppendAccessToken = autoAppendAccessToken;
    }

    public boolean isAutoAppendAccessToken() {
        return autoAppendAccessToken;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCompleted() {
        return status != null && status.isCompleted();
    }

    public List<DownloadResource> getResources() {
        return SQLite.select().from(DownloadResource.class).where(DownloadResource_Table.task.eq(_id)).queryList();
    }

    public List<ResourceRepository> getRepositories() {
        return SQLite.select().from(ResourceRepository.class).where(ResourceRepository_Table.task.eq(_id)).queryList();
    }
}
