/*
 * Base class that gives every cached entity the mUid column the DAO queries filter on.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import com.nd.xst.classsdk.utils.ConfigUtils

open class XSTClassBaseDBEntity {
    /**
     * This default is read from ConfigUtils.getCurrentUserUid() each time an instance is created.
     */
    @ColumnInfo(name = "mUid")
    var uid = ConfigUtils.getCurrentUserUid()
}
