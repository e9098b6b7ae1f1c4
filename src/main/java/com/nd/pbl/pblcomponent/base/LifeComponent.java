package com.nd.pbl.pblcomponent.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.pbl.pblcomponent.setting.PblQrcodeActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The life component (cmp://com.nd.pbl.pblcomponent/…). Of its pages the first commit holds the QR-code card
 * ("qrcode?uid=…", the signed-in user's without a uid); the others that the app addresses (me, others, reward,
 * sendflowercenter) have no screen in it, so it answers no page for them.
 */
public class LifeComponent extends ComponentBase {
    private static final String TAG = "LifeComponent";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("qrcode".equals(pageUri.getPageName())) {
            return new PageWrapper(PblQrcodeActivity.class.getName(), pageUri);
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            Logger.w(TAG, "no screen for " + pageUri.getPageUrl());
            return;
        }
        Intent intent = page.getIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
