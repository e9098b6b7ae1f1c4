/*
 * Loads the details and the emotion code list of one package for the card view. Each load uses an
 * Observable that makes blocking HTTP calls on the io scheduler and calls the view on the main
 * thread. Package details pass through a second step that asks the server whether the package is
 * usable and stamps a failure code onto it. Both loads add their subscriptions to one shared
 * CompositeSubscription, which unsubscribe releases. A failure in either load reaches the view as
 * both showError and showLoadFailure.
 */
package com.nd.module_emotionmall.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.contract.InfoPresenter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表情卡片的presenter实现类
 */

public class InfoPresenterImpl implements InfoPresenter {

    private final InfoPresenter.InfoView view;
    private CompositeSubscription subscriptions;

    public InfoPresenterImpl(InfoPresenter.InfoView view) {
        this.view = view;
        subscriptions = RxUtils2.ensureComposite(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxUtils2.unsubscribe(subscriptions);
    }

    @Override
    public void loadPackageInfo(final String pkgId) {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<Package>() {
                    @Override
                    public void call(Subscriber<? super Package> subscriber) {
                        try {
                            Package packageInfo = EmotionMallHttpApi.getPackage(pkgId);
                            subscriber.onNext(packageInfo);
                        } catch (ResourceException e) {
                            Log.e("InfoPresenterImpl", "getEmotionPackageInfo call: ",e);
                            subscriber.onError(e);
                        }
                        // After an error has been signalled, RxJava drops this completion, so only
                        // the success path actually completes.
                        subscriber.onCompleted();
                    }
                })
                .map(new Func1<Package, Package>() {
                    @Override
                    public Package call(Package packageInfo) {
                        // A null package, or one without an id, skips the check and is passed on
                        // unchanged (null included) to showPackageInfo.
                        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.getPkgId())) {
                            try {
                                ResultPostCheckEmotionAvailable checkResult = EmotionMallHttpApi.checkPackageAvailable(packageInfo.getPkgId());
                                // Only codes that EmotionMallOperator.isImeFailureCode accepts are
                                // copied into availableCode; any other result leaves the package
                                // as fetched.
                                if (checkResult != null && EmotionMallOperator.isImeFailureCode(checkResult.getError())) {
                                    packageInfo.setAvailableCode(checkResult.getError());
                                }
                            } catch (ResourceException e) {
                                // A failed availability check is logged and swallowed, so the
                                // package still reaches the view without an availableCode instead
                                // of failing the whole load.
                                Log.e("InfoPresenterImpl", "getEmotionPackageInfo call: ",e);
                            }
                        }
                        return packageInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Package>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
                        // Both callbacks receive the same text, built from the exception with
                        // emotionmall_packages_get_failure as the resource argument.
                        view.showError(errorMsg);
                        view.showLoadFailure(errorMsg);
                    }

                    @Override
                    public void onNext(Package packageInfo) {
                        view.showPackageInfo(packageInfo);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void loadPackageEmotions(final String pkgId) {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        try {
                            // The whole code list comes from one getPackageEmotionCodes call and
                            // is emitted as returned, with no availability step like the one in
                            // loadPackageInfo.
                            subscriber.onNext(EmotionMallHttpApi.getPackageEmotionCodes(pkgId));
                        } catch (ResourceException e) {
                            Log.e("InfoPresenterImpl", "getEmotionPackageEmotions call: ",e);
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure);
                        view.showError(errorMsg);
                        view.showLoadFailure(errorMsg);
                    }

                    @Override
                    public void onNext(List<String> emotList) {
                        // hideProgress follows showEmotions only on this success path; the onError
                        // path does not call it.
                        view.showEmotions(emotList);
                        view.hideProgress();
                    }
                });

        subscriptions.add(subscription);
    }
}
