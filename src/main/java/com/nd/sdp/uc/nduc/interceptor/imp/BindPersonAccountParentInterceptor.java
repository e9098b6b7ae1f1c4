/*
 * For a personal-account login, makes sure an account registered by user name has a guardian
 * bound, and sends the user to a guardian-entry page when it does not. process makes cheap local
 * checks first. It then chains remote calls: fetch the current user info, map its createType to a
 * user-name flag, and query the guardian binding only when that flag is true. It opens the page
 * through goToBindParent when the answer is false or when the server reports one of four listed
 * error codes. Success stores a guardian flag in preferences that a later auto-login reads to skip
 * the remote work; a cancelled page or any other error interrupts the chain.
 */
package com.nd.sdp.uc.nduc.interceptor.imp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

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
import com.nd.sdp.uc.nduc.view.bindpersonaccount.parent.BindPersonAccountWithParentByMobileSVCVM;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.bean.CurrentUserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拦截个人账户是否输入了监护人号码。<br/>
 * - 1. 如果未登录个人账户，则拦截器会直接跳过。<br/>
 * - 2. 如果没有开启用户名相关开关，则拦截器会直接跳过。<br/>
 * - 3. 如果个人账户不是用户名注册的（createType != -5），则拦截器会直接跳过。<br/>
 * - 4. 满足以上条件，则会检查个人账户是否绑定监护人，
 * 绑定监护人的话就结束拦截器。如果没有绑定监护人或者接口返回了特定的错误码
 * 都会跳转到{@link BindPersonAccountWithParentByMobileSVCVM}
 * 输入监护人信息，返回-1则结束拦截器，其它情况则中断流程。
 */
public class BindPersonAccountParentInterceptor extends CheckInterceptor {

    private static final String TAG = BindPersonAccountParentInterceptor.class.getSimpleName();

    public BindPersonAccountParentInterceptor(MldController mldController) {
        super(mldController);
    }

    /**
     * The chain hops threads on purpose. The map runs on the main thread, the guardian query runs
     * on IO, and the last flatMap returns to the main thread because it may start an activity.
     */
    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // Guardians are checked only for personal accounts; any other login passes through.
        if (!RemoteDataHelper.personAccountLogin()) {
            callback.onContinue(interceptorParam);
            return;
        }

        // When the user-name feature is off, no account can be a user-name registration, so the
        // whole check is skipped.
        if (!ConfigPropertyHelper.openUserNameFunction()) {
            callback.onContinue(interceptorParam);
            return;
        }

        ParamsHelper paramsHelper = ParamsHelper.Companion.createByBundle(interceptorParam.getExtras());
        // The cache is read only on auto-login, and only a true value skips; an unset flag falls
        // through to the remote checks.
        if (paramsHelper.getAutoLogin()) {
            boolean isBindGuardian = PreferencesConfig.getInstance(interceptorParam.getContext()).isPersonAccountBindGuardian();
            Logger.i(TAG, "isBindGuardian = " + isBindGuardian);

            if (isBindGuardian) {
                callback.onContinue(interceptorParam);
                return;
            }
        }

