/*
 * Room DAO for cached family members, scoped by user and family id. Members are inserted in
 * batches and removed one at a time or for a whole family.
 */
package com.nd.xst.classsdk.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.nd.xst.classsdk.db.entity.XSTClassFamilyMemberDBEntity

@Dao
interface XSTClassFamilyMemberDao {
    /**
     * With Room's default abort strategy, a batch holding a member id already stored for this user
     * breaks the entity's unique index and the whole insert fails.
     */
    @Insert
    fun insertFamilyMember(list: List<XSTClassFamilyMemberDBEntity>)

    @Query("DELETE FROM xst_class_family_member WHERE mUid = :uid AND mFamilyMemberId = :memberId AND mFamilyId = :familyId")
    fun deleteFamilyMember(uid:Long, familyId:String, memberId: String)

    @Query("SELECT * FROM xst_class_family_member WHERE mUid = :uid AND mFamilyId = :familyId")
    fun queryFamilyMembers(uid:Long, familyId: String): List<XSTClassFamilyMemberDBEntity>

    @Query("UPDATE xst_class_family_member SET mFamilyMemberRelation = :relation WHERE mUid = :uid AND mFamilyId = :familyId AND mFamilyMemberId = :memberId")
    fun updateFamilyMemberRelation(uid:Long, familyId:String, memberId: String, relation:String?)

    @Query("DELETE FROM xst_class_family_member WHERE mUid = :uid AND mFamilyId = :familyId")
    fun deleteFamilyMembers(uid: Long, familyId: String)
}
