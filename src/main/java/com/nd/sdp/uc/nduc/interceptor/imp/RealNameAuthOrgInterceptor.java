/*
 * For an organization login with real-name authentication turned on, checks the org account's
 * real-name status and opens one of two pages to finish it when it is not yet done. process makes
 * three local checks. authOrgRealName then fetches the org user info, skips accounts found in a
 * preferences skip list, and queries the status. For status 0 it picks a page through
 * AuthenObservable, based on whether a linked personal account exists and has a mobile number. Any
 * value that reaches the subscriber marks real-name as done in preferences and continues the
 * chain; errors, a cancelled page or an unexpected status interrupt it.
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
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.bean.RealNameAuthenResult;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 组织帐号实名认证拦截器。
 * - 1. 如果未开启实名认证，则拦截器直接跳过，流程直接进入下一拦截器；</br>
 * - 2. 如果未登录为组织帐户，则拦截器会直接跳过。<br/>
 * - 3. 如果已经完成实名认证，则拦截器会直接跳过。<br/>
 *
 * 满足以上条件则会获取当前组织帐户的实名认证状态（帐号在跳过列表中时直接跳过）。
 * 如果已经完成实名认证，则会直接跳过该拦截器，流程进入下一拦截器；
 * 如关联的个人帐户已绑定手机号但未完成实名认证时，弹出发验证码的页面{@link SendVerificationCodeShowViewModel}；
 * 其它未完成实名认证的情况，弹出填手机号的页面{@link RealNameAuthSVCVM}。
 * 页面流程完成操作后返回-1成功，直接进入下一个拦截器；其它情况则中断流程。<br/>
 */
public class RealNameAuthOrgInterceptor extends CheckInterceptor {
    private static final String TAG = RealNameAuthOrgInterceptor.class.getSimpleName();

    public RealNameAuthOrgInterceptor(MldController mldController) {
        super(mldController);
    }

    /**
     * All three checks are local, so a skipped login makes no remote call.
     */
    @Override
    public void process(final InterceptorParam param, final InterceptorCallback callback) {
        //是否开启实名认证
        if (ConfigPropertyHelper.realNameAuthType() == 0) {
            // A value of 0 turns the feature off; BindPersonAccountInterceptor skips on any
            // nonzero value, so the two flows split on this setting.
            Logger.w(TAG, "未开启实名认证，跳转组织帐户实名认证拦截器。");
            callback.onContinue(param);
            return;
        }
        if (!RemoteDataHelper.orgAccountLogin()) {
            Logger.w(TAG, "组织帐户未登录，跳转组织帐户实名认证拦截器。");
            callback.onContinue(param);
            return;
        }
        // Unlike the two bind interceptors, this cached flag skips on any login, not only on
        // auto-login; setIsAuthRealName sets it.
        if (PreferencesConfig.getInstance(param.getContext()).isAuthRealName()) {
            Logger.i(TAG, "个人帐户已经完成实名认证，跳转组织帐户实名认证拦截器。");
            callback.onContinue(param);
            return;
        }
        authOrgRealName(param, callback);
    }

