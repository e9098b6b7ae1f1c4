package com.nd.hy.android.content.lib.player.module;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A content-library resource that the user downloaded, kept in {@code EduContentLibDatabase} by its key
 * ({@link UserDownSource_Adapter} maps it).
 */
public class UserDownSource extends BaseModel {
    private String primaryKey;

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }
}
