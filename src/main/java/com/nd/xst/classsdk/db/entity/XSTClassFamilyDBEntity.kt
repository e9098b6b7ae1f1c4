/*
 * Room entity storing a user's family, with its fields flattened from the embedded object next to
 * mUid. mFamily must be set before insert.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.Embedded
import androidx.room.Entity
import com.nd.xst.classsdk.bean.XSTClassFamily
import org.jetbrains.annotations.NotNull

@Entity(tableName = "xst_class_family")
class XSTClassFamilyDBEntity : XSTClassBaseDBEntity(){

    @Embedded
    @NotNull
    lateinit var mFamily: XSTClassFamily
}
