/*
 * Room entity holding one class detail per user and class. The detail's own fields are flattened
 * into the table alongside mUid and an update time.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import com.nd.xst.classsdk.bean.XSTClassDetail
import org.jetbrains.annotations.NotNull

@Entity(tableName = "xst_class_detail",indices = [Index(value = [XSTBaseCursorEntity.UID,XSTBaseCursorEntity.CLASS_ID],unique = true)])
class XSTClassDetailDBEntity : XSTClassBaseDBEntity(){

    /**
     * Must be assigned before the entity is passed to an insert, because an unassigned lateinit
     * cannot be read.
     */
    @Embedded
    @NotNull
    lateinit var mClassDetail: XSTClassDetail

    @ColumnInfo(name = XSTBaseCursorEntity.UPDATE_TIME)
    var updateTime = 0L
}
