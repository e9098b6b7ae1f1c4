package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.live.impl.list.SmartLiveListActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Page "live_list": the component's list page (broadcasts, replays and subscriptions), with a way back.
 */
public class CompPage_LiveList extends CompPage_Base {
    @Override
    public String getPageName() {
        return "live_list";
    }

    @Override
    public String getRbacCode() {
        return RBAC_PASS;
    }

    @Override
    public void executeGoPage(Context context, PageUri pageUri) {
        SmartLiveListActivity.start(context, true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(SmartLiveListActivity.class.getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
