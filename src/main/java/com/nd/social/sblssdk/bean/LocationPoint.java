package com.nd.social.sblssdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 经纬度坐标
 */
public class LocationPoint implements Serializable {
	private static final long serialVersionUID = 6212245710213520375L;

	@JsonProperty("lat")
	private double lat;

	@JsonProperty("lng")
	private double lng;

	public LocationPoint() {
	}

	public LocationPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
