/*
 * Gates the login check chain on real-name authentication of the personal account. process passes
 * straight on through onContinue when the feature is off, no personal account is logged in, an
 * auto-login finds the pass already stored locally, or the current personal user is on the local
 * skip list. Otherwise authPersonRealName asks the server for the status. An authenticated account
 * continues at once. An unauthenticated one gets its user info and opens a verification page
 * through RealNameAuthenObservable. A confirmed pass stores a local flag that later auto-logins
 * read, and a remote error, unknown status or unconfirmed page ends in onInterrupt.
 */
package com.nd.sdp.uc.nduc.interceptor.imp;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.realnameauth.RealNameAuthSVCVM;
import com.nd.sdp.uc.nduc.view.realnameauth.SendVerificationCodeShowViewModel;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.RealNameAuthenResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RealNameAuthPersonInterceptor extends CheckInterceptor {
    private static final String TAG = RealNameAuthPersonInterceptor.class.getSimpleName();

    public RealNameAuthPersonInterceptor(MldController mldController) {
        super(mldController);
    }

    @Override
    public void process(final InterceptorParam interceptorParam,
                        final InterceptorCallback callback) {
        // 不需要实名认证，直接跳过
        if (ConfigPropertyHelper.realNameAuthType() == 0) {
            Logger.i(TAG, "未开启实名认证，跳过个人帐户实名认证。");
            callback.onContinue(interceptorParam);
            return;
        }
        // 未登录，直接跳过
        if (!RemoteDataHelper.personAccountLogin()) {
            Logger.i(TAG, "个人帐号未登录，跳过个人帐户实名认证。");
            callback.onContinue(interceptorParam);
            return;
        }

        // 实名认证状态本地已保存过 && 是自动登录
        if (ParamsHelper.Companion.createByBundle(interceptorParam.getExtras()).getAutoLogin() && PreferencesConfig.getInstance(interceptorParam.getContext()).isAuthRealName()) {
            Logger.i(TAG, "自动登录，个人帐户以及实名认证，跳过个人帐户实名认证。");
            callback.onContinue(interceptorParam);
        }
        // 非自动登录 或 未完成过实名认证检测流程，需要调用接口检测
        else {

            //如果当前个人账户在跳过列表中，则不再弹出提示
            if (PreferencesConfig.getInstance(null).getSkipRealNameAuthAccountIdList().contains(NdUc.getIAuthenticationManager().getPersonUser().getCurrentUserId())) {
                setIsAuthRealName();
                callback.onContinue(interceptorParam);
            } else {
                authPersonRealName(interceptorParam, callback);
            }
        }
    }

    private void authPersonRealName(final InterceptorParam interceptorParam,
                                    final InterceptorCallback callback) {

        // The query runs on the io scheduler. flatMap turns status 1 into a single null item,
        // status 0 into the verification flow, and any other value into an error.
        RemoteDataHelper.getRealNameAuthenObservable("person")
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<RealNameAuthenResult, Observable<?>>() {
                    @Override
                    public Observable<?> call(RealNameAuthenResult realNameAuthenResult) {
                        int isReal = realNameAuthenResult.getIsRealNameAuthen();
                        if (isReal == 1) {
                            // Reports to analytics that the status was checked and the account is
                            // already authenticated.
                            EventAnalyzer.INSTANCE.loadRealNameAuth101(true, true);
                            // One null item is enough to reach the success action, which stores
                            // the flag and continues.
                            return Observable.just(null);
                        } else if (isReal == 0) {
                            return RemoteDataHelper.getCurrentUserInfoObservable("person", false)
                                    .flatMap(new Func1<CurrentUserInfo, Observable<?>>() {
                                        @Override
                                        public Observable<?> call(CurrentUserInfo currentUserInfo) {
                                            // Reports "not authenticated" together with whether
                                            // the user has a mobile number, which decides which
                                            // page opens next.
                                            EventAnalyzer.INSTANCE.loadRealNameAuth101(false, !TextUtils.isEmpty(currentUserInfo.getMobile()));
                                            return RealNameAuthenObservable(currentUserInfo.getMobile());

                                        }
                                    });
                        }
                        // Reached only for a status other than 0 or 1. RxJava passes an exception
                        // thrown in a flatMap function to onError, so the chain is interrupted.
                        throw new IllegalArgumentException("实名认证状态错误！");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
            @Override
            public void call(Object obj) {
                // The flag is written before continuing, so a following auto-login can skip the
                // remote query.
                setIsAuthRealName();
                EventAnalyzer eventAnalyzer = EventAnalyzer.INSTANCE;
                eventAnalyzer.clickRealNameAuthResult("person", true);
                callback.onContinue(interceptorParam);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                EventAnalyzer.INSTANCE.clickRealNameAuthResult("person", false);
                Logger.w("logincheck-ex", TAG + "authPersonRealName onInterrupt Throwable");
                // One interrupt path serves remote failures, the unknown-status exception and a
                // verification page that did not return RESULT_OK.
                callback.onInterrupt(throwable);
            }
        });
    }


    /**
     * Wraps launching a page for a result as an Observable: RESULT_OK emits one null and
     * completes, and anything else emits an error. subscribeOn moves the launch onto the Android
     * main thread, although the outer chain runs on io.
     */
    private Observable<Object> RealNameAuthenObservable(final String mobile) {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                Class clz;
                Bundle bundle = null;
                // An empty or null mobile opens a page with the mobile-registration dialog
                // enabled. Otherwise the code-sending page opens with the mobile number as the
                // account.
                if (TextUtils.isEmpty(mobile)) {
                    clz = RealNameAuthSVCVM.class;
                    bundle = ParamsHelper.Companion.create()
                            .setAccountType("person")
                            .setShowMobileRegisterDialog(true)
                            .buildBundle();
                } else {
                    clz = SendVerificationCodeShowViewModel.class;
                    bundle = ParamsHelper.Companion.create()
                            .setAccount(mobile)
                            .setAccountType("person")
                            .buildBundle();
                }

                // Request code 100. Every result code other than RESULT_OK, cancel included,
                // becomes an error that interrupts the chain.
                getMldController().startContainerActivityForResult(100, clz, bundle, new OnResultListener() {
                    @Override
                    public void onResult(int requestCode, int resultCode, Bundle data) {
                        if (resultCode == Activity.RESULT_OK) {
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new com.nd.sdp.uc.nduc.interceptor.InterruptedException());
                        }
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the application context, so it works from the callbacks without the interceptor param.
     */
    private void setIsAuthRealName() {
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setIsAuthRealName(true);
    }
}
