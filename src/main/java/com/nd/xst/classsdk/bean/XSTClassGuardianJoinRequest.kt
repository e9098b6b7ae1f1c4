/*
 * Builds the body of a guardian join request: the user, the school, the children's ids and a
 * nested validate block.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassGuardianJoinRequest {

	@JsonProperty("user_id")
	var userId: Long? = null

	@JsonProperty("school_id")
	var schoolId: Long? = null

	@JsonProperty("children_ids")
	var childrenIds: MutableList<Long>? = null

	@JsonProperty("validate")
	var validate : XSTClassGuardianJoinVlidate? = null

	/**
	 * Nested object serialized under the validate key; extendData holds free-form key-value pairs.
	 */
	class XSTClassGuardianJoinVlidate{
		@JsonProperty("extend_data")
		var extendData: Map<String, Any>?= null

		/**
		 * 班级简称
		 */
		@JsonProperty("short_name")
		var shortName : String? = null

		/**
		 * 创建者名称
		 */
		@JsonProperty("creator_name")
		var creatorName :String? =null

	}

}
