package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.Map;

/**
 * The names of libraries, by library id, that the search data gets.
 */
public interface ISearchUpdateRequest {

    Map<String, String> getLibraryNames();

    void setLibraryNames(Map<String, String> pLibraryNames);
}
