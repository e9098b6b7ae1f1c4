/*
 * Maps the "contact_hd" page to PadContactActivity: getPage returns a wrapper naming it and goPage
 * starts it, both replacing the session-based routing inherited from CompPage_MockRouterBase, so
 * URI parameters are ignored.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.common.contact.PadContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_ContactHD extends CompPage_MockRouterBase {
    private static final String PAGE_NAME = "contact_hd";

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(PadContactActivity.class.getName());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PadContactActivity.start(context);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
