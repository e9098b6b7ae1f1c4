/*
 * Room DAO for cached class members, keyed by user, class, member type and member id. Lists come
 * whole or paged, ordered by first letter. Keyword search wraps the key in % on both sides and
 * matches name, nickname or first letter across all member types. An empty key therefore matches
 * every row that has a non-null value in one of those columns, and % or _ inside the key act as
 * wildcards. Updates change one or two columns of a single member, and deletes remove a whole
 * class, one type, or one member.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.nd.xst.classsdk.db.entity.XSTClassMemberDBEntity
import com.nd.xst.classsdk.db.entity.XSTClassMemberNickNameDBEntity

@Dao
interface XSTClassMemberDao {

    /**
     * Returns null when no row matches all four keys.
     */
    @Query("SELECT * FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun queryClassMember(uid: Long, classId: Long, type: Int, memberId: Long): XSTClassMemberDBEntity?

    @Query("SELECT * FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND type = :type ORDER BY mClassMemberFirstLetter")
    fun queryClassMemberList(uid: Long, classId: Long, type:Int): List<XSTClassMemberDBEntity>

    /**
     * SQLite reads LIMIT a,b as offset a followed by count b. For example, offset 20 with limit 20
     * returns the 21st to 40th members in first-letter order.
     */
    @Query("SELECT * FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND type = :type ORDER BY mClassMemberFirstLetter ASC LIMIT :offset,:limit")
    fun queryClassMemberList(uid: Long, classId: Long, type:Int, offset:Int, limit: Int): List<XSTClassMemberDBEntity>

    /**
     * Counts all members of one type in the class, independent of any paging.
     */
    @Query("SELECT count(*) FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND type = :type")
    fun queryClassMemberCount(uid:Long, classId:Long, type: Int): Int

    /**
     * 根据 班级id和关键字 查询匹配成员的数量
     */
    @Query("SELECT count(*) FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND (mClassMemberName like '%' || :key || '%' or mClassMemberNickName like '%' || :key || '%' or mClassMemberFirstLetter like '%' || :key || '%') ")
    fun searchClassMemberCount(uid:Long, classId:Long, key:String): Int

    /**
     * 根据 班级id和关键字 分页查询匹配的成员集合
     */
    @Query("SELECT * FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND (mClassMemberName like '%' || :key || '%' or mClassMemberNickName like '%' || :key || '%' or mClassMemberFirstLetter like '%' || :key || '%') ORDER BY mClassMemberFirstLetter ASC LIMIT :offset,:limit")
    fun searchClassMembers(uid:Long, classId: Long, key: String, offset:Int, limit: Int): List<XSTClassMemberDBEntity>

    /**
     * Removes every member of the class for this user, whatever the type. The two overloads below
     * narrow this to one type, then to one member.
     */
    @Query("DELETE FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId")
    fun deleteClassMember(uid:Long, classId: Long)

    @Query("DELETE FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND type = :type")
    fun deleteClassMember(uid:Long, classId: Long, type: Int)

    @Query("DELETE FROM xst_class_member WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun deleteClassMember(uid:Long, classId: Long, type: Int, memberId:Long)

    /**
     * Room stores true and false as 1 and 0, and a null isHead writes NULL into the column.
     */
    @Query("UPDATE xst_class_member SET mClassMemberHead = :isHead WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun updateMemberHead(uid:Long, classId: Long, type: Int, memberId: Long, isHead: Boolean?)

    /**
     * Changes only the row matching all four keys. If no row matches, nothing is inserted.
     */
    @Query("UPDATE xst_class_member SET mClassMemberNickName = :classNickName WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun updateMemberClassName(uid: Long, classId: Long, type: Int, memberId: Long, classNickName:String?)

    /**
     * subjects is bound as a plain String, not passed through a list converter, so the caller
     * supplies the column's stored text directly.
     */
    @Query("UPDATE xst_class_member SET mClassMemberSubjects = :subjects WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun updateTeacherSubject(uid: Long, classId: Long, type: Int, memberId: Long, subjects: String)

    /**
     * Sets subjects and nickname in a single UPDATE, so both columns change together or neither
     * does.
     */
    @Query("UPDATE xst_class_member SET mClassMemberSubjects = :subjects, mClassMemberNickName = :classNickName WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun updateTeacherSubjectAndClassName(uid: Long, classId: Long, type: Int, memberId: Long, subjects: String, classNickName: String?)

    /**
     * A null number clears the seat number to NULL.
     */
    @Query("UPDATE xst_class_member SET mClassMemberSeatNumber = :number WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun updateMemberSeatNumber(uid: Long, classId: Long, type:Int, memberId: Long, number: Int?)

    /**
     * Writes the seat number and nickname in one statement, and null in either parameter stores
     * NULL.
     */
    @Query("UPDATE xst_class_member SET mClassMemberSeatNumber = :number, mClassMemberNickName = :classNickName WHERE mUid = :uid AND mClassId = :classId AND type = :type AND mClassMemberId = :memberId")
    fun updateMemberSeatNumberAndClassName(uid: Long, classId: Long, type:Int, memberId: Long, number: Int?, classNickName:String?)

    /**
     * 批量更新成员的班级昵称
     */
    @Update
    fun updateMemberClassName(list: List<XSTClassMemberNickNameDBEntity>)

    /**
     * The unique index covers user, member type and member id but not the class id. With Room's
     * default abort strategy, inserting a member already cached under another class with the same
     * type fails, so delete the old rows first when refreshing.
     */
    @Insert
    fun insertClassMember(list: List<XSTClassMemberDBEntity>)
}
