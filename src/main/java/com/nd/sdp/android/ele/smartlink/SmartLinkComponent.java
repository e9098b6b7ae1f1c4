package com.nd.sdp.android.ele.smartlink;

import android.content.Context;

import com.nd.sdp.android.ele.smartlink.activity.H5Activity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 智能链接组件：页面 opensmartlink 以 H5 入口打开参数 link 所给的地址
 */
public class SmartLinkComponent extends ComponentBase {

    private static final String PAGE_OPEN_SMART_LINK = "opensmartlink";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_OPEN_SMART_LINK.equals(pageUri.getPageName())) {
            H5Activity.launch(context, pageUri.getParamHaveURLDecoder("link"));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
