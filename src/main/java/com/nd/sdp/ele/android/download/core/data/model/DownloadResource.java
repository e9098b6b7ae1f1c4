package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One file of a download task: where it comes from, where it is stored, its state.
 */
@Table(database = DownloadDatabase.class)
public class DownloadResource extends BaseModel {
    @PrimaryKey(autoincrement = true)
    long _id;
    @Column
    long task;
    /** The repository that the resource was found in (0: none). */
    @Column
    long repository;
    @Column
    String uri;
    @Column
    String localPath;
    @Column
    DownloadStatus status;
    /** Its bytes: 0 not known yet, -2 unknown (the server gives no length). */
    @Column
    long fileSize;
    /** Percent done. */
    @Column
    int progress;

    public long getResourceId() {
        return _id;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setDownloadTask(DownloadTask task) {
        this.task = task.getTaskId();
    }

    public void setRepository(ResourceRepository repository) {
        this.repository = repository.getRepositoryId();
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

    /** A resource from that address. */
    public static Builder Builder(String uri) {
        return new Builder(uri);
    }

    public static class Builder {
        private final String uri;
        private String localPath;

        public Builder(String uri) {
            this.uri = uri;
        }

        /** Where the file is stored (else the download folder, under the task and the address's name). */
        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public DownloadResource build() {
            DownloadResource resource = new DownloadResource();
            resource.uri = uri;
            resource.localPath = localPath;
            return resource;
        }
    }
}
