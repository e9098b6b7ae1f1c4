package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;

import java.util.List;

/**
 * Where a search runs: the downloaded search data (offline), the search service (online) or a content library.
 */
interface ISearchRepository {

    List<IAppGlobalResourceTypeVo> searchTab(Context context, AbsExternalCapabilityInjection injection,
                                             ISearchProperty property, ISearchTabRequest request) throws Throwable;

    IPagerResultResource4GlobalVo searchList(Context context, AbsExternalCapabilityInjection injection,
                                             ISearchProperty property, ISearchListRequest request) throws Throwable;

    void updateSearchList(Context context, AbsExternalCapabilityInjection injection, ISearchProperty property,
                          ISearchUpdateRequest request) throws Throwable;
}
