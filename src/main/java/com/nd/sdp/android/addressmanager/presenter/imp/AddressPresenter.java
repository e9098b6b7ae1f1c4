/*
 * Runs address operations against the SDK address service in the background and reports each
 * result to the view through refreshView. Five public methods each build a cold Observable (add,
 * modify, fetch default, delete, set default), run it on the IO scheduler, observe it on the main
 * thread and keep the Subscription in a field of its own. Deletion reports with code 2 and the
 * other four with code 1, so the view tells them apart only by that code and its own state. start
 * does nothing, and finish cancels every stored subscription. getAddressDetail by id is a public
 * Observable with no matching method here, so callers subscribe to it themselves.
 */
package com.nd.sdp.android.addressmanager.presenter.imp;

import com.nd.sdp.android.addressmanager.Constants;
import com.nd.sdp.android.addressmanager.presenter.IPresenter;
import com.nd.sdp.android.addressmanager.view.IRenderView;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.bean.Address;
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
 * 业务模块
 *
 */
public class AddressPresenter implements IPresenter<Address> {

    /**
     * There is one field per operation: add here, then modify, default detail, delete and set
     * default in fields 1 to 4. Calling the same operation again overwrites its field, so finish
     * cancels only the most recent request of each kind.
     */
    private Subscription subscription = Subscriptions.empty();
    private Subscription subscription1 = Subscriptions.empty();
    private Subscription subscription2 = Subscriptions.empty();
    private Subscription subscription3 = Subscriptions.empty();
    private Subscription subscription4 = Subscriptions.empty();
    /**
     * Receives each result on the main thread; the adapter passes the list activity here.
     */
    private IRenderView iRenderView;

    public AddressPresenter(IRenderView iRenderView) {
        this.iRenderView = iRenderView;
    }

    /**
     * addAddress
     *
     * @param address
     */
    public void addAddressPresenter(Address address) {
        // The result or the failure arrives as refreshView(1, address).
        subscription = addAddress(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(1));
    }

    /**
     * modifyAddress
     *
     * @param address
     */
    public void modifyAddressPresenter(Address address) {
        subscription1 = modifyAddress(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(1));
    }

    /**
     * getAddressDetail
     */
    public void getAddressDetailPresenter() {
        subscription2 = getAddressDefaultDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(1));
    }

    /**
     * deleteAddress
     *
     * @param id
     */
    public void deleteAddressPresenter(String id) {
        // Uses type 2 so the view receives refreshView(2, ...) for deletions.
        subscription3 = deleteAddress(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(2));
    }

    /**
     * modifyAddressDefault
     *
     * @param id
     */
    public void modifyAddressDefaultPresenter(String id) {
        subscription4 = modifyAddressDefault(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getSubscriber(1));
    }

    /**
     * Type 2 maps to code 2 and any other value to code 1. A failure passes null, which the view
     * cannot tell apart from a service that returns null or from a DaoException, since those also
     * produce null. The sources here never emit onCompleted.
     */
    private Subscriber<Address> getSubscriber(final int type) {
        return new Subscriber<Address>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (type == 2) {
                    iRenderView.refreshView(2, null);
                } else {
                    iRenderView.refreshView(1, null);
                }
            }

            @Override
            public void onNext(Address addressList) {
                if (type == 2) {
                    iRenderView.refreshView(2, addressList);
                } else {
                    iRenderView.refreshView(1, addressList);
                }
            }

            @Override
            public void onStart() {

            }
        };
    }

    /**
     * Each field starts as Subscriptions.empty(), so operations that never ran are unsubscribed
     * with no effect.
     */
    @Override
    public void finish() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (subscription1 != null) {
            subscription1.unsubscribe();
        }
        if (subscription2 != null) {
            subscription2.unsubscribe();
        }
        if (subscription3 != null) {
            subscription3.unsubscribe();
        }
        if (subscription4 != null) {
            subscription4.unsubscribe();
        }
    }

    @Override
    public void start() {

    }

    /**
     * Sends one onNext with the Address the service returns, or null after a logged DaoException,
     * and never sends onCompleted. Any other exception thrown inside call reaches onError through
     * the subscribe path.
     */
    public Observable<Address> modifyAddress(final Address address) {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                IAddressService addressService = getAddressServer();
                Address returnAddress = null;
                try {
                    // A new ParamObj is built for each request and carries the biz type value from
                    // Constants.
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    returnAddress = addressService.modifyAddress(address, bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(returnAddress);
            }
        });
    }

    /**
     * Same pattern for a single address looked up by its id.
     */
    public Observable<Address> getAddressDetail(final String addressId) {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                IAddressService addressService = getAddressServer();
                Address address = null;

                try {
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    address = addressService.getAddressDetail(addressId, bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(address);
            }
        });
    }

    /**
     * Asks the service for the default address; no id is needed.
     */
    public Observable<Address> getAddressDefaultDetail() {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                IAddressService addressService = getAddressServer();
                Address address = null;
                try {
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    address = addressService.getDefaultAddressDetail(bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(address);
            }
        });
    }

    /**
     * The Address the service returns for the delete is passed on as the result, or null after a
     * logged DaoException.
     */
    public Observable<Address> deleteAddress(final String id) {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                IAddressService addressService = getAddressServer();
                Address address = null;
                try {
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    address = addressService.deleteAddress(id, bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(address);
            }
        });
    }

    /**
     * Marks the given id as the default on the server; the adapter updates its rows locally
     * without waiting for this.
     */
    public Observable<Address> modifyAddressDefault(final String id) {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                IAddressService addressService = getAddressServer();
                Address address = null;
                try {
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    address = addressService.modifyAddressDefault(id, bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(address);
            }
        });
    }

    /**
     * Same pattern for a new address: the Address the service returns, or null, is emitted.
     */
    public Observable<Address> addAddress(final Address address) {
        return Observable.create(new Observable.OnSubscribe<Address>() {
            @Override
            public void call(Subscriber<? super Address> subscriber) {
                IAddressService addressService = getAddressServer();
                Address returnAddress = null;
                try {
                    ParamObj bizTypeVaule = new ParamObj();
                    bizTypeVaule.setBizTypeVaule(Constants.getBizTypeVaule());

                    returnAddress = addressService.addAddress(address, bizTypeVaule);
                } catch (DaoException e) {
                    LogUtils.e(e.getMessage());
                }
                subscriber.onNext(returnAddress);
            }
        });
    }

    /**
     * Looked up from the AddressSdkManager singleton on every call from inside each Observable, so
     * on the IO thread.
     */
    private IAddressService getAddressServer() {
        AddressSdkManager sdkManager = AddressSdkManager.getInstance();
        return sdkManager.getAddressService();
    }

}