        RemoteDataHelper.getCurrentUserInfoObservable("person")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //获取当前用户信息，通过createType特征标记判断是否用户名注册
                .map(new Func1<CurrentUserInfo, Boolean>() {
                    // createType -5 marks a user-name registration. For example, createType 0 maps
                    // to false, which the next step turns into just(true), so the account passes
                    // as if bound and no page opens.
                    @Override
                    public Boolean call(CurrentUserInfo currentUserInfo) {
                        return currentUserInfo.getCreateType() == -5;
                    }
                })
                .observeOn(Schedulers.io())
                //如果是用户名注册，查询当前用户有没有绑定监护人
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    // Accounts not registered by user name short-circuit to true without a
                    // guardian query, and the success action still sets the guardian flag for
                    // them.
                    @Override
                    public Observable<Boolean> call(Boolean isUserNameRegister) {
                        Logger.i(TAG, "当前账号是否为用户名注册 = " + isUserNameRegister);
                        if (isUserNameRegister) {
                            return RemoteDataHelper.isBindGuardianObservable("person");
                        }
                        return Observable.just(true);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    // A false answer opens the guardian page; the analytics event is logged before
                    // it opens.
                    @Override
                    public Observable<Boolean> call(Boolean isBindGuardian) {
                        Logger.i(TAG, "当前账号是否绑定监护人 = " + isBindGuardian);
                        if (isBindGuardian) {
                            return Observable.just(true);
                        }
                        EventAnalyzer.INSTANCE.loadGuardianshipPage();
                        return goToBindParent();
                    }
                })
                //这里把UC API抛出的特定的错误码拦截，转换成正常情况，统一走去绑定家长的逻辑
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends Boolean>>() {
                    // This handler sits after both flatMaps, so it sees errors from the user-info
                    // fetch, from the guardian query, and from the page itself. The page's
                    // InterruptedException is not an NdUcSdkException, so it is passed on
                    // unchanged.
                    @Override
                    public Observable<? extends Boolean> call(Throwable throwable) {
                        Logger.w(TAG, "onErrorResumeNext : " + throwable.getMessage());
                        if (throwable instanceof NdUcSdkException) {
                            NdUcSdkException ex = (NdUcSdkException) throwable;
                            String errorCode = ex.getErrorCode();

                            // Any of these four codes is treated like "no guardian bound" and
                            // opens the same page; any other code goes on as an error.
                            if (errorCode.equals("UC/ACCOUNT_NOT_EXIST") ||
                                    errorCode.equals("UC/PARENT_ACCOUNT_NOT_BIND") ||
                                    errorCode.equals("UC/PARENT_ACCOUNT_NOT_EXIST") ||
                                    errorCode.equals("UC/GUARDIANS_INFO_NOT_EXIST")) {
                                EventAnalyzer.INSTANCE.loadGuardianshipPage();
                                return goToBindParent();
                            }
                        }
                        // Re-emitting the error sends it to the subscriber's error action, which
                        // interrupts the chain.
                        return Observable.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                           // Every success path emits true, either from just(true) or from the
                           // page's RESULT_OK, so the flag is always stored as true here.
                           @Override
                           public void call(Boolean bindParentSuccess) {
                               setBindGuardian(interceptorParam.getContext(), true);
                               callback.onContinue(interceptorParam);
                           }
                       }, new Action1<Throwable>() {
                           // Reached on a cancelled page, on an unlisted error code, or on a
                           // failed fetch.
                           @Override
                           public void call(Throwable throwable) {
                               Logger.w("logincheck-ex", TAG + "authOrgRealName onInterrupt Throwable");
                               callback.onInterrupt(throwable);
                           }
                       }
                );
    }

    /**
     * 绑定家长的UI逻辑过程
     *
     * @return 是否完成了正常过程
     */
    private Observable<Boolean> goToBindParent() {
        // Because it uses Observable.create, the page starts only on subscription. The bundle
        // marks the account type as "person" and registerByGuardian as false. RESULT_OK (-1) emits
        // true and completes; any other result fails with InterruptedException.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                getMldController().startContainerActivityForResult(100, BindPersonAccountWithParentByMobileSVCVM.class,
                        ParamsHelper.Companion.create()
                                .setAccountType("person")
                                .setRegisterByGuardian(false)
                                .buildBundle(),
                        new OnResultListener() {
                            @Override
                            public void onResult(int requestCode, int resultCode, Bundle data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                } else {
                                    subscriber.onError(new com.nd.sdp.uc.nduc.interceptor.InterruptedException());
                                }
                            }
                        });
            }
        });
    }

    /**
     * In this file it is called only with true, from the success action.
     */
    private void setBindGuardian(Context context, boolean isBindGuardian) {
        PreferencesConfig.getInstance(context).setPersonAccountBindGuardian(isBindGuardian);
    }
}
