/*
 * ORMLite-mapped row in table tb_weibo_video_local_storage_info that ties a dentry id to the local
 * file path of an audio or video. The id column is the primary key, so the table keeps at most one
 * path per id.
 */
package com.nd.android.weiboui.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * @Description 语音和视频的本地存储信息
 */
@DatabaseTable(tableName = "tb_weibo_video_local_storage_info")
public class AudioOrVideoLocalStorageInfo implements Serializable {

    private static final long serialVersionUID = 4859622518780372979L;
    
    @DatabaseField(columnName = "dentry_id", id = true)
    private String mDentryId;
    
    @DatabaseField(columnName = "weibo_video_local_storage_path")
    private String mWeiboVideoLocalStoragePath;

    /**
     * No-argument constructor that ORMLite needs to build rows read from the table.
     */
    public AudioOrVideoLocalStorageInfo() {

    }

    public AudioOrVideoLocalStorageInfo(String dentryId, String localStoragePath) {
        mDentryId = dentryId;
        mWeiboVideoLocalStoragePath = localStoragePath;
    }

    public String getDentryId() {
        return mDentryId;
    }

    public void setDentryId(String dentryId) {
        this.mDentryId = dentryId;
    }

    public String getWeiboVideoLocalStoragePath() {
        return mWeiboVideoLocalStoragePath;
    }

    public void setWeiboVideoLocalStoragePath(String weiboVideoLocalStoragePath) {
        this.mWeiboVideoLocalStoragePath = weiboVideoLocalStoragePath;
    }

}
