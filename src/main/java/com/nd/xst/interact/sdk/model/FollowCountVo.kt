/*
 * Mutable holder of a count for one resource id and type.
 */
package com.nd.xst.interact.sdk.model

class FollowCountVo {
    var count: Int = 0
    var resource_id = ""
    var resource_type = ""
}
