/*
 * Room DAO for the user's own class list, split by a type value and ordered by class name. The
 * user and class pair is unique across all types, so the class-id lookups return at most one row.
 * Deletes range from all of the user's classes down to one class of one type.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassMyClassDBEntity

@Dao
interface XSTClassMyClassDao {

    @Query("SELECT * FROM xst_class_my_class WHERE mUid = :uid AND type = :type ORDER BY mClassName")
    fun queryMyClass(uid:Long, type:Int): List<XSTClassMyClassDBEntity>

    /**
     * Pages by class name using SQLite's LIMIT offset, count form. For example, offset 0 with
     * limit 10 returns the first ten classes of that type.
     */
    @Query("SELECT * FROM xst_class_my_class WHERE mUid = :uid AND type = :type ORDER BY mClassName LIMIT :offset, :limit")
    fun queryMyClass(uid: Long,type: Int, offset: Int, limit: Int): List<XSTClassMyClassDBEntity>

    @Query("SELECT count(*) FROM xst_class_my_class WHERE mUid = :uid AND type = :type")
    fun queryMyClassCount(uid: Long,type: Int): Int

    @Query("SELECT * FROM xst_class_my_class WHERE mUid = :uid AND type = :type AND mClassId = :classId LIMIT 1")
    fun queryMyClass(uid: Long,type: Int,classId:Long): XSTClassMyClassDBEntity?

    @Query("SELECT * FROM xst_class_my_class WHERE mUid = :uid AND mClassId = :classId LIMIT 1")
    fun queryMyClass(uid: Long, classId: Long): XSTClassMyClassDBEntity?

    @Insert
    fun insertMyClass(classDBEntity: XSTClassMyClassDBEntity)

    /**
     * A batch insert aborts on a class already cached for this user, even one stored under a
     * different type, because the unique index ignores type.
     */
    @Insert
    fun insertMyClasses(list: List<XSTClassMyClassDBEntity>)

    /**
     * Touches only the row with this exact user, type and class. The same class stored under
     * another type is left unchanged.
     */
    @Query("UPDATE xst_class_my_class SET mClassMyHead = :isHead WHERE mUid = :uid AND type = :type AND mClassId = :classId")
    fun updateMyHead(uid:Long, type:Int, classId: Long,isHead:Boolean)

    @Query("DELETE FROM xst_class_my_class WHERE mUid = :uid")
    fun deleteMyClass(uid:Long)

    @Query("DELETE FROM xst_class_my_class WHERE mUid = :uid AND type = :type")
    fun deleteMyClass(uid:Long,type:Int)

    @Query("DELETE FROM xst_class_my_class WHERE mUid = :uid AND type = :type AND mClassId = :classId")
    fun deleteMyClass(uid: Long, type: Int,classId: Long)

    @Query("DELETE FROM xst_class_my_class WHERE mUid = :uid AND mClassId = :classId")
    fun deleteMyClass(uid: Long, classId: Long)

}
