/*
 * Pairs a family id with a guardian id, both read from JSON.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassFamilyGuardian {

    @JsonProperty("family_id")
    var familyId = ""

    @JsonProperty("guardian_id")
    var guardianId: Long = 0
}
