package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.Map;

final class IResource4GlobalVoImpl implements IResource4GlobalVo {
    private String unitId;
    private String resourceType;
    private String title;
    private String coverUrl;
    private String description;
    private Integer userCount;
    private Map<String, String> extra;
    private String webUrl;
    private String mobileUrl;
    private String libraryId;
    private String libraryName;

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public void setUnitId(String pUnitId) {
        unitId = pUnitId;
    }

    @Override
    public String getResourceType() {
        return resourceType;
    }

    @Override
    public void setResourceType(String pResourceType) {
        resourceType = pResourceType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String pTitle) {
        title = pTitle;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void setCoverUrl(String pCoverUrl) {
        coverUrl = pCoverUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String pDescription) {
        description = pDescription;
    }

    @Override
    public Integer getUserCount() {
        return userCount;
    }

    @Override
    public void setUserCount(Integer pUserCount) {
        userCount = pUserCount;
    }

    @Override
    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public void setExtra(Map<String, String> pExtra) {
        extra = pExtra;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public void setWebUrl(String pWebUrl) {
        webUrl = pWebUrl;
    }

    @Override
    public String getMobileUrl() {
        return mobileUrl;
    }

    @Override
    public void setMobileUrl(String pMobileUrl) {
        mobileUrl = pMobileUrl;
    }

    @Override
    public String getLibraryId() {
        return libraryId;
    }

    @Override
    public void setLibraryId(String pLibraryId) {
        libraryId = pLibraryId;
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public void setLibraryName(String pLibraryName) {
        libraryName = pLibraryName;
    }

    @Override
    public String toString() {
        return unitId + ":" + title;
    }
}
