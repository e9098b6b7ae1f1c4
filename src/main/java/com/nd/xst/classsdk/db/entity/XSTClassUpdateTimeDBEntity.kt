/*
 * Room entity holding one refresh timestamp per user and text type key. XSTClassUpdateTimeDao
 * looks it up and deletes it by those two values.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "xst_class_update_time")
class XSTClassUpdateTimeDBEntity : XSTClassBaseDBEntity(){

    @ColumnInfo(name = XSTBaseCursorEntity.TYPE)
    var type = ""

    @ColumnInfo(name = XSTBaseCursorEntity.UPDATE_TIME)
    var updateTime = 0L
}
