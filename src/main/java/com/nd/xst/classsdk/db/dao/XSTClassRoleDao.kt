/*
 * Room DAO for the user's cached roles in one class. queryRole returns the first matching row or
 * null, and deleteRole clears all rows for that user and class.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassRoleDBEntity

@Dao
interface XSTClassRoleDao {

    @Query("SELECT * FROM xst_class_role WHERE mUid = :uid AND mClassId = :classId LIMIT 1")
    fun queryRole(uid: Long, classId: Long): XSTClassRoleDBEntity?

    @Insert
    fun insertRole(relationDBEntity: XSTClassRoleDBEntity)

    @Query("DELETE FROM xst_class_role WHERE mUid = :uid AND mClassId = :classId")
    fun deleteRole(uid:Long, classId:Long)

}
