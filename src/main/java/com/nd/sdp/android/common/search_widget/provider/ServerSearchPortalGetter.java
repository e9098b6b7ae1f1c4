package com.nd.sdp.android.common.search_widget.provider;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.sharepref.PortalSharePreOperator;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The portal of a search page that a business opened by the portal's code: the providers that the business
 * registered for it with SearchManager, or those that it passed as the default ones, with a search history. The
 * portal is kept (PortalSharePreOperator) for when it can't be got; a code that is registered nowhere fails.
 */
public class ServerSearchPortalGetter implements ISearchPortalGetter {
    @Override
    public Observable<SearchPortal> getSearchPortal(final Bundle extras) {
        return Observable.fromCallable(new Callable<SearchPortal>() {
            @Override
            public SearchPortal call() {
                String code = extras.getString("PARAM_SEARCH_PORTAL_CODE");
                List<String> sources = extras.getStringArrayList("PARAM_DEFAULT_PROVIDER_CODES");
                if (sources == null || sources.isEmpty()) {
                    sources = SearchManager.INSTANCE.getSearchPortal(code);
                }
                if (sources == null) {
                    throw new IllegalArgumentException("no search portal " + code);
                }
                SearchPortal portal = new SearchPortal();
                portal.setPortalCode(code);
                portal.setKeywordStatus(1);
                portal.setHistoryStatus(1);
                portal.setSourceItems(sources);
                PortalSharePreOperator.savePortal(AppFactory.instance().getApplicationContext(),
                        SearchWidgetUtil.getSearchWidgetUri(), portal);
                return portal;
            }
        });
    }
}
