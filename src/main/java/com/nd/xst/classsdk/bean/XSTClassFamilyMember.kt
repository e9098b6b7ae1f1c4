/*
 * Describes one member of a family read from JSON, plus JsonIgnore fields that Jackson neither
 * reads nor writes and that code must fill itself. The self and manager checks compare stored
 * fields with the uid from ConfigUtils.getCurrentUserUid, so their answers depend on who is signed
 * in when they are called. The role checks compare role with the companion constants, so a null or
 * unknown role makes both false.
 */
package com.nd.xst.classsdk.bean

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.xst.classsdk.utils.ConfigUtils

import java.io.Serializable

class XSTClassFamilyMember : Serializable {

	@JsonProperty("member_id")
	var memberId = ""

	@JsonProperty("role")
	var role: String? = null

	@JsonProperty("user_id")
	var userId: Long = 0

	@JsonProperty("name")
	var name: String? = null

	@JsonProperty("relation")
	var relation: String? = null

	@JsonProperty("login_name")
	var loginName: String? = null

	@JsonProperty("mobile")
	var mobile: String? = null

	@JsonProperty("is_active")
	var isActive: Boolean = false

	@JsonProperty("is_confirmed")
	var isConfirmed: Boolean = false


	@JsonProperty("family_id")
	var familyId = ""

	/**
	 * Not part of the JSON, so it stays null until code sets it; isCurrentUserManager can return
	 * true only after that, and the value must be a decimal number.
	 */
	@JsonIgnore
	var ownerId: String? = null

	/**
	 * 当前用户是否为管理员
	 */
	fun isCurrentUserManager(): Boolean {
		val currentUserUid = ConfigUtils.getCurrentUserUid()
		val ownerId = this.ownerId
		// A null ownerId gives false before toLong runs, while a non-numeric one makes toLong
		// throw NumberFormatException; for example, ownerId "42" with current uid 42 gives true.
		return ownerId != null && currentUserUid == ownerId.toLong()
	}

	fun isGuardian(): Boolean {
		return XSTClassFamilyMember.GUARDIAN == role
	}

	fun isChild(): Boolean {
		return XSTClassFamilyMember.CHILD == role
	}

	/**
	 * 是否为本人
	 */
	fun isSelf(): Boolean {
		return userId == ConfigUtils.getCurrentUserUid()
	}

	/**
	 * 是否为可转移管理员的对象，只能是已激活，已确认的
	 */
	fun isValidCandidateForManager(): Boolean {
		return !isSelf() && isActive && isConfirmed
	}

	/**
	 * 展示的昵称
	 */
	@JsonIgnore
	var displayName: String = ""


	@JsonIgnore
	var tip1: String? = null


	@JsonIgnore
	var tip2: String? = null


	/**
	 * 是否为待确认成员，即已激活但未确认
	 */
	fun isUnConfirmedMember():Boolean{
		return !isSelf() && isActive && !isConfirmed
	}

	companion object {
		const val PARENT = "PARENT"
		const val GUARDIAN = "GUARDIAN"
		const val CHILD = "CHILD"
		const val PARENTS = "PARENTS"
		const val TEACHER = "TEACHER"
		const val STUDENT = "STUDENT"
	}
}
