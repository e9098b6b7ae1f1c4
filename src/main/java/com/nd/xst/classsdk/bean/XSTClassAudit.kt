/*
 * Outcome of auditing one member: a result flag that is false until set, and the user id and role
 * it concerns.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassAudit {

    /** result 操作是否成功 */
    @JsonProperty("result")
    var result: Boolean = false

    /** user_id 用户id */
    @JsonProperty("user_id")
    var userId: Long = 0

    /** user_role 用户角色 */
    @JsonProperty("user_role")
    var userRole: String? = null

}
