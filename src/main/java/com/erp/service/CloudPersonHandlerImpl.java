/*
 * Handles login for the cloud person module when the component forwards login-related events. On a
 * login or relogin event it marks the user as logged in, asks for the current user's rules, and
 * then starts the UC user registration stream. That stream runs on the IO scheduler and delivers
 * results on the Android main thread. A true result starts the background base-data import, while
 * false or an error is only logged.
 */
package com.erp.service;

import android.content.Context;

import com.erp.service.common.CloudPersonInfoBz;
import com.erp.service.userapi.UcUserEvent;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.erp.android.bz.BzSysFrame;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CloudPersonHandlerImpl implements IEventHandler {
    @Override
    public MapScriptable receiveEvent(SmcContext ctx, String type, MapScriptable map) {

        // Two event names are accepted, with the second spelled exactly as the sender uses it. Any
        // other type does nothing and returns null.
        if("uc_on_login_success".equals(type)
                || "relogin_falg_event".equals(type)){
            Logger.i("BrameTraUserInit", "--------uc_on_login_success");
            CloudPersonInfoBz.setLogin();

            // Assumes a current user exists once login has succeeded. The uid is turned into a
            // string by concatenation and passed as both arguments.
            CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
            //获取当前用户的权限信息
            CloudPersonInfoBz.getUserRule(""+currentUser.getUser().getUid() ,
                    ""+currentUser.getUser().getUid());

            onLoginSuccess(ctx.getContext());
        }
        return null;
    }

    public void onLoginSuccess(Context context){

        Logger.i("BrameTraUserInit", "--------CloudPersonHandlerImpl---loginEvent ");

        // register() runs on an IO thread, and onNext and onError are delivered on the main
        // thread, so UI-thread work is allowed in the callbacks.
        UcUserEvent.getInstance()
                .register()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged. There is no retry, and the base-data import is
                        // not started.
                        Logger.d("BrameTraUserInit", "CloudPersonHandlerImpl UCPerson 获取失败 ");
                    }

                    @Override
                    public void onNext(Boolean isSucceed) {

                        // A true result is the only case that starts the import. A false result is
                        // logged at the next branch.
                        if(isSucceed){
                            //开始后台异步更新
                            Logger.i("BrameTraUserInit","----CloudPersonHandlerImpl-- 同步基础数据");
                            BzSysFrame.asyncImportBaseDataIfNeed();

                        }else{
                            Logger.d("BrameTraUserInit", "CloudPersonHandlerImpl UcUserEvent false ");
                        }

                    }
                });


    }


}
