/*
 * Room data access for table_resource4global: a single-row insert, a full clear, and caller-built
 * raw queries whose rows come back as ContentLibResource4GlobalVoImpl.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

/**
 * Insert uses ABORT, so a conflicting row raises an error instead of replacing the stored one.
 */
@Dao
public interface ContentLibResource4GlobalVoDao {
    /**
     * insert
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertResource(ContentLibResource4GlobalVoImpl vo);


    /**
     * clear all resources
     */
    @Query("DELETE " + " FROM " + " " + "table_resource4global")
    void clearAllResource();

    /**
     * 自定义搜索
     * @param query  RoomSQLiteQuery.acquire("1+1",0)
     */
    @RawQuery(observedEntities = ContentLibResource4GlobalVoImpl.class)
    List<ContentLibResource4GlobalVoImpl> searchConditional(SupportSQLiteQuery query);
}
