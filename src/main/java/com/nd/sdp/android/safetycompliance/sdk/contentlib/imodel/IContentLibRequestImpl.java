/*
 * Mutable request object that holds the query parameters for a content-library call and returns
 * them unchanged through the IContentLibRequest getters. Callers fill it with setters before
 * passing it on, as ContentLibModuleHelper does. No field is validated or copied.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel;

import java.util.List;
import java.util.Map;

public class IContentLibRequestImpl implements IContentLibRequest {
    private String libraryId;
    private List<String> contentTypes;
    /**
     * Boxed, so null stands for the filter being unset, as distinct from false.
     */
    private Boolean isFree;
    /**
     * timeStatus and sortType are boxed as well and stay null unless set.
     */
    private Integer timeStatus;
    private Integer sortType;
    private String catalogString;
    /**
     * Defaults to false when setPagingReturn is never called.
     */
    private boolean isPagingReturn;
    /**
     * pageNo and pageSize default to 0 and accept any int, including negatives.
     */
    private int pageNo;
    private int pageSize;
    /**
     * The map passed to setExtraMap is kept by reference and handed out the same way, so the
     * caller's later changes to it show through getExtraMap.
     */
    private Map<String, String> extraMap;
    @Override
    public String getLibraryId() {
        return libraryId;
    }

    @Override
    public List<String> getContentTypes() {
        return contentTypes;
    }

    @Override
    public Boolean getFree() {
        return isFree;
    }

    @Override
    public Integer getTimeStatus() {
        return timeStatus;
    }

    @Override
    public Integer getSortType() {
        return sortType;
    }

    @Override
    public String getCatalogString() {
        return catalogString;
    }

    @Override
    public boolean isPagingReturn() {
        return isPagingReturn;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    public void setContentTypes(List<String> contentTypes) {
        this.contentTypes = contentTypes;
    }

    public void setFree(Boolean free) {
        isFree = free;
    }

    public void setTimeStatus(Integer timeStatus) {
        this.timeStatus = timeStatus;
    }

    public void setSortType(Integer sortType) {
        this.sortType = sortType;
    }

    public void setCatalogString(String catalogString) {
        this.catalogString = catalogString;
    }

    public void setPagingReturn(boolean pagingReturn) {
        isPagingReturn = pagingReturn;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }
}
