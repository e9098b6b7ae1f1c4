package com.nd.sdp.uc.nduc.mld.handler;

import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens another component's page by its address, with the given parameters, and hands the page's
 * result (or null when the page can't be had or gives none) to the callback.
 */
public class GoPageForResultMldHandler extends MldHandler {

    private static final int REQUEST_CODE = 0x7f01;

    private final String mUrl;
    private final Map<String, String> mParams;
    private final Function1<Intent, Unit> mCallback;

    public GoPageForResultMldHandler(String url, Map<String, String> params, Function1<Intent, Unit> callback) {
        mUrl = url;
        mParams = params;
        mCallback = callback;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        PageUri pageUri = new PageUri(mUrl);
        pageUri.setParam(mParams);
        PageWrapper page = AppFactory.instance().getIApfPage().getPage(activity, pageUri);
        if (page == null) {
            mCallback.invoke(null);
            return;
        }
        Intent intent = page.getIntent() != null ? page.getIntent() : page.getIntent(activity);
        activity.startForResult(REQUEST_CODE, intent, new OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Bundle data) {
                mCallback.invoke(data == null ? null : new Intent().putExtras(data));
            }
        });
    }
}
