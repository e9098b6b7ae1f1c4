/*
 * Wraps a single class id read from the class_id JSON key.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

class XSTClassId {
	@JsonProperty("class_id")
	var classId: Long = 0
}
