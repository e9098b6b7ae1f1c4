/*
 * Room entity for one family member, with its fields flattened next to mUid. The unique index
 * pairs the user with the member id only, so a member id is stored once per user regardless of
 * family.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import com.nd.xst.classsdk.bean.XSTClassFamilyMember
import org.jetbrains.annotations.NotNull

@Entity(tableName = "xst_class_family_member", indices = [Index(value = [XSTBaseCursorEntity.UID,XSTBaseCursorEntity.FAMILY_MEMBER_ID],unique = true)])
class XSTClassFamilyMemberDBEntity : XSTClassBaseDBEntity(){
    @Embedded
    @NotNull
    lateinit var mFamilyMember: XSTClassFamilyMember
}
