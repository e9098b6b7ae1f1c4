package com.nd.erp.receiver.service;

import com.erp.service.common.CloudConfigManager;
import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The receiver service's calls: its address (the mobile ERP host's ServiceHost/), the ERP office headers
 * that every call sends, and calls run off the main thread that answer on it.
 */
public class BaseHttp {

    protected static final String BASE_URL = CloudConfigManager.getInstance().getMobileIoa() + "ServiceHost/";

    protected Map<String, String> getHead() {
        return CloudPersonInfoBz.getNdOfficeHeader();
    }

    protected <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
