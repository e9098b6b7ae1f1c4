package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.ArrayList;

/**
 * The host's own component for system events (ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM):
 * the sign-in component tells it of a sign-in or sign-out, and it tells every component
 * (loginEvent / logOutEvent).
 */
public class SystemEventCom extends ComponentBase {
    private static final String TAG = "SystemEventCom";
    private final ComponentManager mComponentManager;

    public SystemEventCom(ComponentManager componentManager) {
        mComponentManager = componentManager;
    }

    public void sentLoginEvent(Context context, MapScriptable param) {
        for (LazyComponentBase component : others()) {
            try {
                component.loginEvent(param);
            } catch (RuntimeException e) {
                Log.e(TAG, "loginEvent of " + component.getId() + " failed", e);
            }
        }
    }

    public void sentLogOutEvent(Context context, MapScriptable param) {
        for (LazyComponentBase component : others()) {
            try {
                component.logOutEvent(param);
            } catch (RuntimeException e) {
                Log.e(TAG, "logOutEvent of " + component.getId() + " failed", e);
            }
        }
    }

    private ArrayList<LazyComponentBase> others() {
        ArrayList<LazyComponentBase> list = new ArrayList<>(mComponentManager.getComponents().values());
        list.remove(this);
        return list;
    }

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
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
