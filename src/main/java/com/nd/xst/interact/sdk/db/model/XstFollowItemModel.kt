/*
 * A followed-resource row as a DBFlow model. Identity is user_id plus resource_id plus
 * resource_type, so title, create_time, is_followed and appId never affect equals or hashCode.
 */
package com.nd.xst.interact.sdk.db.model

import com.raizlabs.android.dbflow.structure.BaseModel

/**
 * 关注对象实体
 */
class XstFollowItemModel(
    var user_id: String,
    var resource_id: String,
    var resource_type: String,
    var title: String,
    var create_time: String,
    var is_followed: Boolean,
    var appId: String? = null
) : BaseModel() {

    /**
     * No-arg form for DBFlow; is_followed defaults to true and appId stays null.
     */
    constructor() : this("", "", "", "", "", true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is XstFollowItemModel) return false

        if (user_id != other.user_id) return false
        if (resource_id != other.resource_id) return false
        if (resource_type != other.resource_type) return false

        return true
    }

    /**
     * Combines the same three fields that equals compares, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = user_id.hashCode()
        result = 31 * result + resource_id.hashCode()
        result = 31 * result + resource_type.hashCode()
        return result
    }
}
