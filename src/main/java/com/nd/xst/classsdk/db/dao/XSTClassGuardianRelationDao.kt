/*
 * Room DAO for the guardian-relation row at id 0. No query filters by user, so replacing the row
 * means calling deleteGuardianRelation and then insertGuardianRelation.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassGuardianRelationDBEntity

@Dao
interface XSTClassGuardianRelationDao {

    @Query("SELECT * FROM xst_class_guardian_relation WHERE id = 0")
    fun queryGuardianRelation(): XSTClassGuardianRelationDBEntity?

    @Insert
    fun insertGuardianRelation(relationDBEntity: XSTClassGuardianRelationDBEntity)

    @Query("DELETE FROM xst_class_guardian_relation WHERE id = 0")
    fun deleteGuardianRelation()
}
