/*
 * Holds one window entry parsed from JSON: cover, title, description, links, library and resource
 * ids, project and unit ids, a user count and an optional Commodity with its amount text and free
 * flag. Snake_case keys are bound for both Gson and Jackson, while unannotated fields such as
 * title, type, cTagName and cMobileUrl bind under their Java names. Some fields, such as h5Url,
 * libraryId, resourceId and libraryContentId, have only getters, so their values come from
 * parsing.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WindowData implements Serializable {

	/**
	 * Unannotated, so it binds to the key commodity and stays null when that key is absent;
	 * callers must check before reading the amount or free flag.
	 */
	private Commodity commodity;

	@SerializedName("cover_url")
	@JsonProperty("cover_url")
	private String coverUrl;
	private String description;
	@SerializedName("h5_url")
	@JsonProperty("h5_url")
	private String h5Url;

	@SerializedName("library_id")
	@JsonProperty("library_id")
	private String libraryId;

	@SerializedName("resource_id")
	@JsonProperty("resource_id")
	private String resourceId;

	@SerializedName("library_content_id")
	@JsonProperty("library_content_id")
	private String libraryContentId;

    @SerializedName("project_id")
    @JsonProperty("project_id")
	private long projectId;

    @SerializedName("resource_type")
    @JsonProperty("resource_type")
	private String resourceType;

    @SerializedName("unit_id")
    @JsonProperty("unit_id")
    private String unitId;

    @SerializedName("user_count")
    @JsonProperty("user_count")
	private Long userCount;

    @SerializedName("mobile_url")
    @JsonProperty("mobile_url")
	private String mobileUrl;

	public String getMobileUrl() {
		return mobileUrl;
	}

	public void setMobileUrl(String mobileUrl) {
		this.mobileUrl = mobileUrl;
	}

	/**
	 * Names begin with a lower-case c before an upper-case letter, and the accessors keep get
	 * followed by that lower-case c, so bean introspection derives the property name cTagName.
	 */
	private String cTagName;

	public String getcTagName() {
		return cTagName;
	}

	public void setcTagName(String cTagName) {
		this.cTagName = cTagName;
	}

	/**
	 * Separate from resourceType, which is bound to resource_type; the two are not linked.
	 */
	private String type;

	public String getcMobileUrl() {
		return cMobileUrl;
	}

	public void setcMobileUrl(String cMobileUrl) {
		this.cMobileUrl = cMobileUrl;
	}

	/**
	 * Distinct from mobileUrl, which is bound to mobile_url; nothing here copies one into the
	 * other.
	 */
	private String cMobileUrl;

	/**
	 * Unannotated, so it binds to the key extra and stays null when the key is missing.
	 */
	private Extra extra;

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getUnitId() {
		return this.unitId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return this.resourceType;
    }

	public Commodity getCommodity() {
		return commodity;
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverUrl() {
		return this.coverUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	/**
	 * Declared after its accessors; field order has no effect on binding.
	 */
	private String title;

	/**
	 * Nested price details: displayAmount is kept as text, so no arithmetic is done here, and
	 * isFree defaults to false, so an absent is_free reads as not free.
	 */
	public static class Commodity implements Serializable {
		@SerializedName("display_amount")
		@JsonProperty("display_amount")
		private String displayAmount;

		@SerializedName("is_free")
		@JsonProperty("is_free")
		private boolean isFree;

		public String getDisplayAmount() {
			return displayAmount;
		}

		public void setDisplayAmount(String displayAmount) {
			this.displayAmount = displayAmount;
		}

		public boolean isFree() {
			return isFree;
		}

		public void setFree(boolean isFree) {
			this.isFree = isFree;
		}
	}

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public long getProjectId() {
        return this.projectId;
    }

    public void setUserCount(Long userCount) {
        this.userCount = userCount;
    }

    public Long getUserCount() {
        return this.userCount;
    }

	public void setExtra(Extra extra) {
		this.extra = extra;
	}

	public Extra getExtra() {
		return this.extra;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getLibraryContentId() {
		return libraryContentId;
	}

	public String getLibraryId() {
		return libraryId;
	}

	/**
	 * Like h5Url, libraryContentId and libraryId, resourceId has no setter here and gets its value
	 * from the annotated key when parsed.
	 */
	public String getResourceId() {
		return resourceId;
	}
}
