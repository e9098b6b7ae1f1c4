/*
 * Fetches an area list for an id string in the background and delivers it on the main thread to
 * IRenderView.refreshAreaList with code 1. getAreaListPresenter cancels any request still pending
 * before it subscribes a new one, so only the reply for the latest id reaches the view. finish
 * cancels that last request.
 */
package com.nd.sdp.android.addressmanager.presenter.imp;

import com.nd.sdp.android.addressmanager.Constants;
import com.nd.sdp.android.addressmanager.presenter.IPresenter;
import com.nd.sdp.android.addressmanager.view.IRenderView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.bean.AreaList;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.social.trade.sdk.address.service.IAreaService;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import utils.LogUtils;

/**
 * 获取地区列表
 *
 */
public class AreaPresenter implements IPresenter<AreaList> {
    /**
     * Only the latest getAreaListPresenter subscription is kept; a new request or finish() cancels
     * it.
     */
    private Subscription subscription = Subscriptions.empty();
    private IRenderView iRenderView;

    public AreaPresenter(IRenderView iRenderView) {
        this.iRenderView = iRenderView;
    }

    /**
     * Example: with requests for id a and then id b in quick succession, a is unsubscribed first,
     * so even if a answers later its list is dropped and only b's reply is shown.
     */
    public void getAreaListPresenter(String arg) {
        subscription.unsubscribe();
        subscription = getAreaList(arg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber());
    }

    /**
     * Failures deliver a null list with the same code 1 that success uses.
     */
    private Subscriber<AreaList> getSubscriber() {
        return new Subscriber<AreaList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                iRenderView.refreshAreaList(1, null);
            }

            @Override
            public void onNext(AreaList areaList) {
                iRenderView.refreshAreaList(1, areaList);
            }

            @Override
            public void onStart() {

            }
        };
    }

    /**
     * Emits one onNext with the service's list, or null after a logged DaoException, and never
     * sends onCompleted; other exceptions reach onError.
     */
    public Observable<AreaList> getAreaList(final String area_id) {
        return Observable.create(new Observable.OnSubscribe<AreaList>() {
            @Override
            public void call(Subscriber<? super AreaList> subscriber) {
                AddressSdkManager sdkManager = AddressSdkManager.getInstance();
                IAreaService areaService = sdkManager.getAreaService();
                AreaList areaList = null;
                try {
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    areaList = areaService.getAreaList(area_id, bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(areaList);
            }
        });
    }

    @Override
    public void finish() {
        // The field starts empty and is always replaced by a subscription, so it is never null
        // here.
        subscription.unsubscribe();
    }

    /**
     * Does nothing; no request starts until getAreaListPresenter is called.
     */
    @Override
    public void start() {

    }
}
