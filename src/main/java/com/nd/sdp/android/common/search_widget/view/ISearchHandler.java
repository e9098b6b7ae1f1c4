package com.nd.sdp.android.common.search_widget.view;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;

/**
 * The search page, as its sections see it: its portal, searching a keyword, taking a section away, the search box's
 * focus, the page's data and life-cycle hooks.
 */
public interface ISearchHandler {
    SearchPortal getSearchPortal();

    void goSearch(String query);

    void removeSection(Class<? extends IPageSectionProvider> provider);

    void appendHistory(String keyword);

    void clearSearchViewFocus();

    Observable<Boolean> getSearchViewFocus();

    void addSearchActivityCallback(ISearchActivityCallback callback);

    void removeSearchActivityCallback(ISearchActivityCallback callback);

    void saveData(String key, Object obj);

    Object getData(String key);

    Bundle getExtraParams();
}
