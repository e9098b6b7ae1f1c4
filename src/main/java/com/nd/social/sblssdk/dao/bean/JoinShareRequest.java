package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.bean.LocationPoint;

import java.io.Serializable;
import java.util.List;

/**
 * JSON body for joining a location share.
 */
public class JoinShareRequest implements Serializable {
	private static final long serialVersionUID = 2270563930224951787L;

	@JsonProperty("slbs_id")
	private String slbsId;

	@JsonProperty("type")
	private String type;

	@JsonProperty("platform")
	private String platform;

	@JsonProperty("users")
	private List<String> users;

	@JsonProperty("point")
	private LocationPoint point;

	public String getSlbsId() {
		return slbsId;
	}

	public void setSlbsId(String slbsId) {
		this.slbsId = slbsId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public List<String> getUsers() {
		return users;
	}

	public void setUsers(List<String> users) {
		this.users = users;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public void setPoint(LocationPoint point) {
		this.point = point;
	}
}
