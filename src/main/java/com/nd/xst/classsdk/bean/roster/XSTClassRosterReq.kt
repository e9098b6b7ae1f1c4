/*
 * Jackson roster entry with an optional name and seat number; seatNo is sent as seat_number.
 */
package com.nd.xst.classsdk.bean.roster

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassRosterReq {

    @JsonProperty("name")
    var name: String? = null

    @JsonProperty("seat_number")
    var seatNo: Long? = null
}
