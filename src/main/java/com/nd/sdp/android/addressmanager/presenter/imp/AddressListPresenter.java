/*
 * Loads the address list in the background and hands it to the view. start builds the request with
 * getAddressList, runs it on the IO scheduler and delivers it on the main thread to the subscriber
 * from getSubscriber. It keeps the Subscription so finish can cancel it. The view receives
 * refreshList(1, list), with a null list on any failure.
 */
package com.nd.sdp.android.addressmanager.presenter.imp;

import com.nd.sdp.android.addressmanager.Constants;
import com.nd.sdp.android.addressmanager.presenter.IPresenter;
import com.nd.sdp.android.addressmanager.view.IRenderView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.bean.AddressList;
import com.nd.social.trade.sdk.address.bean.ParamObj;
import com.nd.social.trade.sdk.address.service.IAddressService;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import utils.LogUtils;

/**
 * 获取地址列表
 *
 */
public class AddressListPresenter implements IPresenter<AddressList> {

    /**
     * Starts empty so finish has nothing to cancel before start; each start replaces it, and
     * finish cancels only the latest one.
     */
    private Subscription subscription = Subscriptions.empty();
    private IRenderView iRenderView;

    public AddressListPresenter(IRenderView iRenderView) {
        this.iRenderView = iRenderView;
    }

    /**
     * The service is fetched from the AddressSdkManager singleton on each call, inside the
     * request, so on the IO thread.
     */
    private IAddressService getAddressServer() {
        AddressSdkManager sdkManager = AddressSdkManager.getInstance();
        return sdkManager.getAddressService();
    }

    /**
     * Results go to refreshList with code 1, errors as a null list; completion is ignored.
     */
    private Subscriber<AddressList> getSubscriber() {
        return new Subscriber<AddressList>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                iRenderView.refreshList(1, null);
            }

            @Override
            public void onNext(AddressList addressList) {
                iRenderView.refreshList(1, addressList);
            }

            @Override
            public void onStart() {

            }
        };
    }

    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void start() {
        subscription = getAddressList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber());
    }

    /**
     * The Observable is cold: nothing reaches the service until it is subscribed, and each
     * subscription makes a new request.
     */
    public Observable<AddressList> getAddressList() {
        return Observable.create(new Observable.OnSubscribe<AddressList>() {
            @Override
            public void call(Subscriber<? super AddressList> subscriber) {
                IAddressService addressService = getAddressServer();
                AddressList addressList = null;

                // A DaoException is logged and the subscriber still gets onNext(null). onCompleted
                // is never sent. Other exceptions go to onError, which passes null to refreshList.
                try {
                    // The biz type value from Constants is sent with every request.
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    addressList = addressService.getAddressList(bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(addressList);
            }
        });
    }
}
