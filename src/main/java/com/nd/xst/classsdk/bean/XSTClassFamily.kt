/*
 * Holds one family record mapped by Jackson from snake_case JSON keys; it is Serializable, so Java
 * serialization can write it.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class XSTClassFamily : Serializable {

	@JsonProperty("family_id")
	var familyId = ""

	@JsonProperty("create_time")
	var createTime: String? = null

	@JsonProperty("owner_id")
	var ownerId: Long = 0

	@JsonProperty("h5_smart_link")
	var h5SmartLink: String? = null
}
