/*
 * Reads two switches from SdpConfigUtil, whether CDN requests are on and whether the new section
 * interface is used, and passes them to the caller as a map keyed by Constant names. The read runs
 * on the IO scheduler, and the map reaches the callback on the Android main thread. destroy()
 * cancels any read still pending.
 */
package com.nd.hy.ele.channel.view.zrefactor.model;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.hy.ele.channel.request.common.SchedulerFactory;

import java.util.HashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

/**
 * 查询配置信息
 */

public class IChannelDetailConfigModelImp implements IChannelDetailConfigModel {

    /**
     * Prefix for the debug log written when the config read fails.
     */
    public static final String TAG = "IChannelDetailConfigModelImp";
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();


    /**
     * 获取配置项：是否开启CDN请求、是否使用新的栏目接口
     * 出错时两项均返回false
     */
    @Override
    public void isUseNewSection(final IRequestCallBack callBack) {

        Subscription subscription = Observable
                .defer(new Func0<Observable<HashMap<String ,Boolean>>>() {

                    @Override
                    public Observable<HashMap<String, Boolean>> call() {

                        // A fresh map is built on every call, so separate callers never receive
                        // the same instance.
                        HashMap<String, Boolean> result = new HashMap<>();
                        result.put(Constant.CHANNEL_OPEN_CDN, SdpConfigUtil.isOpenCdnRequest());
                        result.put(Constant.DYNAMIC_GET_SECTION, SdpConfigUtil.isUseNewSection());

                        return Observable.just(result);
                    }
                })
                .subscribeOn(SchedulerFactory.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HashMap<String, Boolean>>() {
                    @Override
                    public void call(HashMap<String, Boolean> mapResult) {
                        callBack.success(mapResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the caller still gets success, with both switches false. The
                        // caller therefore always receives a map holding both keys, and this
                        // method never calls the error path.
                        HashMap<String, Boolean> result = new HashMap<>();
                        result.put(Constant.CHANNEL_OPEN_CDN, false);
                        result.put(Constant.DYNAMIC_GET_SECTION, false);
                        callBack.success(result);
                        Ln.d(TAG + throwable.getMessage());
                    }
                });
        mCompositeSubscription.add(subscription);
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Unsubscribes a pending read so its callback does not fire after the owner is gone.
        mCompositeSubscription.clear();
    }

}
