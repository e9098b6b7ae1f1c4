/*
 * Builds the request objects that SearchFacade methods take, filling only the fields each search
 * path checks or uses.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import java.util.Map;

public final class SearchModuleHelper {

    /**
     * 创建SearchTabRequest  对象
     *
     * @return SearchTabRequest 对象
     */
    public static ISearchTabRequest createSearchTabRequest(String keyword) {
        // Only the keyword is set, which is the one field SearchController checks for searchTab.
        ISearchTabRequest request = new ISearchTabRequestImpl();
        request.setKeyword(keyword);
        return request;
    }

    /**
     * 创建 SearchListRequest 对象
     *
     * @param startIndex 页码
     * @param count      每页数量
     * @return SearchListRequest对象
     */
    public static ISearchListRequest createSearchListRequest(String keyword, int startIndex, int count) {
        ISearchListRequest request = new ISearchListRequestImpl();
        request.setKeyword(keyword);
        // startIndex is stored as the page number, not as an item offset; count becomes the page
        // size.
        request.setPageNo(startIndex);
        request.setPageSize(count);
        return request;
    }

    /**
     * 创建SearchUpdateRequest 对象
     *
     * @return SearchUpdateRequest对象
     */
    public static ISearchUpdateRequest createSearchUpdateRequest(Map<String, String> names) {
        // The map of library names is the only field set for an update request.
        ISearchUpdateRequest request = new ISearchUpdateRequestImpl();
        request.setLibraryNames(names);
        return request;
    }

    /**
     * 创建ContentLibSearchRequest 对象
     *
     * @return ContentLibSearchRequest对象
     */
    public static ISearchListRequest createContentLibSearchListRequest(String keyword, String[] libraryIds) {
        // Sets only the keyword and library ids, the two fields searchListFromStaticLibrary
        // requires; an empty ids array would be rejected there.
        ISearchListRequest request = new ISearchListRequestImpl();
        request.setKeyword(keyword);
        request.setLibraryIds(libraryIds);
        return request;
    }
}
