/*
 * Room entity for one class member row. The class id and member type are its own columns, and the
 * member's fields are flattened from the embedded object.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import com.nd.xst.classsdk.bean.XSTClassMember
import org.jetbrains.annotations.NotNull

/**
 * The unique index leaves out the class id, so one user can hold only one row per member type and
 * member id across all classes.
 */
@Entity(tableName = "xst_class_member", indices = [Index(value = [XSTBaseCursorEntity.UID,XSTBaseCursorEntity.CLASS_MEMBER_TYPE,XSTBaseCursorEntity.CLASS_MEMBER_ID],unique = true)])
class XSTClassMemberDBEntity : XSTClassBaseDBEntity(){
    @ColumnInfo(name = XSTBaseCursorEntity.CLASS_ID)
    var classId = 0L

    @ColumnInfo(name = XSTBaseCursorEntity.CLASS_MEMBER_TYPE)
    var type = 0

    @Embedded
    @NotNull
    lateinit var mClassMember: XSTClassMember
}
