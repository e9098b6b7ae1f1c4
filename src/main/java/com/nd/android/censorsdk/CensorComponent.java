package com.nd.android.censorsdk;

import android.content.Context;

import com.nd.android.censorsdk.manager.NewSensitiveSdkManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The sensitive-word filter's component: at start it points the censor SDK at the server of its setting
 * new_censor_url. It has no pages.
 */
public class CensorComponent extends ComponentBase {
    @Override
    public void onInit() {
        NewSensitiveSdkManager.initNewSdk();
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
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }
}
