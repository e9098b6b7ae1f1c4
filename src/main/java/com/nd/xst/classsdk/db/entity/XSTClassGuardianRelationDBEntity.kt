package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.nd.xst.classsdk.bean.XSTClassGuardianRelation

@Entity(tableName = "xst_class_guardian_relation")
class XSTClassGuardianRelationDBEntity : XSTClassBaseDBEntity(){

    /**
     * Not generated and left at 0, the only id the DAO reads or deletes.
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    var id = 0
    @ColumnInfo(name = "mRelationList")
    var mRelationList:List<XSTClassGuardianRelation>? = null
    /**
     * Stays 0 until a caller sets it.
     */
    @ColumnInfo(name = XSTBaseCursorEntity.UPDATE_TIME)
    var updateTime = 0L
}
