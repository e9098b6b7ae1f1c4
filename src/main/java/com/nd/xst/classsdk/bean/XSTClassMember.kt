/*
 * Describes one class member from JSON, with guardians and subject codes nested inside it, plus
 * JsonIgnore fields such as subject objects, identity and roster occupancy, which code must set
 * after reading.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

class XSTClassMember : Serializable {

	@JsonProperty("member_id")
	var memberId: Long = 0

	@JsonProperty("user_real_name")
	var userRealName: String? = null

	@JsonProperty("user_nick_name")
	var userNickName: String? = null

	@JsonProperty("org_user_code")
    var orgUserCode: String? = null

	@JsonProperty("join_time")
	var joinTime: String? = null

	@JsonProperty("class_nick_name")
    var classNickName: String? = null

	@JsonProperty("is_head_teacher")
    var isHeadTeacher: Boolean? = false

	@JsonProperty("display_name")
	var displayName: String? = null

    @JsonProperty("subjects")
    var subjectList: List<String>? = null

    /**
     * Not read from JSON, so it stays null until code assigns it.
     */
    @JsonIgnore
    var subjectListWithName: List<XSTClassSubject>? = null

	@JsonProperty("display_real_name")
	var displayRealName: String? = null

	@JsonProperty("guardians")
    var studentGuardiansList: List<XSTClassMemberGuardians>? = null

	@JsonIgnore
	var identity: String = ""

    /**
     * Defaults to 0 when the key is absent; an explicit JSON null makes it null.
     */
    @JsonProperty("seat_number")
    var seatNumber: Int? = 0

    //占据花名册的成员
    @JsonIgnore
	var isOccupyByRoster = false
}
