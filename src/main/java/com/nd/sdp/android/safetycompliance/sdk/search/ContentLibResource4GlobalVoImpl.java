package com.nd.sdp.android.safetycompliance.sdk.search;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItem;

import java.util.HashMap;
import java.util.Map;

/**
 * A resource of a content library in the search table (table_resource4global), one row a unit id.
 */
@Entity(tableName = "table_resource4global")
public class ContentLibResource4GlobalVoImpl {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "unit_id")
    private String unitId = "";
    @ColumnInfo(name = "resource_type")
    private String resourceType;
    private String title;
    @ColumnInfo(name = "cover_url")
    private String coverUrl;
    private String description;
    @ColumnInfo(name = "user_count")
    private Integer userCount;
    @ColumnInfo(name = "extra_period")
    private String extraPeriod;
    @ColumnInfo(name = "extra_remark")
    private String extraRemark;
    @ColumnInfo(name = "extra_unit_count")
    private String extraUnitCount;
    @ColumnInfo(name = "web_url")
    private String webUrl;
    @ColumnInfo(name = "mobile_url")
    private String mobileUrl;
    @ColumnInfo(name = "library_id")
    private String libraryId;
    @ColumnInfo(name = "library_name")
    private String libraryName;

    public ContentLibResource4GlobalVoImpl() {
    }

    /** The row of a library's resource; its extra's period, remark and unit count go to their columns. */
    @Ignore
    public ContentLibResource4GlobalVoImpl(ChannelResItem item) {
        unitId = item.getUnitId() != null ? item.getUnitId() : item.getResourceId();
        resourceType = item.getResourceType();
        title = item.getTitle();
        coverUrl = item.getCoverUrl();
        description = item.getDescription() == null ? null : String.valueOf(item.getDescription());
        userCount = (int) item.getUserCount();
        Map<String, Object> extra = item.getExtra();
        if (extra != null) {
            extraPeriod = extra.get("period") == null ? null : String.valueOf(extra.get("period"));
            extraRemark = extra.get("remark") == null ? null : String.valueOf(extra.get("remark"));
            extraUnitCount = extra.get("unit_count") == null ? null : String.valueOf(extra.get("unit_count"));
        }
        webUrl = item.getWebUrl();
        mobileUrl = item.getMobileUrl();
        libraryId = item.getLibraryId();
    }

    /** period, remark and unit_count, as the search results carry them. */
    public Map<String, String> getExtra() {
        Map<String, String> extra = new HashMap<>();
        extra.put("period", extraPeriod);
        extra.put("remark", extraRemark);
        extra.put("unit_count", extraUnitCount);
        return extra;
    }

    @NonNull
    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(@NonNull String unitId) {
        this.unitId = unitId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getUserCount() {
        return userCount;
    }

    public void setUserCount(Integer userCount) {
        this.userCount = userCount;
    }

    public String getExtraPeriod() {
        return extraPeriod;
    }

    public void setExtraPeriod(String extraPeriod) {
        this.extraPeriod = extraPeriod;
    }

    public String getExtraRemark() {
        return extraRemark;
    }

    public void setExtraRemark(String extraRemark) {
        this.extraRemark = extraRemark;
    }

    public String getExtraUnitCount() {
        return extraUnitCount;
    }

    public void setExtraUnitCount(String extraUnitCount) {
        this.extraUnitCount = extraUnitCount;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getLibraryId() {
        return libraryId;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public String getLibraryName() {
        return libraryName;
    }

    public void setLibraryName(String libraryName) {
        this.libraryName = libraryName;
    }
}
