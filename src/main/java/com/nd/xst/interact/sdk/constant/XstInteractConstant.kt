/*
 * Shared string constants: event names for favorite and follow data changes, the praise and
 * favourite type values, and the shared uid.
 */
package com.nd.xst.interact.sdk.constant

/**
 *
 * Description: xst-interact 系常量
 */
object XstInteractConstant {
    const val EVENT_FAVORITE_DATA_CHANGED = "EVENT_FAVORITE_DATA_CHANGED"
    const val EVENT_FOLLOW_DATA_CHANGED = "EVENT_FOLLOW_DATA_CHANGED"


    /** 业务类型 点赞  */
    const val TYPE_PRAISE = "praise"

    /** 收藏  */
    const val TYPE_FAVOURITE = "favourite"

    /** 非用户隔离情况下 本地数据库存储的默认uid  */
    const val DEFAULT_UID = "0"
}
