package com.nd.sdp.android.common.search_widget;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The search widget's component (com.nd.sdp.component.aggregationsearchcomponent): its page "search?portal=CODE"
 * (with an optional keyword) is the search page of the portal that a business registered with SearchManager.
 */
public class SearchWidgetComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (pageUri != null && "search".equals(pageUri.getPageName())) {
            SearchActivityCallback.start(context, pageUri.getParam().get("portal"), null,
                    pageUri.getParam().get("keyword"));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
