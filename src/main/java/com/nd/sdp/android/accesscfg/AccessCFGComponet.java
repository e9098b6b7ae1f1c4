/*
 * Component entry point that connects this module to the app framework. onInit publishes itself to
 * AccessController so permission checks can reach a Context and the component's config. The page
 * methods route only the page name "test" to TestActivity.
 */
package com.nd.sdp.android.accesscfg;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.android.accesscfg.view.TestActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class AccessCFGComponet extends ComponentBase {

    /**
     * Only page name that goPage and getPage recognise; any other name makes goPage do nothing and
     * getPage return null.
     */
    private final String TEST_PAGE = "test";

    @Override
    public void onInit() {
        AccessController.sComponentBase = this;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (TEST_PAGE.equals(pageUri.getPageName())) {
            context.startActivity(new Intent(context, TestActivity.class));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (TEST_PAGE.equals(pageUri.getPageName())) {
            return new PageWrapper(TestActivity.class.getName(), pageUri);
        }
        return null;
    }

    /**
     * Adds no handling of its own; every event goes to the base class.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String sEvent, MapScriptable mapScriptable) {
        return super.receiveEvent(context, sEvent, mapScriptable);
    }
}
