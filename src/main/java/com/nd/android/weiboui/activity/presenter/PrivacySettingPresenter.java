/*
 * Reads and toggles the friend-circle privacy switch of the current user, keeping the latest
 * server config in PrivacyManager. Both requests run on an IO thread with the org ids from
 * GlobalSetting and deliver on the main thread. The returned config is cached in onNext before
 * onCompleted notifies the view, so the view callback and the statistics step come after the new
 * value is stored. switchPrivacyState picks the new state from the cached config, and with no
 * cached config it switches the privacy on. Only DaoException failures reach the view.
 */
package com.nd.android.weiboui.activity.presenter;

import android.content.Context;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigSwitchStateBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacySetting;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

/**
 * 朋友圈隐私设置对应的presenter
 */
public class PrivacySettingPresenter extends BasePresenter<IPrivacySetting> {
    /**
     * 获取用户的隐私设置
     */
    public void getUserPrivacySetting(){
        Subscription subscription =  Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                try{
                    MicroblogPrivacyConfig config = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                    subscriber.onNext(config);
                    subscriber.onCompleted();
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogPrivacyConfig>() {
            @Override
            public void onCompleted() {
                if (getView() != null){
                    // The config itself is not passed along; it is available from PrivacyManager,
                    // which onNext has already updated.
                    getView().onPrivacyConfigGet();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Throwables other than DaoException are dropped, so the view gets no callback at
                // all for them.
                if(e instanceof DaoException && getView() != null){
                    getView().onError((DaoException) e);
                }
            }

            @Override
            public void onNext(MicroblogPrivacyConfig config) {
                PrivacyManager.setPrivacyConfig(config);
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * 切换朋友圈隐私开关状态
     */
    public void switchPrivacyState(final Context context){
        Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                MicroblogPrivacyConfigSwitchStateBean config = new MicroblogPrivacyConfigSwitchStateBean();
                MicroblogPrivacyConfig oldConfig = PrivacyManager.getPrivacyConfig();
                // Toggle: a cached flag of 1 sends 0, and a missing cache or any other flag sends
                // 1. For example, a cached flag of 0 sends a request with 1.
                if(oldConfig != null && oldConfig.getUseFlag() == 1){
                    config.setUseFlag(0);
                }else{
                    config.setUseFlag(1);
                }
                try{
                    // Sent with the switch-state bean built above; a DaoException goes to onError,
                    // and success emits the server's config, then completes.
                    MicroblogPrivacyConfig result = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), config);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MicroblogPrivacyConfig>() {
            @Override
            public void onCompleted() {
                if(getView() != null){
                    getView().onPrivacyConfigChanged();
                }
                // Reads the config stored by onNext, so the event follows the server's answer and
                // not the requested flag: a returned flag of 1 logs the open event, and anything
                // else, including no cached config, logs the close event.
                MicroblogPrivacyConfig newConfig = PrivacyManager.getPrivacyConfig();
                if(newConfig != null && 1 == newConfig.getUseFlag()){
                    EventAspect.statisticsEvent(context,"social_weibo_friends_privacy_open", null);
                }else{
                    EventAspect.statisticsEvent(context,"social_weibo_friends_privacy_close", null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in getUserPrivacySetting, other throwables produce no view callback.
                if(e != null && e instanceof DaoException && getView() != null){
                    getView().onError((DaoException) e);
                }
            }

            @Override
            public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
            }
        });
    }
}
