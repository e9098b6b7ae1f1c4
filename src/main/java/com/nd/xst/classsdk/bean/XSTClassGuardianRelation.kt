package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 监护关系 (a guardian's relation to a student, as the server lists them)
 */
class XSTClassGuardianRelation : Serializable {
    @JsonProperty("relation")
    var relation: String? = null

    @JsonProperty("relation_name")
    var relationName: String? = null
}
