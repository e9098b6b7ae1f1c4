/*
 * Room data access for the ItemConfig table, used as one stored configuration: write one row,
 * clear all rows, or read one back.
 */
package com.nd.rtc.client.sdk.adapter.store.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.nd.rtc.client.sdk.adapter.model.ItemConfig

@Dao
interface ItemConfigDao {

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateItemConfig(itemConfig: ItemConfig): Int

    @Insert
    fun insertItemConfig(itemConfig: ItemConfig)

    @Delete
    fun deleteItemConfig(itemConfig: ItemConfig)

    @Query("DELETE FROM ItemConfig")
    fun deleteAll()

    /**
     * Null on an empty table; with several rows, no ORDER BY fixes which one is returned.
     */
    @Query("SELECT * FROM ItemConfig LIMIT 1")
    fun queryItemConfig(): ItemConfig?

}
