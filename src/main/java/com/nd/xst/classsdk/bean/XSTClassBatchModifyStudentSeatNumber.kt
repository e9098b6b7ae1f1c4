/*
 * Request carrying a new seat number for each listed user in a batch change.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassBatchModifyStudentSeatNumber {

    /** items 学生座位号的信息列表 */
    @JsonProperty("items")
    var items: List<XSTClassBatchModifyStudentSeatNumberItem>? = null

    /**
     * userId and seatNumber both read 0 when their keys are absent, and seatNumber becomes null
     * only when it is set that way.
     */
    class XSTClassBatchModifyStudentSeatNumberItem {

        /** user_id 用户id */
        @JsonProperty("user_id")
        var userId: Long = 0

        /** seat_number 座位号 */
        @JsonProperty("seat_number")
        var seatNumber: Int? = 0
    }


}
