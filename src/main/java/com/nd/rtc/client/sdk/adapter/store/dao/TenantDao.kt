/*
 * Room data access for the Tenant table, handled as one stored record: insert, update, delete,
 * clear, or read a single row.
 */
package com.nd.rtc.client.sdk.adapter.store.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.nd.rtc.client.sdk.adapter.model.Tenant

@Dao
interface TenantDao {

    /**
     * Matches by primary key and returns how many rows changed, 0 when no row has that key.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTenant(tenant: Tenant): Int

    @Insert
    fun insertTenant(tenant: Tenant)

    @Delete
    fun deleteTenant(tenant: Tenant)

    @Query("DELETE FROM Tenant")
    fun deleteAll()

    @Query("SELECT * FROM Tenant LIMIT 1")
    fun queryTenant(): Tenant?

}
