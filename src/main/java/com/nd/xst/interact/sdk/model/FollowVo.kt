/*
 * Mutable record of one follow, with a numeric user id.
 */
package com.nd.xst.interact.sdk.model

class FollowVo {

    var user_id: Long = 0
    var title = ""
    var resource_id = ""
    var resource_type = ""
    var create_time = ""
}
