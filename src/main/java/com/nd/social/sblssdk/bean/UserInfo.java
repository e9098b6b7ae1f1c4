/*
 * One user's location record as read from JSON: the user id, notify and status codes, a start
 * time, and an area given by a range type, an area name, a centre point with address and distance,
 * and a polygon of points. Apart from getDistanceByMeter, each accessor only returns or sets its
 * field as it is.
 */
package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 用户定位信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 3051033699568434864L;

	@JsonProperty("user_id")
	private String userId;

	@JsonProperty("notify")
	private int notify;

	// 开始时间
	@JsonProperty("begin_time")
	private long beginTime;

	@JsonProperty("status")
	private int status;

	@JsonProperty("range_type")
	private int rangeType;

	@JsonProperty("location_area")
	private String locationArea;

	@JsonProperty("point")
	private LocationPoint point;

	@JsonProperty("point_address")
	private String pointAddress;

	// 距离,以KM为单位
	@JsonProperty("distance")
	private int distance;

	/**
	 * Null when the key is absent; the getter returns the list Jackson built, not a copy.
	 */
	@JsonProperty("polygon")
	private List<LocationPoint> polygon;

	public String getUserId() {
		return userId;
	}

	public int getRangeType() {
		return rangeType;
	}

	public String getLocationArea() {
		return locationArea;
	}

	public LocationPoint getPoint() {
		return point;
	}

	public String getPointAddress() {
		return pointAddress;
	}

	/**
	 * Converts the kilometre value to metres, so 3 gives 3000; the int product overflows only past
	 * 2147483 km.
	 */
	public int getDistanceByMeter() {
		return distance * 1000;
	}
	
	/**
	 * The raw value in kilometres as received.
	 */
	public int getDistance() {
		return distance;
	}

	public List<LocationPoint> getPolygon() {
		return polygon;
	}

	public int getNotify() {
		return notify;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public int getStatus() {
		return status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRangeType(int rangeType) {
		this.rangeType = rangeType;
	}

	public void setLocationArea(String locationArea) {
		this.locationArea = locationArea;
	}

	public void setPoint(LocationPoint point) {
		this.point = point;
	}

	public void setPointAddress(String pointAddress) {
		this.pointAddress = pointAddress;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPolygon(List<LocationPoint> polygon) {
		this.polygon = polygon;
	}

	public void setNotify(int notify) {
		this.notify = notify;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
