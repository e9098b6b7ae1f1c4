/*
 * Roster entry read from JSON; classId stays 0 when class_id is absent, and name and seat may be
 * null.
 */
package com.nd.xst.classsdk.bean.roster

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassRosterResp {
    @JsonProperty("class_id")
    var classId: Long = 0

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("seat_number")
    var seatNo: Long? = null
}
