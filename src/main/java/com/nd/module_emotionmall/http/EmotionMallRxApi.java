/*
 * Wraps three blocking EmotionMallHttpApi calls, one each for an order, a pending payment order
 * and a package availability check, as RxJava 1 Observables built with Observable.create. Each one
 * makes its request when it is subscribed to, on the subscribing thread, since no scheduler is set
 * here. It emits one value, then calls onCompleted after the try block. Checked exceptions from
 * the call are passed to onError.
 */
package com.nd.module_emotionmall.http;

import android.util.Log;

import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

/**
 * 表情商城接口的 Rx 封装
 */
public final class EmotionMallRxApi{

    /**
     * 获取订单信息
     */

    public static Observable<UserOrder> getOrderObservable(final String pkgId) {

        return Observable.create(new Observable.OnSubscribe<UserOrder>() {


            @Override
            public void call(Subscriber<? super UserOrder> subscriber) {
                try {
                    // Emits null when the server returns no order for the id.
                    subscriber.onNext(EmotionMallHttpApi.getOrder(pkgId));
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();

            }
        });
    }
    /**
     * 获取待支付的订单信息.
     */
    public static Observable<ResultPostEmotionOrder> postEmotionOrderObservable(final String pkgId, final PaymentChannel channel) {

        return Observable.create(new Observable.OnSubscribe<ResultPostEmotionOrder>() {

            @Override
            public void call(Subscriber<? super ResultPostEmotionOrder> subscriber) {
                try {
                    // Emits null when pkgId is empty or channel is null. A JSONException from
                    // building the body or parsing the reply goes to onError just like a
                    // ResourceException.
                    subscriber.onNext(EmotionMallHttpApi.postEmotionOrder(pkgId, channel));
                } catch (ResourceException | JSONException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });

    }

    /**
     * 检查包是否可用
     * @param pkgId 包id
     * @return ResultPostCheckEmotionAvailable
     */
    public static Observable<ResultPostCheckEmotionAvailable> checkPackageAvailableObservable(final String pkgId) {
        return Observable.create(new Observable.OnSubscribe<ResultPostCheckEmotionAvailable>() {
            @Override
            public void call(Subscriber<? super ResultPostCheckEmotionAvailable> subscriber) {
                try {
                    // An empty pkgId emits a result with available false and makes no request; a
                    // ResourceException is logged here before being passed to onError.
                    subscriber.onNext(EmotionMallHttpApi.checkPackageAvailable(pkgId));
                } catch (ResourceException e) {
                    Log.e("EmotionMallHttpComRx", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }

}
