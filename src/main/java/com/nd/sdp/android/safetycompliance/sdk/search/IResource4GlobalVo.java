package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.Map;

/**
 * A resource that a search found; title and description may hold the keyword in mark tags.
 */
public interface IResource4GlobalVo {

    String getUnitId();

    void setUnitId(String pUnitId);

    String getResourceType();

    void setResourceType(String pResourceType);

    String getTitle();

    void setTitle(String pTitle);

    String getCoverUrl();

    void setCoverUrl(String pCoverUrl);

    String getDescription();

    void setDescription(String pDescription);

    Integer getUserCount();

    void setUserCount(Integer pUserCount);

    Map<String, String> getExtra();

    void setExtra(Map<String, String> pExtra);

    String getWebUrl();

    void setWebUrl(String pWebUrl);

    String getMobileUrl();

    void setMobileUrl(String pMobileUrl);

    String getLibraryId();

    void setLibraryId(String pLibraryId);

    String getLibraryName();

    void setLibraryName(String pLibraryName);
}
