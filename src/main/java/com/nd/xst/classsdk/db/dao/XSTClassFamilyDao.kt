/*
 * Room DAO for the cached family record. It is looked up, updated and deleted by mUid alone, and
 * updateFamilyOwnerId changes only the owner id column of every row for that user.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassFamilyDBEntity

@Dao
interface XSTClassFamilyDao {

    @Query("SELECT * FROM xst_class_family WHERE mUid = :uid")
    fun queryFamily(uid:Long): XSTClassFamilyDBEntity?

    @Insert
    fun insertFamily(family: XSTClassFamilyDBEntity)

    @Query("UPDATE xst_class_family SET mFamilyOwnerId = :ownerId WHERE mUid = :uid")
    fun updateFamilyOwnerId(uid:Long, ownerId: Long)

    @Query("DELETE FROM xst_class_family where mUid = :uid")
    fun deleteFamily(uid: Long)
}
