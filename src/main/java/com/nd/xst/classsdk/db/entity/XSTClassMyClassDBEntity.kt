package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import com.nd.xst.classsdk.bean.XSTClassFullClass
import org.jetbrains.annotations.NotNull

/**
 * Type is not in the unique index, so a class appears once per user whatever its type.
 */
@Entity(tableName = "xst_class_my_class", indices = [Index(value = [XSTBaseCursorEntity.UID,XSTBaseCursorEntity.CLASS_ID],unique = true)])
class XSTClassMyClassDBEntity : XSTClassBaseDBEntity(){

    /**
     * Read and delete queries filter on this type.
     */
    @ColumnInfo(name = XSTBaseCursorEntity.CLASS_MY_CLASS_TYPE)
    var type = 0

    @Embedded
    @NotNull
    lateinit var mFullClass: XSTClassFullClass
}
