/*
 * One point of a user's location trace read from JSON, with user and trace ids, a coordinate, an
 * update time and an address string. The address string holds JSON itself, which getAddressInfo
 * parses into AddressInfo on first use and caches. isOutOfRange and the parsed address have no
 * JSON key annotation and are kept on the client side.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户定位轨迹详情
 */

public class UserTrace implements Serializable{

	private static final long serialVersionUID = 207909027749065431L;

	@JsonProperty("user_id")
	private String userId;

	@JsonProperty("slbs_id")
	private String slbsId;

	@JsonProperty("point")
	private LocationPoint point;

	@JsonProperty("address")
	private String address;

	@JsonProperty("updated_at")
	private Date updatedAt;

	private boolean isOutOfRange;
	private AddressInfo mAddressInfo;

	public String getUserId() {
		return userId;
	}

	public String getSlbsId() {
		return slbsId;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public AddressInfo getAddressInfo() {
		// Parses once and caches the result; if the address is null or is not valid AddressInfo
		// JSON, the result stays null and a later call tries again.
		if (mAddressInfo == null && address != null) {
			// A new ObjectMapper is built for each attempt; after a successful parse the cached
			// value is returned and no mapper is built.
			ObjectMapper mapper = new ObjectMapper();
			try {
				mAddressInfo = mapper.readValue(address, AddressInfo.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mAddressInfo;
	}

	public String getAddress() {
		return address;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setSlbsId(String slbsId) {
		this.slbsId = slbsId;
	}

	public void setPoint(LocationPoint point) {
		this.point = point;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public boolean isOutOfRange() {
		return isOutOfRange;
	}

	public void setOutOfRange(boolean isOutOfRange) {
		this.isOutOfRange = isOutOfRange;
	}
}