    /**
     * Picks the page. When bindPersonAccount is true and the mobile is non-empty, it opens
     * SendVerificationCodeShowViewModel with that mobile as the account. Otherwise it opens
     * RealNameAuthSVCVM with the mobile-register dialog enabled. For example, ("", true) lands on
     * the same page as ("", false). subscribeOn the main thread makes the activity start there
     * even though it is subscribed from the IO flatMap.
     */
    private Observable<Object> AuthenObservable(final String mobile, final boolean bindPersonAccount) {
        return Observable
                .create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(final Subscriber<? super Object> subscriber) {
                        Class targetClass;
                        Bundle bundle;
                        if (bindPersonAccount) {
                            if (TextUtils.isEmpty(mobile)) {
                                targetClass = RealNameAuthSVCVM.class;
                                bundle = ParamsHelper.Companion.create()
                                                               .setAccountType("org")
                                                               .setShowMobileRegisterDialog(true)
                                                               .buildBundle();
                            } else {
                                targetClass = SendVerificationCodeShowViewModel.class;
                                bundle = ParamsHelper.Companion.create()
                                                               .setAccount(mobile)
                                                               .setAccountType("org")
                                                               .buildBundle();
                            }
                        } else {
                            targetClass = RealNameAuthSVCVM.class;
                            bundle = ParamsHelper.Companion.create()
                                                           .setAccountType("org")
                                                           .setShowMobileRegisterDialog(true)
                                                           .buildBundle();
                        }
                        // RESULT_OK emits null and completes; the subscriber ignores the value.
                        // Any other result fails with InterruptedException.
                        getMldController().startContainerActivityForResult(100, targetClass, bundle, new OnResultListener() {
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
     * 组织帐户实名认证流程
     */
    private void authOrgRealName(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // The fetch and both status flatMaps run on IO; results are delivered on the main thread
        // for the callback.
        RemoteDataHelper
                //获取登录的用户信息
                .getCurrentUserInfoObservable("org")
                .subscribeOn(Schedulers.io())
                //根据当前用户的实名认证状态，按情况处理
                .flatMap(new Func1<CurrentUserInfo, Observable<?>>() {
                    @Override
                    public Observable<?> call(final CurrentUserInfo info) {
                        // This one id is both the skip-list key and, when greater than 0, the sign
                        // of a linked personal account used below.
                        final long accountId = info.getAccountIdWithOrgUser();
                        // A skip-list hit emits null, which the subscriber treats as success, so a
                        // listed account is also marked as authenticated in preferences.
                        if (PreferencesConfig.getInstance(null).getSkipRealNameAuthAccountIdList().contains(accountId)) {
                            return Observable.just(null);
                        }
                        return RemoteDataHelper.getRealNameAuthenObservable("org")
                                .flatMap(new Func1<RealNameAuthenResult, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(RealNameAuthenResult realNameAuthenResult) {
                                        // 1 means authenticated and 0 means not; any other value
                                        // falls through to the throw below.
                                        final int isRealNameAuthen = realNameAuthenResult.getIsRealNameAuthen();
                                        if (isRealNameAuthen == 1) {
                                            // The three flags sent are (authenticated, has linked
                                            // account, has mobile); a finished account sends all
                                            // true.
                                            EventAnalyzer.INSTANCE.loadRealNameAuthOrg(true, true, true);
                                            return Observable.just(null);
                                        } else if (isRealNameAuthen == 0) {
                                            // 关联个人帐号id大于0，获取个人帐号信息
                                            if (accountId > 0) {
                                                // With a linked account, the personal account's
                                                // mobile decides which page opens.
                                                return RemoteDataHelper.getPersonAccountObservable()
                                                        .flatMap(new Func1<PersonAccount, Observable<?>>() {
                                                            @Override
                                                            public Observable<?> call(PersonAccount personAccount) {
                                                                String phone = personAccount.getMobile();
                                                                // The third flag is true only when the linked
                                                                // account has a non-empty mobile.
                                                                EventAnalyzer.INSTANCE.loadRealNameAuthOrg(false, true,
                                                                        !TextUtils.isEmpty(personAccount.getMobile()));
                                                                return AuthenObservable(phone, true);
                                                            }
                                                        });
                                            } else {
                                                EventAnalyzer.INSTANCE.loadRealNameAuthOrg(false, false, false);
                                                return AuthenObservable("", false);
                                            }
                                        }
                                        // A status other than 0 or 1 throws inside flatMap; RxJava
                                        // turns it into onError, and the error action interrupts
                                        // the chain.
                                        throw new IllegalArgumentException("实名认证状态错误！");
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                               // Reached on status 1, on a skip-list hit, or after a page returns
                               // RESULT_OK.
                               @Override
                               public void call(Object o) {
                                   setIsAuthRealName();
                                   EventAnalyzer.INSTANCE.clickRealNameAuthResult("org", true);
                                   callback.onContinue(interceptorParam);
                               }
                           }, new Action1<Throwable>() {
                               // Reached on a failed fetch, a cancelled page or an unknown status;
                               // analytics records the failure before the chain is interrupted.
                               @Override
                               public void call(Throwable throwable) {
                                   EventAnalyzer.INSTANCE.clickRealNameAuthResult("org", false);
                                   Logger.w("logincheck-ex", TAG + "authOrgRealName onInterrupt Throwable");
                                   callback.onInterrupt(throwable);
                               }
                           }
                );
    }

    /**
     * Uses the application context rather than the param's context; process reads the flag back on
     * every later run.
     */
    private void setIsAuthRealName() {
        PreferencesConfig.getInstance(AppContextUtils.getContext()).setIsAuthRealName(true);
    }
}
