/*
 * Holds display and behaviour switches for an activity center, read from and written to JSON by
 * Jackson, and implements Serializable. The mode starts at 1 and most switches start at true, so a
 * new instance, or JSON that leaves a key out, keeps those values. Only webUrl and the ranking
 * switch start empty or false.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class ActCenterConfig implements Serializable {
	/**
	 * mode is a plain int, so it is never null; it stays 1 until JSON or setMode replaces it.
	 */
	@JsonProperty("mode")
	private int mode = 1;
	
	@JsonProperty("isSelectGroup")
	private boolean isSelectGroup = true;
	
	@JsonProperty("isSelectRange")
	private boolean isSelectRange = true;

	@JsonProperty("isShowTab")
	private boolean isShowTab = true;
	
	@JsonProperty("isAutoLocation")
	private boolean isAutoLocation = true;
	
	@JsonProperty("isShowSortFilter")
	private boolean isShowSortFilter = true;
	
	/**
	 * 活动资源入口，webUrl
	 */
	@JsonProperty("webUrl")
	private String webUrl;

	/**
	 * 是否开启活动时长排行榜功能
	 */
	@JsonProperty("isOpenDurationRank")
	private boolean isShowRanking;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isSelectGroup() {
		return isSelectGroup;
	}

	public void setSelectGroup(boolean isSelectGroup) {
		this.isSelectGroup = isSelectGroup;
	}

	public boolean isSelectRange() {
		return isSelectRange;
	}

	public void setSelectRange(boolean isSelectRange) {
		this.isSelectRange = isSelectRange;
	}

	public boolean isShowTab() {
		return isShowTab;
	}

	public void setShowTab(boolean isShowTab) {
		this.isShowTab = isShowTab;
	}

	public boolean isAutoLocation() {
		return isAutoLocation;
	}

	public void setAutoLocation(boolean isAutoLocation) {
		this.isAutoLocation = isAutoLocation;
	}

	public boolean isShowSortFilter() {
		return isShowSortFilter;
	}

	public void setShowSortFilter(boolean isShowSortFilter) {
		this.isShowSortFilter = isShowSortFilter;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl( String webUrl ) {
		this.webUrl = webUrl;
	}

	/**
	 * Reads the field that Jackson binds to the JSON key isOpenDurationRank, so the Java name and
	 * the wire name differ.
	 */
	public boolean isShowRanking() {
		return isShowRanking;
	}

	public void setShowRanking( boolean isShowRanking ) {
		this.isShowRanking = isShowRanking;
	}

}
