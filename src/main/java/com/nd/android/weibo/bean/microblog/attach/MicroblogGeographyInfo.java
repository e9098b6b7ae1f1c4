/*
 * Holds a post's location as Jackson maps it from JSON: address, city, latitude and longitude, all
 * kept as strings. getGeoExtInfo treats the address string itself as a JSON document and builds a
 * GeoExtInfo from it on first use.
 */
package com.nd.android.weibo.bean.microblog.attach;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogGeographyInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1306943540655570104L;
	@JsonProperty("address")
	private String mAddress;
	
	@JsonProperty("latitude") 
	private String mLatitude;
	
	@JsonProperty("city") 
	private String mCity;
	
	@JsonProperty("longtitude") 
	private String mLongtitude;
	/**
	 * Left out of JSON so only the raw address string travels; this object is derived from it.
	 */
	@JsonIgnore
	private GeoExtInfo mGeoExtInfo;
	
	public String getLongtitude() {
		return mLongtitude;
	}
	public void setLongtitude(String mLongtitude) {
		this.mLongtitude = mLongtitude;
	}
	public String getLatitude() {
		return mLatitude;
	}
	public void setLatitude(String mLatitude) {
		this.mLatitude = mLatitude;
	}
	public String getCity() {
		return mCity;
	}
	public void setCity(String mCity) {
		this.mCity = mCity;
	}
	public String getAddress() {
		return mAddress;
	}
	public void setAddress(String mAddress) {
		this.mAddress = mAddress;
	}
	@JsonIgnore
	public GeoExtInfo getGeoExtInfo() {
		// Built on the first call and then reused, so a later setAddress does not change what this
		// returns; it keeps the address seen on the first call.
		if (mGeoExtInfo == null) {
			mGeoExtInfo = new GeoExtInfo(this.mAddress);
		}
		return mGeoExtInfo;
	}
}
