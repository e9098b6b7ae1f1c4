/*
 * Result of a batch audit: an overall result flag that is false until set, and the users and roles
 * it covers. That list stays null when its key is absent.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassBatchAudit {
    /** 审核成功，失败 */
    @JsonProperty("result")
    var result: Boolean = false

    /** 审核的列表 */
    @JsonProperty("items")
    var items: List<XSTClassBatchAuditItem>? = null


    class XSTClassBatchAuditItem {

        /** user_id 用户id */
        @JsonProperty("user_id")
        var userId: Long = 0

        /** user_role 用户角色 */
        @JsonProperty("user_role")
        var userRole: String? = null

    }
}
