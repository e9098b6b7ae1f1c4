/*
 * Fetches one page of emotion packages for the list view and marks the unusable ones before
 * showing them. An Observable fetches the page, a map step asks the server for ownership results
 * for every package id in a single request, and the subscriber calls the view on the main thread.
 * Subscriptions from every call collect in one shared CompositeSubscription, which unsubscribe
 * releases.
 */
package com.nd.module_emotionmall.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.contract.MainListPresenter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表情list的presenter实现类
 */

public class MainListPresenterImpl implements MainListPresenter {

    private MainListView view;
    private CompositeSubscription subscriptions;

    public MainListPresenterImpl(MainListView view) {
        this.view = view;
        subscriptions = RxUtils2.ensureComposite(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxUtils2.unsubscribe(subscriptions);
    }

    @Override
    public void loadPackages(final int page, final String tag) {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<List<Package>>() {
                    @Override
                    public void call(Subscriber<? super List<Package>> subscriber) {
                        try {
                            subscriber.onNext(EmotionMallHttpApi.getPackageList(page, tag));
                            // Completion sits inside the try, so a failed fetch ends with onError
                            // alone.
                            subscriber.onCompleted();
                        } catch (ResourceException e) {
                            Log.e("MainListPresenterImpl", "getEmotionPackageList call: ",e);
                            subscriber.onError(e);
                        }
                    }
                })
                .map(new Func1<List<Package>, List<Package>>() {
                    @Override
                    public List<Package> call(List<Package> packageList) {
                        // A null or empty page skips the ownership request and is shown as it is.
                        if (packageList != null && !packageList.isEmpty()) {
                            List<String> pkgIds = new ArrayList<>();
                            for (int i = 0; i < packageList.size(); i++) {
                                pkgIds.add(packageList.get(i).getPkgId());
                            }
                            try {
                                // One request covers the whole page. The raw Map is read with its
                                // keys as package ids and its values as availability codes, both
                                // converted to strings with String.valueOf.
                                Map checkResult = EmotionMallHttpApi.getPackageOwners(pkgIds);
                                if (checkResult != null && checkResult.keySet() != null && !checkResult.keySet().isEmpty()) {
                                    for (Object key : checkResult.keySet()) {
                                        String pkgId = String.valueOf(key);
                                        String availableCode = String.valueOf(checkResult.get(pkgId));
                                        if (!TextUtils.isEmpty(pkgId)) {
                                            // Each key is compared against every package, so a
                                            // page of n packages and k keys takes n times k
                                            // comparisons. For example, with packages A and B and
                                            // a result whose key B maps to a code that
                                            // isImeFailureCode accepts, only B gets that
                                            // availableCode.
                                            for (Package packageValue : packageList) {
                                                if (packageValue != null && packageValue.getPkgId().equals(pkgId) &&
                                                        EmotionMallOperator.isImeFailureCode(availableCode)) {
                                                    packageValue.setAvailableCode(availableCode);
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (ResourceException e) {
                                // A failed ownership request is only logged; the page is still
                                // shown, with no availableCode set.
                                Log.e("MainListPresenterImpl", "call: ",e);
                            }
                        }
                        return packageList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Package>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the view gets the message and its progress bar is hidden; on
                        // success only showPackages is called.
                        String errorMsg = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
                        view.showError(errorMsg);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(List<Package> packageList) {
                        view.showPackages(packageList);
                    }
                });

        subscriptions.add(subscription);
    }
}
