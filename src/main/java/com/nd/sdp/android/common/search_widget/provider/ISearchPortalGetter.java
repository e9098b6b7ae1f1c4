package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * Where a search page gets its portal from, given the page's extras.
 */
public interface ISearchPortalGetter {
    Observable<SearchPortal> getSearchPortal(Bundle extras);
}
