/*
 * Serializable subject pair whose ID and name are non-null strings with empty defaults.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class XSTClassSubject : Serializable{
    @JsonProperty("subject_id")
    var subjectId : String = ""
    @JsonProperty("subject_name")
    var subjectName : String = ""
}
