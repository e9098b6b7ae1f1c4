package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo

/**
 * A member's class nick name, written onto its row of the member table.
 */
class XSTClassMemberNickNameDBEntity : XSTClassBaseDBEntity() {
    @ColumnInfo(name = XSTBaseCursorEntity.CLASS_ID)
    var classId = 0L

    @ColumnInfo(name = XSTBaseCursorEntity.CLASS_MEMBER_ID)
    var memberId = 0L

    @ColumnInfo(name = XSTBaseCursorEntity.CLASS_MEMBER_TYPE)
    var type = 0

    @ColumnInfo(name = "classNickName")
    var classNickName: String? = null
}
