/*
 * Room data access for the Authorization table, read as a single record: insert, update or delete
 * one row, clear the table, or fetch one.
 */
package com.nd.rtc.client.sdk.adapter.store.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.nd.rtc.client.sdk.adapter.model.Authorization

@Dao
interface AuthorizationDao {

    /**
     * Matches by primary key and returns how many rows changed, so 0 means no stored row had this
     * key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAuthorization(authorization: Authorization): Int

    @Insert
    fun insertAuthorization(authorization: Authorization)

    @Delete
    fun deleteAuthorization(authorization: Authorization)

    @Query("DELETE FROM Authorization")
    fun deleteAll()

    /**
     * Yields null when the table is empty.
     */
    @Query("SELECT * FROM Authorization LIMIT 1")
    fun queryAuthorization(): Authorization?

}
