package com.nd.sdp.star.starmodule.util;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * The base of the star components: it watches the app come to the front and go to the back (the events
 * {@link AppVisibleListener#EVENT_APP_START} and {@link AppVisibleListener#EVENT_APP_STOP}), registers the events
 * that a component names, and opens the page that {@link #getPage} gives.
 */
public abstract class StarComponent extends ComponentBase {

    @Override
    public void onInit() {
        AppVisibleListener.getInstance().attach(getContext());
    }

    @Override
    public void onDestroy() {
    }

    /** This component receives the event under its own name. */
    protected void registerEvent(String eventName) {
        AppFactory.instance().registerEvent(getContext(), eventName, getId(), eventName, true);
    }

    public boolean getPropertyBool(String key, boolean defaultValue) {
        return getPropertyBoo(key, defaultValue);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, page.getClassName());
        Map<String, String> param = page.getParam();
        if (param != null) {
            for (Map.Entry<String, String> e : param.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        goPage(callBackListener == null || callBackListener.getActivityContext() == null
                ? getContext() : callBackListener.getActivityContext(), pageUri);
    }
}
