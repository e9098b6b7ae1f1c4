package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * The portal of a search page that another search page opened: the providers that it passed (the results of one
 * section in full, or a search on the net), with no history of its own.
 */
public class InnerSearchPortalGetter implements ISearchPortalGetter {
    @Override
    public Observable<SearchPortal> getSearchPortal(Bundle extras) {
        SearchPortal portal = new SearchPortal();
        portal.setPortalCode(extras.getString("PARAM_SEARCH_PORTAL_CODE"));
        portal.setKeywordStatus(1);
        portal.setSourceItems(extras.getStringArrayList("PARAM_PASSED_PROVIDER_CODES"));
        return Observable.just(portal);
    }
}
