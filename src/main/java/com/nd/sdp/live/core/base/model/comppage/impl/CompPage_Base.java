package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A page of the live component: its name in cmp:// addresses, the permission (RBAC) code that opening it needs
 * (RBAC_PASS: none), and how it opens.
 */
public abstract class CompPage_Base {
    public static final String RBAC_PASS = "";

    public abstract String getPageName();

    public abstract String getRbacCode();

    public abstract void executeGoPage(Context context, PageUri pageUri);

    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    public abstract void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);
}
