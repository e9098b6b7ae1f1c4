/*
 * Fetches one package's details on an io thread and hands them to the view on the main thread.
 * loadPackage wraps the HTTP call in an observable, and showPackageInfo receives the result. Each
 * subscription is added to a shared CompositeSubscription that unsubscribe() releases. Only
 * ResourceException from the request is caught; it is logged and then passed on as an error.
 */
package com.nd.module_emotionmall.presenter;

import android.util.Log;

import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PackagePresenter implements com.nd.module_emotionmall.contract.PackagePresenter {

    private final com.nd.module_emotionmall.contract.PackagePresenter.PackageView view;

    private CompositeSubscription subscriptions;

    public PackagePresenter(com.nd.module_emotionmall.contract.PackagePresenter.PackageView view) {
        this.view = view;
        this.subscriptions = RxUtils2.ensureCompositeSubscription(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxUtils2.unsubscribe(subscriptions);
    }

    /**
     * packageId goes straight into the request; nothing here checks it for null or empty.
     */
    public void loadPackage(final String packageId) {

        Observable<Package> observable = Observable.create(new Observable.OnSubscribe<Package>() {
            @Override
            public void call(Subscriber<? super Package> subscriber) {
                try {
                    subscriber.onNext(EmotionMallHttpApi.getPackage(packageId));
                } catch (ResourceException e) {
                    Log.e("PaymentPresenterImpl", "call: ", e);
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
        Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    @Override
                    public void onNext(Package aPackage) {
                        // observeOn moves this call to the main thread, so the view can be updated
                        // directly.
                        view.showPackageInfo(aPackage);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

        // Tracked so unsubscribe() cancels delivery once the view is gone.
        subscriptions.add(subscription);
    }

}
