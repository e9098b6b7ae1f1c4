/*
 * Body for transferring a class to another owner. The flags say whether the current owner exits,
 * with an optional school ID.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

// 班级转让
class XSTClassTransferClass {
    @JsonProperty("target_owner_id")
    var targetOwnerId : Long = 0
    /**
     * Non-null with a default of false, so the body carries exit false unless the caller sets it.
     */
    @JsonProperty("exit")
    var exit : Boolean = false
    @JsonProperty("school_id")
    var schoolId : Long? = null
}
