// Stand-in for the maker's e-learning frame (com.nd.hy.android.frame.EleAppFactory): opens an address of the app and
// sends a component's events through AppFactory; its access check grants access to the signed-in user.
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class EleAppFactory {
    private static final EleAppFactory INSTANCE = new EleAppFactory();

    public static EleAppFactory getInstance() {
        return INSTANCE;
    }

    /** The address that the router component (com.nd.edu.component.el-router) gives for a component address: the stand-in
     *  has no routes, so the address stays. */
    public static String getRouteCmp(String cmpUrl) {
        return cmpUrl;
    }

    public void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }

    /** Opens an address of another tenant (a community with its own key): the stand-in has one tenant, so it opens it. */
    public void goRoutePage(String url, com.nd.hy.android.configs.data.model.TenantInfo tenantInfo) {
        AppFactory.instance().goPage(com.nd.smartcan.frame.util.AppContextUtils.getContext(), url);
    }

    /** Opens the address from the given context, so that the page starts in its task. */
    public void goPageWithContext(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }

    /** Sends the event to the components that handle it; the component id names the sender. */
    public void triggerEvent(Context context, String componentId, String eventName, MapScriptable param) {
        AppFactory.instance().triggerEvent(context, eventName, param);
    }

    /** Tells the callback whether the user may use the e-learning pages: the signed-in user may. */
    public void checkAccess(EleAppAccessCallBack callBack) {
        callBack.onCheckedAccess(UCManagerUtil.isUserLogin());
    }

    public interface EleAppAccessCallBack {
        void onCheckedAccess(boolean accessible);

        void onCheckError(Throwable throwable);

        boolean isDispatchEvent();
    }
}
