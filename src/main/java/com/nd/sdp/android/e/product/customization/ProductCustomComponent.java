/*
 * Component that shows a watermark on app activities by registering a WaterMarkActivityCallbacks
 * with the Application in onInit and unregistering it in onDestroy. It opens no pages: getPage
 * returns null and the goPage methods do nothing. On the logout event it clears the static
 * watermark text that the callbacks share, so a later started activity rebuilds the text from
 * whoever is then logged in.
 */
package com.nd.sdp.android.e.product.customization;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.nd.sdp.android.e.product.customization.utils.WaterMarkActivityCallbacks;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 产品定制组件，负责注册水印监听
 */
public class ProductCustomComponent  extends ComponentBase {

    /**
     * 用户登出事件
     */
    private static final String UC_LOGOUT_SUCCESS = "uc_on_logout";

    /**
     * Reused across onInit calls, so onDestroy unregisters the same object that was registered.
     */
    private WaterMarkActivityCallbacks activityCallbacks;

    private static final String UC_LOGIN_SUCCESS = "uc_on_login_success";

    @Override
    public PageWrapper getPage(Context ctx, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context ctx, PageUri pageUri) {}

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {}

    @Override
    public void onInit() {
        Log.d("ProductCustomComponent" , "onInit");

        /**
         * 水印监听
         */
        if (activityCallbacks == null){
            activityCallbacks = new WaterMarkActivityCallbacks();
        }
        ((Application) (AppContextUtils.getContext().getApplicationContext())).registerActivityLifecycleCallbacks(activityCallbacks);
    }

    /**
     * 各组件流程都结束之后进入此状态
     */
    @Override
    public void afterInit() {
        super.afterInit();
        Log.d("ProductCustomComponent" , "afterInit");
    }

    /**
     * 销毁组件时注销水印监听
     */
    @Override
    public void onDestroy() {
        Log.d("ProductCustomComponent" , "onInit");
        // Guards against onDestroy running before onInit, when no callbacks object exists yet.
        if (activityCallbacks != null){
            ((Application) (AppContextUtils.getContext().getApplicationContext())).unregisterActivityLifecycleCallbacks(activityCallbacks);
        }
    }


    /**
     * 定义接收其他组件事件的方法。
     *
     * @param event    事件分发器
     * @param params   事件传递的参数
     */
    @Override
    protected MapScriptable receiveEvent(SmcContext event, String s, MapScriptable params) {

        /**
         * 用户登出时清空水印文字
         */
        if (UC_LOGOUT_SUCCESS.equalsIgnoreCase(event.getEventName())){
            // Null counts as empty to the TextUtils.isEmpty check in getWaterName, so the text is
            // rebuilt from the next logged-in user.
            WaterMarkActivityCallbacks.waterName = null;
        }

        // Every event, including logout after the text is cleared, still goes on to the base class
        // handling.
        return super.receiveEvent(event, s, params);
    }
}
