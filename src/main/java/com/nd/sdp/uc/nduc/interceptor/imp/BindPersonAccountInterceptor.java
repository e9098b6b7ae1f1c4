/*
 * Decides, during a login check chain, whether a logged-in organization account must first be
 * linked to a personal account. process runs several early exits that each pass the param on
 * through callback.onContinue, then fetches the linked personal account on an IO thread. When none
 * comes back it shows a dialog on the main thread through the MldController, and the dialog's
 * buttons either open the binding page for a result or settle the stream directly. The success
 * action stores a preferences flag, which a later auto-login reads to skip the remote query;
 * errors and refusals end in callback.onInterrupt.
 */
package com.nd.sdp.uc.nduc.interceptor.imp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.interceptor.CheckInterceptor;
import com.nd.sdp.uc.nduc.interceptor.InterceptorCallback;
import com.nd.sdp.uc.nduc.interceptor.InterceptorParam;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.mld.handler.DialogMldHandler;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.view.bindpersonaccount.org.BindPersonAccountWithOrgSVCVM;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.bean.PersonAccount;
import com.nd.uc.account.interfaces.ICurrentUser;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拦截是否需要绑定个人账户。<br/>
 * - 1. 如果当前已登录为个人账户或未登录为组织账户，则拦截器会直接跳过。<br/>
 * - 2. 如果开启了实名认证或配置里未开启组织账户绑定个人账户，则拦截器会直接跳过。<br/>
 * - 3. 如果是自动登录且组织账户已记录为绑定个人账户，则拦截器会直接跳过。<br/>
 * - 4. 否则获取当前组织账户对应的个人账户信息。
 *   如有返回，则流程直接进入下一拦截器；如没有返回，则弹出绑定手机号的对话框，点击取消则中断流程（允许跳过时进入下一拦截器）。
 *   点击确定则进入个人账户绑定手机号页面{@link BindPersonAccountWithOrgSVCVM}。
 *   返回-1则进入下一拦截器；其它情况则中断流程。
 */
public class BindPersonAccountInterceptor extends CheckInterceptor{

    private static final String TAG = BindPersonAccountInterceptor.class.getSimpleName();

    /**
     * The controller is held by the base class and read back through getMldController() to show
     * the dialog and start the binding page.
     */
    public BindPersonAccountInterceptor(MldController mldController) {
        super(mldController);
    }

