/*
 * Generic Room DAO template. Inserts and updates go through annotation-generated code, and reads
 * go through a raw query whose rows map to T.
 */
package com.nd.sdp.spanner.room;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

public interface BaseDao<T> {
    /**
     * REPLACE overwrites a conflicting row and returns the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T t);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insert(List<T> t);
    /**
     * IGNORE keeps the existing row; a skipped insert returns -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long resert(T t);
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    List<Long> resert(List<T> t);
    @Update
    int update(T t);
    @Update
    int update(List<T> t);
    @Delete
    int delete(T t);
    @Delete
    int delete(List<T> t);
    @RawQuery
    List<T> select(SupportSQLiteQuery query);
}
