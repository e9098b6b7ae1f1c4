package com.nd.social.sblssdk.dao.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.social.sblssdk.bean.LocationPoint;

import java.io.Serializable;

/**
 * Carries the body of a location upload. Jackson writes the fields under the keys slbs_id, fetch,
 * platform, point and address, and SLBSDao fills every field before passing the object to put.
 */
public class UploadLocationRequest implements Serializable {
	private static final long serialVersionUID = -109613166977171124L;

	@JsonProperty("slbs_id")
	private String slbsId;// 位置信息id,用于分享位置时获取,可能为空

	@JsonProperty("fetch")
	private boolean fetch;// 是否拉取数据,默认false

	@JsonProperty("platform")
	private String platform;//平台信息android

	@JsonProperty("point")
	private LocationPoint point;

	@JsonProperty("address")
	private String address;

	public String getSlbsId() {
		return slbsId;
	}

	public void setSlbsId(String slbsId) {
		this.slbsId = slbsId;
	}

	public boolean getFetch() {
		return fetch;
	}

	public void setFetch(boolean fetch) {
		this.fetch = fetch;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public void setPoint(LocationPoint point) {
		this.point = point;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
