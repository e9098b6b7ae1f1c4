/*
 * Request listing the class users to remove in one batch, each by user id and member type. items
 * starts null rather than empty, and an item's userId reads 0 when absent.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassBatchRemoveUser {

    /** items 批量删除用户列表 */
    @JsonProperty("items")
    var items: List<XSTClassBatchRemoveUserItem>? = null

    class XSTClassBatchRemoveUserItem {

        /** class_member_type class成员 / class_mate 同学 */
        @JsonProperty("class_member_type")
        var classMemberType: String? = null

        /** user_id 删除班级用户的id */
        @JsonProperty("user_id")
        var userId: Long = 0
    }
}
