/*
 * Sets up the cloud person component when the app framework initializes it. onInit sets the
 * environment type, stores user info, initializes RBAC roles and starts the virtual-org user sync.
 * It then makes sure one CloudPersonHandlerImpl is registered under a fixed key. The login-success
 * event is passed to that handler, and every other event goes to the base class. afterInit
 * subscribes doCloudUserResult to the org-sync result event, afterInitByAsyn initializes the image
 * loader, and logout clears the cached person data before the base logout runs.
 */
package com.erp.service;

import android.content.Context;
import android.util.Log;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.common.EnvConfig;
import com.erp.service.util.BrameTraRemember;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.brametra.common.sdk.virtual.VirtualOrgManager;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CloudPersonComponent extends ComponentBase{


    /**
     * Set in onInit and used by receiveEvent, so onInit must run before a login-success event
     * arrives or the call will hit null.
     */
    private IEventHandler mEventHandler=null;
    @Override
    public void onInit() {
        //获取环境
        EnvConfig.setCurEnvType(getEnvironment());
        //保持用户信息
        BrameTraRemember.init(getContext());

        //鉴定用户角色
        Log.i("BrameTraUserInit","------ 初始化RBAC离职权限");
        RbacRoleManager.getInstance().init();

        //初始化组织组件管理
        VirtualOrgManager.getInstance().syncUser();

        //未注册过事件处理器时，创建并注册
        mEventHandler = AppFactory.instance().getIApfEvent().getEventHandler("com.erp.service.CloudPersonHandlerImpl");
        // The lookup by fixed key returns a handler that an earlier init already registered. A new
        // one is created and registered only when none is found, so repeated inits share a single
        // handler instance.
        if(mEventHandler==null){
            mEventHandler = new CloudPersonHandlerImpl();
            AppFactory.instance().getIApfEvent().addEventHandler("com.erp.service.CloudPersonHandlerImpl" , mEventHandler);
        }

    }


    /**
     * 在本组件单独处理消息的接收
     */
    @Override
    protected MapScriptable receiveEvent(SmcContext context, String strEvent, MapScriptable mapDataBeSend) {
        // Only this event is handled here, and it returns null. Every other event name falls
        // through to the base class.
        if("uc_on_login_success".equals(strEvent)){

            mEventHandler.receiveEvent(context, strEvent , mapDataBeSend);
            return null;

        }

        return super.receiveEvent(context, strEvent, mapDataBeSend);
    }


    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This component provides no pages, so page lookup yields null and the navigation methods
        // below do nothing.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }




    @Override
    public void onDestroy() {

    }

    @Override
    public void afterInit() {
        // The subscription names this component's id and the method by string, so the string must
        // keep matching doCloudUserResult below.
        super.afterInit();
        //注册 同步cloudoffice组织信息完成的事件监听
        AppFactory.instance().registerEvent(getContext(), "cloud_user_set_result",
                getId(), "doCloudUserResult", true);

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        //初始化图片加载组件
        ImageLoaderIniter.INSTANCE.init();

    }

    public MapScriptable doCloudUserResult(Context context, MapScriptable mapDataBeSend) {

        // Expects the payload to hold a Boolean under "result". A missing key or a value of
        // another type fails here or on the next line.
        Boolean bisBrameTraSet = (Boolean)mapDataBeSend.get("result") ;
        bisBrameTraSet.booleanValue();
        CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isSyncCloudOrg", true);//默认可以在组件中获取一次

        return null;
    }



    public void openTab(){


    }

    @Override
    public void loginEvent(MapScriptable bundle) {
        super.loginEvent(bundle);
    }


    /**
     * 退出登录时清理用户数据
     */
    @Override
    public void logOutEvent(MapScriptable bundle) {
        Log.i("BrameTraUserInit", "----退出清除数据");

        //清理到本地的用户列表
        if(CloudPersonInfoBz.isSureOrg()) {
            //直接设置标志信息
            CloudPersonInfoBz.setSureOrg(false);
        }else{
            CloudPersonInfoBz.cloudLoginOut();
        }
        CloudPersonInfoBz.clearInfo();

        super.logOutEvent(bundle);
    }



}
