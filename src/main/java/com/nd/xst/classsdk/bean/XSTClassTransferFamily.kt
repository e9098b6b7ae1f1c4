/*
 * Body naming the user to whom a guardian's family identity is handed over; the ID defaults to 0.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

// 家长请求移交家长身份
class XSTClassTransferFamily {
    @JsonProperty("target_user_id")
    var targetUserId : Long = 0
}
