/*
 * Runs the post-login check: startCheckProcess wraps the caller's Bundle in an InterceptorParam
 * and hands it, with a fixed ordered list of interceptors, to InterceptorServiceImpl, then reports
 * the outcome through OnLoginCheckListener. On continue, an auto-login first opens the next page,
 * then success is reported. On interrupt, the work hops to the main thread, the user is logged
 * out, a toast chosen from the error code may be shown, and failure is reported. logout clears
 * local preferences and signs out of both the third-party login manager and the account SDK.
 */
package com.nd.sdp.uc.nduc.model;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.interceptor.Interceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.nduc.interceptor.imp.ApfCommandInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.AppFactoryInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BindEmailInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BindMobileInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BindOrgAccountGuardianInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BindPersonAccountGuardianInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BindPersonAccountInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BindPersonAccountParentInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.BiometricInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.ExchangePersonInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.ForceUnifyPswInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.InvitationsInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.ModifyOriginPasswordInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.ModifyPswOnTimeInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.ModifyWeakPasswordInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.RealNameAuthOrgInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.RealNameAuthPersonInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.SendLoginEventInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.UserLoginNoInterceptor;
import com.nd.sdp.uc.nduc.interceptor.imp.exchangeorg.ExchangeOrgAccountInterceptor;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.base.BaseModel;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.thirdLogin.ThirdLoginManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds no state of its own; each startCheckProcess call builds a fresh callback and a fresh
 * interceptor list, so separate calls share no interceptor instances.
 */
public class LoginCheckModel extends BaseModel {

    private static final String TAG = LoginCheckModel.class.getSimpleName();

    public LoginCheckModel(MldController mldController) {
        super(mldController);
    }

