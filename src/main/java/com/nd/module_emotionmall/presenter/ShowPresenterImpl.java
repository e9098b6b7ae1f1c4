/*
 * Drives the store detail page. It loads a package along with an availability check, forwards a
 * package to a target after checking that it can be used, and adds one emotion to the user's
 * collection. Each operation runs its network work off the main thread and reports through
 * ShowView, NDToastManager toasts, or both. Every subscription joins a single
 * CompositeSubscription that unsubscribe releases, including the nested one created during
 * forwarding. transpondEmotion and collectEmotion read the Context from the view at the moment
 * they are called.
 */
package com.nd.module_emotionmall.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionCollector;
import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.http.EmotionMallRxApi;
import com.nd.module_emotionmall.helper.EmotionForwarder;
import com.nd.module_emotionmall.contract.ShowPresenter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.model.ResultPostCheckEmotionAvailable;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表情商店详细页面的presenter实现类
 */

public class ShowPresenterImpl implements ShowPresenter {

    private final ShowPresenter.ShowView view;
    /**
     * Holds subscriptions from all three operations. transpondEmotion also adds to it from inside
     * a callback once forwarding starts.
     */
    private CompositeSubscription subscriptions;

    public ShowPresenterImpl(ShowView view) {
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
                            Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ",e);
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                .map(new Func1<Package, Package>() {
                    @Override
                    public Package call(Package packageInfo) {
                        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.getPkgId())) {
                            try {
                                ResultPostCheckEmotionAvailable checkResult = EmotionMallHttpApi.checkPackageAvailable(packageInfo.getPkgId());
                                if (checkResult != null && EmotionMallOperator.isImeFailureCode(checkResult.getError())) {
                                    packageInfo.setAvailableCode(checkResult.getError());
                                }
                            } catch (ResourceException e) {
                                Log.e("ShowPresenterImpl", "getEmotionPackageInfo: ",e);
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
                        // Unlike InfoPresenterImpl, errors here go only to showError, because
                        // ShowView has no separate load-failure callback.
                        view.showError(ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_packages_get_failure));
                    }

                    @Override
                    public void onNext(Package packageInfo) {
                        view.showPackageInfo(packageInfo);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void transpondEmotion(final String pkgId, final String targetId) {
        // The Context is read once, before any async work, and reused by every callback for
        // strings, toasts and the forwarder.
        final Context context = view.getContext();
        // The indicator is shown before the check starts, and each onError and onNext path below
        // hides it again.
        view.showLoading();
        Subscriber<ResultPostCheckEmotionAvailable> subscriber = new Subscriber<ResultPostCheckEmotionAvailable>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                // A failed availability request shows only the base failure text, with no reason
                // in parentheses.
                NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
            }

            @Override
            public void onNext(ResultPostCheckEmotionAvailable emotionAvailable) {
                // Only a non-null result with available set goes on to forwarding; a null result
                // or available false falls through to the failure toast.
                if(emotionAvailable != null && emotionAvailable.available) {
                    // forwardEmotionAsync receives the Context and targetId; pkgId is used only
                    // for the availability check.
                    Subscription subscription = EmotionForwarder
                            .forwardEmotionAsync(context, targetId).subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Forwarding errors likewise hide the indicator and show the
                                    // base failure toast.
                                    view.hideLoading();
                                    NDToastManager.showToast(context, R.string.emotionmall_emotion_transpond_failure, Toast.LENGTH_SHORT);
                                }

                                @Override
                                public void onNext(Boolean result) {
                                    // The Boolean result is not inspected, so the indicator is
                                    // hidden whether forwarding reported true or false.
                                    view.hideLoading();
                                }
                            });
                    // Because this is added from inside onNext, the inner forwarding subscription
                    // also joins the composite that unsubscribe releases.
                    subscriptions.add(subscription);
                } else {
                    view.hideLoading();
                    String errorMsg = context.getString(R.string.emotionmall_emotion_transpond_failure);
                    String message = "";
                    // A reason is looked up only when the server reported the package unavailable
                    // and gave a non-empty error code; a null result gets just the base text.
                    if (emotionAvailable != null && !emotionAvailable.available && !TextUtils.isEmpty(emotionAvailable.error)) {
                        message = EmotionMallOperator.getImeFailureMessage(context, emotionAvailable.error);
                    }
                    if (!TextUtils.isEmpty(message)) {
                        // With base text T and reason R, the toast reads T(R); with no reason it
                        // shows T alone.
                        errorMsg += "(" + message + ")";
                    }
                    NDToastManager.showToast(context, errorMsg, Toast.LENGTH_SHORT);
                }
            }
        };
        // The check stream is composed with RxUtils2.applyIoMainSchedulers before subscribing,
        // since its callbacks touch the view and show toasts.
        EmotionMallRxApi.checkPackageAvailableObservable(pkgId)
                .compose(RxUtils2.applyIoMainSchedulers())
                .subscribe(subscriber);
        // A Subscriber is itself a Subscription, so it is added directly, and the value returned
        // by subscribe is not kept.
        subscriptions.add(subscriber);
    }

    @Override
    public void collectEmotion(final String emotionCode) {
        final Context context = view.getContext();
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // collectEmotionByCode returns a String that the subscriber treats as
                            // a package id. An empty or null value is reported as a failed collect
                            // rather than as an error.
                            subscriber.onNext(EmotionCollector.collectEmotionByCode(context, emotionCode));
                        } catch (ResourceException | JSONException e) {
                            Log.e("ShowPresenterImpl", "postCollectEmotion: ",e);
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default text comes from ExceptionMessageUtils with
                        // emotionmall_collect_failed as its resource argument. A ResourceException
                        // carrying one of the IME codes below replaces it with a more specific
                        // string.
                        String errorMsg = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_collect_failed);
                        ResourceException resourceException;
                        // Only a ResourceException that has extra error info with a non-empty code
                        // is inspected; a JSONException or any other error keeps the default text.
                        if(e != null && e instanceof ResourceException) {
                            resourceException = (ResourceException) e;
                            if(resourceException.getExtraErrorInfo() != null) {
                                String code = resourceException.getExtraErrorInfo().getCode();
                                if(!TextUtils.isEmpty(code)) {
                                    // For example, the code IME/FAV_EMOT_DUPLICATE selects
                                    // emotionmall_collect_emot_duplicate, while any code not
                                    // listed keeps the default text.
                                    switch (code) {
                                        case "IME/FAV_EMOT_DUPLICATE":
                                            errorMsg = context.getString(R.string.emotionmall_collect_emot_duplicate);
                                            break;
                                        case "IME/PACKAGE_NOT_FOUND":
                                            errorMsg = context.getString(R.string.emotionmall_collect_pack_not_found);
                                            break;
                                        case "IME/BILL_REQUIRED":
                                            errorMsg = context.getString(R.string.emotionmall_collect_bill_required);
                                            break;
                                        case "IME/VIP_REQUIRED":
                                            errorMsg = context.getString(R.string.emotionmall_collect_vip_required);
                                            break;
                                        case "IME/VIP_RANK_REQUIRED":
                                            errorMsg = context.getString(R.string.emotionmall_collect_vip_rank_required);
                                            break;
                                        case "IME/RANK_REQUIRED":
                                            errorMsg = context.getString(R.string.emotionmall_collect_rank_required);
                                            break;
                                        case "IME/FAV_EMOT_EXCEED":
                                            errorMsg = context.getString(R.string.emotionmall_collect_emot_exceed);
                                            break;
                                        default:
                                            break;
                                    }

                                }
                            }
                        }
                        view.showError(errorMsg);
                    }

                    @Override
                    public void onNext(String packageId) {
                        // Results here pass resource ids to showMessage, whereas onError passes a
                        // built string to showError.
                        if(TextUtils.isEmpty(packageId)) {
                            view.showMessage(R.string.emotionmall_collect_failed);
                        } else {
                            view.showMessage(R.string.emotionmall_collect_success);
                        }
                    }
                });

        subscriptions.add(subscription);
    }
}
