/*
 * Room DAO for cached class details, one row per user and class, always addressed by mUid plus
 * mClassId. Each member-count column can be set outright on its own, or all three can be lowered
 * together in one statement by decreaseCount.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassDetailDBEntity

@Dao
interface XSTClassDetailDao {
    @Query("SELECT * FROM xst_class_detail WHERE mUid = :uid AND mClassId = :classId")
    fun queryClass(uid:Long, classId: Long): XSTClassDetailDBEntity?

    @Insert
    fun insertClass(classDetailEntity: XSTClassDetailDBEntity)

    /**
     * With Room's default abort strategy, a user and class pair that is already stored breaks the
     * unique index and the insert fails, so call deleteClass first to replace a row.
     */
    @Insert
    fun insertClass(classDetailEntity: List<XSTClassDetailDBEntity>)

    @Query("UPDATE xst_class_detail SET mTeacherCount = :teacherCount WHERE mUid = :uid AND mClassId = :classId")
    fun updateTeacherCount(uid: Long, classId: Long, teacherCount: Int)

    @Query("UPDATE xst_class_detail SET mStudentCount = :studentCount WHERE mUid = :uid AND mClassId = :classId")
    fun updateStudentCount(uid: Long, classId: Long, studentCount: Int)

    @Query("UPDATE xst_class_detail SET mGuardianCount = :guardianCount WHERE mUid = :uid AND mClassId = :classId")
    fun updateGuardianCount(uid: Long, classId: Long, guardianCount: Int)

    /**
     * Subtracts each delta from its stored count in one atomic statement. For example, 30 students
     * minus a studentCount of 2 gives 28, and passing 0 leaves that count unchanged.
     */
    @Query("UPDATE xst_class_detail SET mTeacherCount = mTeacherCount - :teacherCount, mStudentCount = mStudentCount - :studentCount, mGuardianCount = mGuardianCount - :guardianCount WHERE mUid = :uid AND mClassId = :classId")
    fun decreaseCount(uid: Long, classId: Long, teacherCount:Int, studentCount:Int, guardianCount:Int)

    @Query("DELETE FROM xst_class_detail WHERE mUid = :uid AND mClassId = :classId")
    fun deleteClass(uid: Long, classId: Long)
}
