/*
 * Holds one resource entry from a channel tag listing as parsed from JSON. It carries ids that tie
 * it to a library, unit and resource, display text and cover, links for several clients, timing
 * and audit state, counters, pricing through Commodity, and tags. Every field is mapped for both
 * Gson and Jackson; fields without annotations use their Java names as keys. Callers only read it,
 * except like and uv, which also have setters.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 标签资源item
 */

public class ChannelResItem implements Serializable {

    /**
     * Several fields such as this one are typed Object, so whatever JSON shape arrives is kept
     * without a fixed model and callers must inspect or cast it.
     */
    @SerializedName("affiliated_org_nodes")
    @JsonProperty("affiliated_org_nodes")
    private Object affiliatedOrgNodes;

    @SerializedName("audit_status")
    @JsonProperty("audit_status")
    private int auditStatus;

    @SerializedName("catalog_ids")
    @JsonProperty("catalog_ids")
    private List<String> catalogIds;

    @SerializedName("channel_update_time")
    @JsonProperty("channel_update_time")
    private Object channelUpdateTime;

    @SerializedName("cmp_url")
    @JsonProperty("cmp_url")
    private String cmpUrl;

    @SerializedName("commodity")
    @JsonProperty("commodity")
    private Commodity commodity;

    /**
     * cover has no annotation and keeps the key cover, separate from coverUrl, which is mapped to
     * cover_url.
     */
    private String cover;

    @SerializedName("cover_url")
    @JsonProperty("cover_url")
    private String coverUrl;

    /**
     * Times are held as strings exactly as received; no parsing to a date happens here.
     */
    @SerializedName("create_time")
    @JsonProperty("create_time")
    private String createTime;

    @SerializedName("create_user")
    @JsonProperty("create_user")
    private long createUser;

    @SerializedName("custom_tags")
    @JsonProperty("custom_tags")
    private Object customTags;

    @SerializedName("description")
    @JsonProperty("description")
    private Object description;

    /**
     * Unannotated boolean under the key enabled; it reads false when the key is absent.
     */
    private boolean enabled;

    @SerializedName("end_time")
    @JsonProperty("end_time")
    private String endTime;

    /**
     * Open map for extra attributes, whose values may be of any parsed type.
     */
    private Map<String, Object> extra;

    @SerializedName("h5_url")
    @JsonProperty("h5_url")
    private String h5Url;

    /**
     * The accessor for this flag is isIsTop, since the field is already named isTop.
     */
    @SerializedName("is_top")
    @JsonProperty("is_top")
    private boolean isTop;

    @SerializedName("library_content_id")
    @JsonProperty("library_content_id")
    private String libraryContentId;

    @SerializedName("library_id")
    @JsonProperty("library_id")
    private String libraryId;

    /**
     * like, uv, userCount and createUser are long, so they hold values up to the long range.
     */
    private long like;

    @SerializedName("mobile_url")
    @JsonProperty("mobile_url")
    private String mobileUrl;

    @SerializedName("override_tenant")
    @JsonProperty("override_tenant")
    private Object overrideTenant;

    @SerializedName("resource_id")
    @JsonProperty("resource_id")
    private String resourceId;

    @SerializedName("resource_type")
    @JsonProperty("resource_type")
    private String resourceType;

    @SerializedName("room_relation")
    @JsonProperty("room_relation")
    private Object roomRelation;

    @SerializedName("start_time")
    @JsonProperty("start_time")
    private String startTime;

    @SerializedName("static_h5_url")
    @JsonProperty("static_h5_url")
    private String staticH5Url;

    @SerializedName("static_mobile_url")
    @JsonProperty("static_mobile_url")
    private String staticMobileUrl;

    @SerializedName("static_web_url")
    @JsonProperty("static_web_url")
    private String staticWebUrl;

    /**
     * Unannotated, so the key is tags; each element is parsed as a TagsItem.
     */
    private List<TagsItem> tags;

    /**
     * Unlike the boxed filter in the request, this is a primitive int and reads as 0 when the key
     * is absent.
     */
    @SerializedName("time_status")
    @JsonProperty("time_status")
    private int timeStatus;

    private String title;

    private String type;

    @SerializedName("unit_id")
    @JsonProperty("unit_id")
    private String unitId;

    @SerializedName("user_count")
    @JsonProperty("user_count")
    private long userCount;

    private long uv;

    @SerializedName("visible_config")
    @JsonProperty("visible_config")
    private Object visibleConfig;

    @SerializedName("web_url")
    @JsonProperty("web_url")
    private String webUrl;

    /**
     * Null when the item carries no commodity key.
     */
    public Commodity getCommodity() {
        return commodity;
    }

    public String getStaticH5Url() {
        return staticH5Url;
    }

    public Object getRoomRelation() {
        return roomRelation;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public Object getDescription() {
        return description;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCover() {
        return cover;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public String getCmpUrl() {
        return cmpUrl;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public int getTimeStatus() {
        return timeStatus;
    }

    public String getUnitId() {
        return unitId;
    }

    public Object getAffiliatedOrgNodes() {
        return affiliatedOrgNodes;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Object getOverrideTenant() {
        return overrideTenant;
    }

    public String getLibraryContentId() {
        return libraryContentId;
    }

    public String getResourceType() {
        return resourceType;
    }

    /**
     * Returns the String field as Object, so callers need a cast or toString to use it as text;
     * getStartTime does the same.
     */
    public Object getEndTime() {
        return endTime;
    }

    public Object getCustomTags() {
        return customTags;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public List<String> getCatalogIds() {
        return catalogIds;
    }

    public List<TagsItem> getTags() {
        return tags;
    }

    public String getStaticMobileUrl() {
        return staticMobileUrl;
    }

    public Object getStartTime() {
        return startTime;
    }

    public String getH5Url() {
        return h5Url;
    }

    public long getUserCount() {
        return userCount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public Object getChannelUpdateTime() {
        return channelUpdateTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    public Object getVisibleConfig() {
        return visibleConfig;
    }

    public long getCreateUser() {
        return createUser;
    }

    public String getStaticWebUrl() {
        return staticWebUrl;
    }

    public long getLike() {
        return like;
    }

    /**
     * Only like and uv can be changed after parsing; every other field has just a getter.
     */
    public void setLike(long like) {
        this.like = like;
    }

    public long getUv() {
        return uv;
    }

    public void setUv(long uv) {
        this.uv = uv;
    }
}