    /**
     * The checks run from cheap local state to the remote query, so a skipped login never touches
     * the network; each skip passes the same param on unchanged.
     */
    @Override
    public void process(final InterceptorParam interceptorParam, final InterceptorCallback callback) {
        // A personal-account login has nothing to bind, so it skips straight away.
        if (RemoteDataHelper.personAccountLogin()) {
            callback.onContinue(interceptorParam);
            return;
        }
        // Only an organization login is checked here.
        if (!RemoteDataHelper.orgAccountLogin()) {
            callback.onContinue(interceptorParam);
            return;
        }
        //如果开启了实名认证，则直接跳过该拦截器
        if(ConfigPropertyHelper.realNameAuthType() != 0){
            // RealNameAuthOrgInterceptor skips exactly when this value is 0, so for an org login
            // at most one of the two interceptors gets past its config checks.
            callback.onContinue(interceptorParam);
            return;
        }
        //如果配置开关没有开启，则直接跳过该拦截器
        if(!ConfigPropertyHelper.openOrgBindPersonAccount()){
            callback.onContinue(interceptorParam);
            return;
        }

        // The autoLogin flag comes from the extras that the login flow put into the param.
        ParamsHelper paramsHelper = ParamsHelper.Companion.createByBundle(interceptorParam.getExtras());
        // The stored flag is read only when autoLogin is true; on a manual login the remote check
        // below runs even if the flag is already set.
        if (paramsHelper.getAutoLogin() && PreferencesConfig.getInstance(interceptorParam.getContext()).isOrgBindPersonAccount()) {
            Logger.i(TAG, "组织帐户已经绑定个人帐户");
            callback.onContinue(interceptorParam);
            return;
        }

        //检查当前组织账户是否绑定个人帐户
        RemoteDataHelper.getPersonAccountObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                //未绑定个人帐户时弹出绑定对话框
                .flatMap(new Func1<PersonAccount, Observable<Boolean>>() {
                    // Runs on the main thread because of the observeOn above. A non-null account
                    // means it is already bound, so true goes straight to the subscriber; null
                    // leads to the dialog.
                    @Override
                    public Observable<Boolean> call(PersonAccount personAccount) {
                        if (personAccount != null) {
                            return Observable.just(true);
                        }
                        // Observable.create delays the dialog until subscription and hands the
                        // subscriber to the button listeners, so the stream stays open until a
                        // click or the page result settles it.
                        return Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(final Subscriber<? super Boolean> subscriber) {
                                //是否开放跳过功能
                                final boolean allowSkip = ConfigPropertyHelper.allowSkipBindPersonalAccount();
                                // Logged each time the dialog is about to be shown.
                                EventAnalyzer.INSTANCE.loadBindPersonAccountPage();

                                // setCancelable(false) below stops back or outside taps from
                                // dismissing the dialog, so only the two buttons can move the flow
                                // on.
                                getMldController().showDialog(DialogMldHandler.Builder.create()
                                        .withTitle(R.string.nduc_tip)
                                        .withMsg(R.string.nduc_bind_personal_account_dialog_msg)
                                        .withPositiveButton(R.string.nduc_bind_personal_account_dialog_positive,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The id is used only for the analytics events; it
                                                        // is 0 when no personal user is present.
                                                        final ICurrentUser iCurrentUser = NdUc.getIAuthenticationManager().getPersonUser();
                                                        final long currentUserId;
                                                        if(iCurrentUser == null){
                                                            currentUserId = 0;
                                                        }else{
                                                            currentUserId = iCurrentUser.getCurrentUserId();
                                                        }
                                                        EventAnalyzer.INSTANCE.clickBindMobile(String.valueOf(currentUserId));
                                                        // The page result comes back through this listener
                                                        // rather than through the stream, so the subscriber
                                                        // is settled only after the page closes.
                                                        getMldController().startContainerActivityForResult(100, BindPersonAccountWithOrgSVCVM.class, null, new OnResultListener() {
                                                            @Override
                                                            public void onResult(int requestCode, int resultCode, Bundle data) {
                                                                // RESULT_OK is -1; any other code, including a page
                                                                // closed without finishing, becomes
                                                                // InterruptedException and reaches the error action.
                                                                if (resultCode == Activity.RESULT_OK) {
                                                                    EventAnalyzer.INSTANCE.bindMobileSuccess(String.valueOf(currentUserId));
                                                                    // false marks a newly made binding, as opposed to
                                                                    // true for an existing one; the success action
                                                                    // handles both the same way.
                                                                    subscriber.onNext(false);
                                                                    subscriber.onCompleted();
                                                                } else {
                                                                    subscriber.onError(new com.nd.sdp.uc.nduc.interceptor.InterruptedException());
                                                                }
                                                            }
                                                        });
                                                    }
                                                })
                                        //根据是否允许跳过，来修改按钮的名称
                                        .withNegativeButton(allowSkip ? R.string.nduc_bind_personal_account_allow_skip : R.string.nduc_bind_personal_account_dialog_negative,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // A skip emits null rather than a Boolean. The
                                                        // success action ignores the value, so a skip also
                                                        // sets the org-bound flag, and a later auto-login
                                                        // will not ask again.
                                                        if (allowSkip) {
                                                            subscriber.onNext(null);
                                                            subscriber.onCompleted();
                                                        } else {
                                                            // Without the skip option, this button ends the
                                                            // login flow.
                                                            subscriber.onError(new com.nd.sdp.uc.nduc.interceptor.InterruptedException());
                                                        }
                                                    }
                                                })
                                        .setCancelable(false).build());
                            }
                        });
                    }
                }).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Boolean>() {
                    // Any emitted value, whether true, false or null, records the org account as
                    // bound and continues the chain.
                    @Override
                    public void call(Boolean isNewBindAccount) {
                        setOrgBindPersonAccount(interceptorParam.getContext());
                        callback.onContinue(interceptorParam);

                    }
                }, new Action1<Throwable>() {
                    // Errors from the remote query end here, as do InterruptedException from the
                    // dialog or the page.
                    @Override
                    public void call(Throwable throwable) {
                        Logger.w("logincheck-ex", TAG + " onInterrupt Throwable");
                        callback.onInterrupt(throwable);
                    }
                });
    }

    /**
     * This flag is read back in process, and only on auto-login.
     */
    private void setOrgBindPersonAccount(Context context) {
        PreferencesConfig.getInstance(context).setOrgBindPersonAccount(true);
    }
}
