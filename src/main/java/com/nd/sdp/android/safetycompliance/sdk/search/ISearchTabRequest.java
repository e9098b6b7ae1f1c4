package com.nd.sdp.android.safetycompliance.sdk.search;

/**
 * The tabs of a search: the keyword, optionally narrowed to groups, libraries and fields.
 */
public interface ISearchTabRequest {

    String getKeyword();

    void setKeyword(String pKeyword);

    String[] getGroupCodes();

    String[] getLibraryIds();

    String[] getSearchFields();
}
