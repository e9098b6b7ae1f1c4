/*
 * Maps one guardian-to-child link within a class from JSON.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassGuardian {

	@JsonProperty("id")
	var id = ""

	/**
	 * The numeric ids default to 0 rather than null, so an absent key reads as 0, but an explicit
	 * JSON null still stores null.
	 */
	@JsonProperty("class_id")
	var classId: Long? = 0

	@JsonProperty("guardian_id")
	var guardianId: Long? = 0

	@JsonProperty("child_id")
	var childId: Long? = 0


	@JsonProperty("child_name")
	var childName: String? = null

	@JsonProperty("remark")
	var remark: String? = null

	@JsonProperty("main_guardian")
	var mainGuardian: Boolean? = null

	@JsonProperty("create_date")
	var createDate: String? = null

	@JsonProperty("update_date")
	var updateDate: String? = null
}
