package com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel;

import java.util.List;
import java.util.Map;

/**
 * A request for a content library's resources or catalogs: the library, the filters and the page.
 */
public interface IContentLibRequest {
    String getLibraryId();

    List<String> getContentTypes();

    Boolean getFree();

    Integer getTimeStatus();

    Integer getSortType();

    String getCatalogString();

    boolean isPagingReturn();

    int getPageNo();

    int getPageSize();

    Map<String, String> getExtraMap();
}