    /**
     * Clears saved preferences first. It then queues the third-party sign-out on the common
     * executor and, without waiting for it, signs out of the account SDK on the calling thread;
     * NdUcSdkException from the SDK is logged rather than rethrown.
     */
    public void logout() {
        PreferencesConfig.getInstance(getContext()).clearWhenLogout();
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Catches any Exception so a failing third-party sign-out ends as a warning inside
                // the background task.
                try {
                    ThirdLoginManager.getInstance().logoutSync(getContext());
                } catch (Exception e) {
                    Logger.w(TAG, "ThirdLoginManager.getInstance().logoutSync:" + e.getMessage());
                }
            }
        });
        try {
            NdUc.getIAuthenticationManager().logout();
        } catch (NdUcSdkException e) {
            e.printStackTrace();
            Logger.w(TAG, e.getMessage());
        }
    }

    /**
     * Starts the check chain for one login; params is the login Bundle that ParamsHelper reads,
     * and a null onLoginCheckListener means the result is simply not reported.
     */
    public void startCheckProcess(final Bundle params,
                                  final OnLoginCheckListener onLoginCheckListener) {
        ParamsHelper paramsHelper = ParamsHelper.Companion.createByBundle(params);
        // Only a manual login clears the stored completed-check flag; an auto-login leaves the
        // stored flag as it was.
        if (!paramsHelper.getAutoLogin()) {
            // 非自动登录时，重置登录检测完成标记
            PreferencesConfig.getInstance(getContext()).setCompletedCheckProcess(false);
        }

        // The same Bundle feeds both ParamsHelper above and this InterceptorParam, which the
        // callback later reads back through getParamsHelper().
        InterceptorParam interceptorParam = new InterceptorParam()
                .withContext(getContext())
                .with(params);

        InterceptorCallback callback = new InterceptorCallback() {
            @Override
            public void onContinue(InterceptorParam interceptorParam) {
                // Reads the auto-login flag from the param passed to this callback, not from the
                // original Bundle. Auto-login moves to the next page before success is reported; a
                // manual login only reports success and leaves navigation to the listener.
                boolean autoLogin = interceptorParam.getParamsHelper().getAutoLogin();
                if (autoLogin) {
                    UcComponentUtils.goToNextPage(interceptorParam.getContext());
                }
                onSuccessCallback(onLoginCheckListener);
            }

            @Override
            public void onInterrupt(final Throwable exception) {
                // exception may be null; the message then logs as empty and errorCode below stays
                // empty, so the generic failure toast is still shown.
                Logger.w(TAG, "登录检测失败，exception：" + (exception != null ? exception.getMessage() : ""));
                Observable<Object> loadObservable;
                // Emits a single null on the io scheduler and observes it on the Android main
                // thread, which moves logout, the toast and the fail callback onto the main thread
                // whichever thread reported the interruption.
                loadObservable = Observable.create(new Observable.OnSubscribe<Object>() {
                    @Override
                    public void call(Subscriber<? super Object> subscriber) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                });

                loadObservable.subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Action1<Object>() {
                                  @Override
                                  public void call(Object result) {
                                      logout();
                                      // The generic login-failure text is the default. An
                                      // NdUcSdkException whose code ErrorCodeUtil classes as a
                                      // service error switches it to the service-error tip; any
                                      // other exception type keeps errorCode empty.
                                      int toastResId = R.string.nduc_login_fail;
                                      String errorCode = "";
                                      if (exception instanceof NdUcSdkException) {
                                          errorCode = ((NdUcSdkException) exception).getErrorCode();
                                          if (ErrorCodeUtil.isServiceError(errorCode)) {
                                              toastResId = R.string.nduc_service_error_tip_when_login;
                                          }
                                      }
                                      // The code ucInteceptorDonotLogin only suppresses the toast;
                                      // logout and onFail still run.
                                      if (!"ucInteceptorDonotLogin".equals(errorCode)) {
                                          toast(toastResId);
                                      }
                                      onFailCallback(onLoginCheckListener);
                                  }
                              });
            }
        };

        // Entries are added in this exact order and passed on as one list, so moving an entry
        // changes its position in the chain handed to InterceptorServiceImpl.
        List<Interceptor> interceptorList = new ArrayList<>();
        interceptorList.add(new ExchangePersonInterceptor(getMldController()));
        interceptorList.add(new ModifyPswOnTimeInterceptor(getMldController()));
        interceptorList.add(new BindPersonAccountInterceptor(getMldController()));
        interceptorList.add(new BindPersonAccountParentInterceptor(getMldController()));
        interceptorList.add(new BindMobileInterceptor(getMldController()));
        interceptorList.add(new BindEmailInterceptor(getMldController()));
        interceptorList.add(new ModifyWeakPasswordInterceptor(getMldController()));
        interceptorList.add(new ModifyOriginPasswordInterceptor(getMldController()));
        interceptorList.add(new BindPersonAccountGuardianInterceptor(getMldController()));
        interceptorList.add(new RealNameAuthPersonInterceptor(getMldController()));
        interceptorList.add(new InvitationsInterceptor(getMldController()));
        interceptorList.add(new ExchangeOrgAccountInterceptor(getMldController()));
        interceptorList.add(new BindOrgAccountGuardianInterceptor(getMldController()));
        interceptorList.add(new RealNameAuthOrgInterceptor(getMldController()));
        interceptorList.add(new ForceUnifyPswInterceptor(getMldController()));
        interceptorList.add(new BiometricInterceptor(getMldController()));
        interceptorList.add(new UserLoginNoInterceptor(getMldController()));
        interceptorList.add(new SaveLoginInfoInterceptor(getMldController()));
        interceptorList.add(new AppFactoryInterceptor(getMldController()));
        interceptorList.add(new ApfCommandInterceptor(getMldController()));
        interceptorList.add(new SendLoginEventInterceptor(getMldController()));

        // A new InterceptorServiceImpl is built per call; the outcome comes back only through
        // callback's onContinue or onInterrupt.
        new InterceptorServiceImpl(interceptorList).doInterceptions(interceptorParam, callback);
    }

    /**
     * Null-safe, so a missing listener makes the failure report a no-op.
     */
    private void onFailCallback(final OnLoginCheckListener onLoginCheckListener) {
        if (onLoginCheckListener != null) {
            onLoginCheckListener.onFail();
        }
    }

    private void onSuccessCallback(OnLoginCheckListener onLoginCheckListener) {
        if (onLoginCheckListener != null) {
            onLoginCheckListener.onSuccess();
        }
    }

    /**
     * Receives the startCheckProcess result: onSuccess after the chain continues, or onFail on the
     * main thread after logout when it is interrupted.
     */
    public interface OnLoginCheckListener {
        void onSuccess();

        void onFail();
    }

}
