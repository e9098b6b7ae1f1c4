/*
 * Holds one app badge read from stored JSON: the field annotations bind the keys badge_id,
 * badge_type and badge_message to the three private fields, and the getters and setters are marked
 * @JsonIgnore. BadgeModel parses each stored badge string into this type.
 */
package com.nd.android.sdp.extend.appbox_ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * @description 应用角标对象
 *
 */
public final class BadgeValue implements Serializable {


	/**
	 * A fixed serial version lets serialized instances keep loading as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -2563899480399723521L;
	@JsonProperty("badge_id")
	private String badgeId;
	@JsonProperty("badge_type")
	private String badgeType;
	@JsonProperty("badge_message")
	private String badgeMessage;

	/**
	 * 角标的Id
	 * @return 返回ID
	 */
	@JsonIgnore
	public String getBadgeId() {
		return badgeId;
	}

	/**
	 *  角标的Id
	 * @param badgeId ID
	 */
	@JsonIgnore
	public void setBadgeId(String badgeId) {
		this.badgeId = badgeId;
	}

	/**
	 * 角标的类型
	 * @return 返回类型
	 */
	@JsonIgnore
	public String getBadgeType() {
		return badgeType;
	}

	/**
	 * 角标的类型
	 * @param badgeType 类型
	 */
	@JsonIgnore
	public void setBadgeType(String badgeType) {
		this.badgeType = badgeType;
	}

	/**
	 *
	 * @return 返回信息
	 */
	@JsonIgnore
	public String getBadgeMessage() {
		return badgeMessage;
	}

	/**
	 *
	 * @param badgeMessage 角标的提示信息
	 */
	@JsonIgnore
	public void setBadgeMessage(String badgeMessage) {
		this.badgeMessage = badgeMessage;
	}


}
