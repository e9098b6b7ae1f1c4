package com.nd.xst.classsdk.db.entity

/**
 * The column names of the class database's tables (as its generated Room code names them).
 */
object XSTBaseCursorEntity {
    const val UID = "uid"
    const val CLASS_ID = "classId"
    const val TYPE = "type"
    const val UPDATE_TIME = "updateTime"
    const val CLASS_MEMBER_TYPE = "type"
    const val CLASS_MEMBER_ID = "memberId"
    const val CLASS_MY_CLASS_TYPE = "type"
    const val FAMILY_MEMBER_ID = "memberId"
}

/** The class columns of the role table. */
object XSTClassClassCursorEntity {
    const val CLASS_ID = "classId"
}

/** The columns of the role table. */
object XSTClassRoleCursorEntity {
    const val ROLE_LIST = "mRoleList"
    const val UPDATE_TIME = "updateTime"
}
