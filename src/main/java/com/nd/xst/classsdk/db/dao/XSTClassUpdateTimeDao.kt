/*
 * Room DAO for refresh timestamps, with one row read per user and text type key.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassUpdateTimeDBEntity

@Dao
interface XSTClassUpdateTimeDao {

    @Query("SELECT * FROM xst_class_update_time WHERE mUid = :userId AND type = :type LIMIT 1")
    fun queryUpdateTime(userId:Long, type:String): XSTClassUpdateTimeDBEntity?

    @Insert
    fun insertUpdateTime(classEntity: XSTClassUpdateTimeDBEntity)

    @Query("DELETE FROM xst_class_update_time WHERE mUid = :userId AND type = :type")
    fun deleteUpdateTime(userId: Long, type: String)

    /**
     * Matches any type that contains classMember- followed by the id. For example, classId 12
     * gives the pattern %classMember-12%, and all of that user's rows whose type contains this
     * text are deleted.
     */
    @Query("DELETE FROM xst_class_update_time WHERE mUid = :userId AND type LIKE '%classMember-' || :classId ||'%'")
    fun deleteClassMemberUpdateTime( userId: Long, classId: Long)

    @Query("DELETE FROM xst_class_update_time WHERE mUid = :userId AND type IN(:types)")
    fun deleteMyClassUpdateTime(userId: Long, types: List<Int>)
}
