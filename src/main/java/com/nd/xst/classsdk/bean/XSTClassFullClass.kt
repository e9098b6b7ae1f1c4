/*
 * Holds a class id, join time and head-teacher flag from JSON, plus an attached XSTClassDetail.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassFullClass {
	@JsonProperty("class_id")
	var classId: Long = 0

	@JsonProperty("join_time")
	var joinTime: String? = null

	@JsonProperty("is_head_teacher")
	var isHeadTeacher: Boolean? = false

	/**
	 * 班级详情
	 */
	var mClassDetail: XSTClassDetail? = null
}
