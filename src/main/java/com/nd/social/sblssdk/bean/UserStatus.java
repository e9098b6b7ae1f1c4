package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 位置共享中一个用户的状态与最新位置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserStatus implements Serializable {
	private static final long serialVersionUID = -4790187722496011372L;

	@JsonProperty("user_id")
	private String userId;

	@JsonProperty("point")
	private LocationPoint point;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public void setPoint(LocationPoint point) {
		this.point = point;
	}
}
