/*
 * Room entity caching a user's role list in one class, together with its update time.
 * XSTClassRoleDao reads and deletes it by user and class id.
 */
package com.nd.xst.classsdk.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "xst_class_role")
class XSTClassRoleDBEntity : XSTClassBaseDBEntity(){


    @ColumnInfo(name = XSTClassClassCursorEntity.CLASS_ID)
    var classId = 0L

    /**
     * 用户在班级内的角色，老师、学生、家长
     */
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = XSTClassRoleCursorEntity.ROLE_LIST)
    var mRoleList:List<String>? = null

    /**
     * Defaults to 0 until the caller assigns a time.
     */
    @ColumnInfo(name = XSTClassRoleCursorEntity.UPDATE_TIME)
    var updateTime = 0L
}
