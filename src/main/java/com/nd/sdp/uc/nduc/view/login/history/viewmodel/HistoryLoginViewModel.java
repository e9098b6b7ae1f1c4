/*
 * Runs the quick re-login page for a remembered account. onCreate copies the stored recent-login
 * record into fields and shows a masked account. init then sets the inputs, button label, org and
 * forgot-password rows, biometric entry and hotline tip from the stored login-name code and from
 * config. onComplete is the main path: after the click guard and agreement check, it either hands
 * off to one-key login or runs one SDK call on an IO thread chosen by loginNameCode. Back on the
 * main thread it opens a code-entry page, a post-login check through LoginCheckModel, a lock or
 * forbid dialog, or an error toast. Image-code, reset-password and biometric pages report back
 * through onResult or a callback, and a passed check ends with setResult(RESULT_OK).
 */
package com.nd.sdp.uc.nduc.view.login.history.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.helper.TransactionManager;
import com.nd.sdp.uc.nduc.lifecycle.ResetPswLifecycleObserver;
import com.nd.sdp.uc.nduc.mld.handler.GoPageForResultMldHandler;
import com.nd.sdp.uc.nduc.model.LoginCheckModel;
import com.nd.sdp.uc.nduc.model.SendVerificationCodeModule;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.util.BiometricUtil;
import com.nd.sdp.uc.nduc.util.ClickUtils;
import com.nd.sdp.uc.nduc.util.CommonUtils;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.login.LoginController;
import com.nd.sdp.uc.nduc.view.login.emailcode.EmailCodeLoginIVCVM;
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo;
import com.nd.sdp.uc.nduc.view.login.sms.SmsLoginIVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithAccount101SVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithOrgUserCodeSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mix.ResetPasswordWithPersonByMixSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.AccountSuspendedTime;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.userInterface.OneKeyLoginListener;
import com.nd.uc.thirdLogin.userInterface.OpenLoginAuthListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also acts as the verify-code listener: getAccount and getRegionCode hand the raw account and
 * region code, not the masked display text, to SendVerificationCodeModule callers.
 */
public class HistoryLoginViewModel extends BaseViewModel implements SendVerificationCodeModule.OnVerifyCodeModelListener {
    private static final String TAG = HistoryLoginViewModel.class.getSimpleName();

    /**
     * Holds only the masked form produced by markAccount for display; requests always use the raw
     * account field.
     */
    private CommonViewParams accountInputVp = new CommonViewParams();
    /**
     * Its text is the org name from the recent-login record; it is forwarded into the org login
     * bundle and into the org reset-password page.
     */
    private CommonViewParams orgNameVp = new CommonViewParams();
    private CommonViewParams passwordVp = new CommonViewParams();
    private CommonViewParams loginButtonVp = new CommonViewParams();
    private CommonViewParams mVpForgetPassword = new CommonViewParams();

    /**
     * Starts hidden and is made visible only after initBiometric's asynchronous token check
     * succeeds.
     */
    private ObservableInt biometricVisibility = new ObservableInt(View.GONE);

    private ObservableField<Drawable> biometricIcon = new ObservableField<>();

    //客服热线提示，不为空代表提示文案中存在客服热线可显示，否则不显示客服热线入口
    private ObservableInt customsTipModeVisibility = new ObservableInt(View.GONE);
    /**
     * Holds the already formatted tip text, not a resource id; it stays null when the tip is
     * hidden.
     */
    private String customsTipModeTextId;

    /**
     * Enables the login button only while the password box is non-empty, so password modes cannot
     * submit an empty password.
     */
    private TextWatcherAdapter passwordTextWatcher = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            setCompleteButtonEnable(!TextUtils.isEmpty(s));
        }
    };


    /**
     * Created in init; onSwitch, onComplete and onBiometricClick all read it, so init must run
     * before any of them.
     */
    private AMLogin agreementModule;

    /**
     * Raw account from the recent-login record; it is used in every request and bundle, unlike the
     * masked accountInputVp text.
     */
    private String account;
    //手机号的区号
    private String mobileRegionCode;
    /**
     * Stays null until the identify-code page returns a code through onResult; it is then passed
     * into every later send or login call, because nothing here clears it.
     */
    private String identifyCode;
    //人员单位账号登陆，单位id
    private long orgId;
    //人员单位账号登陆，单位code
    private String orgCode;
    /**
     * Only the latest password or code request is kept, so onComplete can cancel a pending one and
     * onCleared can drop it.
     */
    private Subscription loginSubscription;

    /**
     * Drives every branch in this class (inputs, request type, error account key, success
     * handler); loginMode is only forwarded into bundles.
     */
    private int loginNameCode;

    private LoginMode loginMode;

    /**
     * Keys the per-user biometric preference read in initBiometric and is exposed through getUid.
     */
    private long userId;

    private ObservableInt loadingProgressVisibility = new ObservableInt(View.GONE);

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_history_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The recent-login record is dereferenced without a check, so the params must always carry
        // one.
        RecentlyLoginInfo recentlyLoginInfo = getParamsHelper().getRecentlyLoginInfo();
        this.account = recentlyLoginInfo.getAccount();
        this.orgId = recentlyLoginInfo.getOrgId();
        this.orgCode = recentlyLoginInfo.getOrgCode();
        this.orgNameVp.getTextString().set(recentlyLoginInfo.getOrgName());
        this.mobileRegionCode = recentlyLoginInfo.getMobileRegion();
        this.loginNameCode = recentlyLoginInfo.getLoginNameCode();
        this.loginMode = recentlyLoginInfo.getLoginMode();
        this.userId = recentlyLoginInfo.getUserId();
        // Runs after loginNameCode and mobileRegionCode are set, because markAccount picks its
        // masking rule from those two fields.
        this.accountInputVp.getTextString().set(markAccount(account));

        init();
    }

    private void init() {
        // Must come before onSwitch, which reads the agreement state to pass it to the next page.
        agreementModule = new AMLogin(getMldController(), true);
        agreementModule.initAgreement();

        // A one-key record cannot be resumed here, so the page switches straight to the first
        // configured login mode; the rest of init still runs.
        if(loginNameCode == LoginMode.ONE_KEY.getLoginNameCode()) {
            onSwitch();
        }

        initInputView();
        initOrgNameView();
        initResetPswView();
        initToolbar();

        // When the page may be closed the back icon becomes a close icon; otherwise it is hidden
        // but still takes its space (INVISIBLE, not GONE).
        if(getParamsHelper().getCanCloseLoginPage()) {
            getBindingToolbar().setBackIconId(R.drawable.nduc_icon_close);
        } else {
            getBindingToolbar().setBackIconVisibility(View.INVISIBLE);
        }

        initBiometric();
        initCustomsTipView();
    }

    private void initCustomsTipView() {
        String customsTipMode =ConfigPropertyHelper.getConsumerHotline();
        boolean showCustomsTipMode = false;
        // The tip is shown only when a hotline string is configured and the feature switch is on;
        // either one missing hides it.
        if (!TextUtils.isEmpty(customsTipMode)&& ConfigPropertyHelper.openShowCustomTipsFunction()){
            showCustomsTipMode = true;
        }
        this.customsTipModeVisibility.set(showCustomsTipMode?View.VISIBLE:View.GONE);
        if (showCustomsTipMode)
        {
            // The hotline text is formatted into the tip string resource, and the result is stored
            // for getCustomsTipModeTextId.
            customsTipModeTextId =  String.format(getResources().getString(R.string.nduc_customs_tip_text),customsTipMode
                   );
        }
    }

    private void initBiometric() {
        Logger.e(TAG, "初始化biometric");
        boolean autoLogin = ConfigPropertyHelper.autoLogin();
        Logger.e(TAG, "autoLogin = "+autoLogin);
        // With auto login configured, the biometric entry is never offered, whatever the user's
        // preference.
        if (autoLogin) {
            biometricVisibility.set(View.GONE);
        } else {
            // Reads the per-user switch keyed by userId, defaulting to off when nothing was saved.
            boolean openBiometric = PreferencesConfig.getInstance(getContext()).getBiometricConfig(userId, false);

            Logger.e(TAG, "openBiometric = "+openBiometric);
            if (!openBiometric) {
                biometricVisibility.set(View.GONE);
            } else {
                // The stored-token check runs on an IO thread, and the visibility is set on the
                // main thread because it feeds data binding.
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        return NdUc.getIAuthenticationManager().existTokens();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (!aBoolean) {
                                    biometricVisibility.set(View.GONE);
                                } else {
                                    // Touch is checked before the other biometric type, so a
                                    // device that supports both shows the touch icon.
                                    if (BiometricUtil.INSTANCE.enableTouch(getContext())) {
                                        biometricVisibility.set(View.VISIBLE);
                                        biometricIcon.set(getResources().getDrawable(R.drawable.nduc_icon_touch));
                                    } else if (BiometricUtil.INSTANCE.enableBiometric()) {
                                        biometricVisibility.set(View.VISIBLE);
                                        biometricIcon.set(getResources().getDrawable(R.drawable.nduc_icon_face));
                                    } else {
                                        biometricVisibility.set(View.GONE);
                                    }
                                }
                            }
                        });
            }
        }
    }

    private void initResetPswView() {
        // Code-based and one-key modes have no password, so the forgot-password entry is hidden
        // for them.
        if (loginNameCode == LoginMode.SMS.getLoginNameCode()
                || loginNameCode == LoginMode.EMAIL_CODE.getLoginNameCode()
                || loginNameCode == LoginMode.ONE_KEY.getLoginNameCode()) {
            mVpForgetPassword.getVisibility().set(View.GONE);
        } else {
            mVpForgetPassword.getVisibility().set(View.VISIBLE);
        }
    }

    private void initOrgNameView() {
        // The org name row is shown only for the two org-style modes, and only when config does
        // not fix a single org code.
        if ((loginNameCode == LoginMode.ORG_USER_CODE.getLoginNameCode()
                    || loginNameCode == LoginMode.WJT.getLoginNameCode())
                && TextUtils.isEmpty(ConfigPropertyHelper.getOnlyOrgCode())) {
            this.orgNameVp.getVisibility().set(View.VISIBLE);
        } else {
            this.orgNameVp.getVisibility().set(View.GONE);
        }
    }

    private void initInputView() {
        // Code modes need no password, so the button is enabled at once and labelled as a get-code
        // action; the tap then sends a code instead of logging in.
        if (loginNameCode == LoginMode.SMS.getLoginNameCode()
                || loginNameCode == LoginMode.EMAIL_CODE.getLoginNameCode()) {
            passwordVp.getVisibility().set(View.GONE);
            setCompleteButtonEnable(true);
            loginButtonVp.getText().set(R.string.nduc_get_code);
        } else if (loginNameCode == LoginMode.ONE_KEY.getLoginNameCode()) {
            passwordVp.getVisibility().set(View.GONE);
            setCompleteButtonEnable(true);
            loginButtonVp.getText().set(R.string.nduc_one_key_complete_text);
        } else {
            // Password modes leave the button state to passwordTextWatcher and focus the password
            // box.
            passwordVp.getVisibility().set(View.VISIBLE);
            passwordVp.getRequestFocus().set(true);
            loginButtonVp.getText().set(R.string.nduc_login);
        }
    }

    private void setCompleteButtonEnable(boolean enable) {
        loginButtonVp.getEnabled().set(enable);
    }

    public void onSwitch() {
        EventAnalyzer.INSTANCE.clickSwitchAccount();
        // Takes the first configured login mode, so the list must not be empty; the agreement
        // state and close permission carry over to the new page.
        ConfigPropertyHelper.getLoginModes().get(0).switchFragmentOfLogin(getMldController(), ParamsHelper.Companion.create()
                .setAgreementChecked(agreementModule.isAgreementEnable())
                .setCanCloseLoginPage(getParamsHelper().getCanCloseLoginPage()));
    }

    public void onComplete() {
        // Repeated taps inside the click guard window are ignored before any event is logged.
        if (!ClickUtils.isAllowClick()) {
            return;
        }
        EventAnalyzer.INSTANCE.clickLogin(loginNameCode);

        hideKeyboard();

        //登录前检测协议是否已勾选
        if(!agreementModule.isAgreementEnable()) {
            // The confirm callback ticks the agreement, resets the click guard and calls
            // onComplete again, so one confirm continues the same login; cancelling only logs the
            // event.
            agreementModule.showAgreementDialog(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    //勾选协议
                    agreementModule.getVpAgreement().getChecked().set(true);
                    //点击用户协议
                    EventAnalyzer.INSTANCE.clickAgreementWithLoginPage(true);
                    ClickUtils.reset();
                    onComplete();
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    //点击用户协议
                    EventAnalyzer.INSTANCE.clickAgreementWithLoginPage(false);
                    return Unit.INSTANCE;
                }
            });
            return;
        }

        // One-key login uses its own flow and never touches loginSubscription or the shared
        // loading dialog step below.
        if (loginNameCode == LoginMode.ONE_KEY.getLoginNameCode()) {
            oneKeyLogin();
            return;
        }

        // A new attempt cancels any pending one, so its callbacks cannot dismiss the dialog or
        // navigate after this one starts.
        if(loginSubscription != null) {
            loginSubscription.unsubscribe();
        }

        showLoadingDialog();

        // The SDK calls block, so they run inside this observable on an IO thread; onNext(null)
        // means the call went through, and any non-null item comes only from the lock or forbid
        // lookup below.
        loginSubscription = rx.Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // For the SMS and email-code modes the request only sends a code to the
                    // account; the numeric first argument is passed through as given.
                    if(loginNameCode == LoginMode.SMS.getLoginNameCode()) {
                        NdUc.getISessionManager().sendSmsCode(3, account, identifyCode, OtherParamsBuilder.create().withCountryCode(mobileRegionCode).build());
                    } else if(loginNameCode == LoginMode.EMAIL_CODE.getLoginNameCode()) {
                        NdUc.getISessionManager().sendEmailCode(5, account, identifyCode);
                    } else if(loginNameCode == LoginMode.ORG_USER_CODE.getLoginNameCode()) {
                        RemoteDataHelper.login(account, passwordVp.getTextString().get(), identifyCode, OtherParamsBuilder.create()
                                .withAccountType("org")
                                .withOrgCode(orgCode)
                                .withLoginNameType("org_user_code")
                                .build());
                    } else if(loginNameCode == LoginMode.MOBILE.getLoginNameCode()) {
                        RemoteDataHelper.login(account, passwordVp.getTextString().get(), identifyCode, OtherParamsBuilder.create()
                                .withCountryCode(mobileRegionCode)
                                .withLoginNameType("mobile")
                                .build());
                    } else if(loginNameCode == LoginMode.EMAIL.getLoginNameCode()) {
                        RemoteDataHelper.login(account, passwordVp.getTextString().get(), identifyCode, OtherParamsBuilder.create()
                                .withLoginNameType("email")
                                .build());
                    } else if (loginNameCode == LoginMode.WJT.getLoginNameCode()) {
                        RemoteDataHelper.login(account, passwordVp.getTextString().get(), identifyCode, OtherParamsBuilder.create()
                                .withLoginNameType("101_login_name")
                                .build());
                    }else if (loginNameCode == 9)  {
                        RemoteDataHelper.login(account, passwordVp.getTextString().get(), identifyCode, OtherParamsBuilder.create()
                                .withLoginNameType("user_name")
                                .build());
                    }else if (loginNameCode == 11)  {
                        // Code 11 passes null as the password and sends the typed text through
                        // withZhitongPwd instead.
                        RemoteDataHelper.login(account, null, identifyCode, OtherParamsBuilder.create()
                                .withZhitongPwd(passwordVp.getTextString().get())
                                .build());
                    }else {
                        // Any other code fails with IllegalArgumentException; onErrorResumeNext
                        // passes it on, so the user sees the generic login-failed toast.
                        Logger.w(TAG, "登录类型错误！");
                        subscriber.onError(new IllegalArgumentException("登录类型错误！"));
                        return;
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    e.printStackTrace();
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        })
                .onErrorResumeNext(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {

                        if(throwable instanceof NdUcSdkException) {
                            String errorCode = ((NdUcSdkException) throwable).getErrorCode();

                            // A local copy shadows the field so the lookup key can be changed
                            // without changing the raw account used elsewhere.
                            String account = HistoryLoginViewModel.this.account;

                            // The lock lookup needs a qualified key: org accounts get "@" plus the
                            // org code, e.g. "li" with org "abc" becomes "li@abc", and mobile or
                            // SMS accounts get the region prefix, e.g. "+86" then "13800000000".
                            if(loginNameCode == LoginMode.ORG_USER_CODE.getLoginNameCode()) {
                                account += "@" + orgCode;
                            } else if(loginNameCode == LoginMode.MOBILE.getLoginNameCode() || loginNameCode == LoginMode.SMS.getLoginNameCode()) {
                                account = mobileRegionCode + account;
                            }

                            // Lock and forbid errors become a lookup of the suspension time, whose
                            // result reaches onNext as a non-null item instead of reaching
                            // onError.
                            if (ErrorCodeUtil.isAccountLocked(errorCode)) {
                                return RemoteDataHelper.accountSuspendedTimeObservable(account);
                            } else if (ErrorCodeUtil.isAccountForbid(errorCode)) {
                                return RemoteDataHelper.accountSuspendedTimeObservable(account, true);
                            }
                        }

                        // Every other error, including non-SDK ones, goes on to onError unchanged.
                        return Observable.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();

                        // A string resource id; getMessageId maps the SDK error code to a message
                        // and falls back to the generic failure text.
                        int errorCode = R.string.nduc_login_fail;
                        if(e instanceof NdUcSdkException) {
                            String uCloudError = ((NdUcSdkException) e).getErrorCode();
                            // When the server asks for an image code, the verify page opens
                            // instead of a toast; onResult stores the code, and the user must tap
                            // login again for it to be sent.
                            if(ErrorCodeUtil.needIdentifyCode(uCloudError)) {
                                getMldController().startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel.class, null, getThis());
                                return;
                            } else {
                                errorCode = ErrorCodeUtil.getMessageId(uCloudError, errorCode);
                            }
                        }

                        toast(errorCode);
                    }

                    @Override
                    public void onNext(Object o) {
                        // A null item means the request succeeded; a non-null item is a lock or
                        // forbid result from the lookup.
                        if(o == null) {
                            if(loginNameCode == LoginMode.SMS.getLoginNameCode()) {
                                //关闭进度条
                                dismissLoadingDialog();

                                //动态验证码
                                getMldController().switchFragment(SmsLoginIVCVM.class, ParamsHelper.Companion.create()
                                        .setAccount(account)
                                        .setMobileRegionCode(mobileRegionCode)
                                        .buildBundle());
                            }else if(loginNameCode == LoginMode.EMAIL_CODE.getLoginNameCode()) {
                                //关闭进度条
                                dismissLoadingDialog();

                                getMldController().switchFragment(EmailCodeLoginIVCVM.class, ParamsHelper.Companion.create()
                                        .setAccount(account)
                                        .buildBundle());
                            } else if(loginNameCode == LoginMode.ORG_USER_CODE.getLoginNameCode()) {
                                // The password success handlers keep the loading dialog up; the
                                // LoginCheckModel listener closes it when the check ends.
                                onOrgAccountLoginSuccess();
                            } else if(loginNameCode == LoginMode.MOBILE.getLoginNameCode()) {
                                onMobileLoginSuccess();
                            } else if(loginNameCode == LoginMode.EMAIL.getLoginNameCode()) {
                                onEmailLoginSuccess();
                            } else if (loginNameCode == LoginMode.WJT.getLoginNameCode()) {
                                onAccount101LoginSuccess();
                            } else if (loginNameCode == 9) {
                                onUserNameLoginSuccess();
                            } else if (loginNameCode == 11) {
                                onUCTokenNoLoginSuccess();
                            }
                        } else {
                            dismissLoadingDialog();

                            // A Long item opens the locked dialog, and an AccountSuspendedTime
                            // item opens the forbid dialog; other item types are ignored after the
                            // dialog closes.
                            if(o instanceof Long) {
                                //账号登录锁定
                                LoginController.INSTANCE.showAccountLockedDialog(getMldController(), (Long)o);
                            } else if(o instanceof AccountSuspendedTime) {
                                //账号禁止登录
                                LoginController.INSTANCE.showAccountForbidDialog(getContext(), getMldController(), (AccountSuspendedTime)o);
                            }
                        }
                    }
                });
    }

    private void oneKeyLogin() {
        // Texts for the one-key auth screen, keyed by the names that openLoginAuth reads.
        Map<String, Object> map = new HashMap<>();
        map.put("title", getResources().getString(R.string.nduc_one_key_login_title));
        map.put("login_btn_text", getResources().getString(R.string.nduc_one_key_login_title));

        map.put("other_login",getResources().getString(R.string.nduc_one_key_other_login));
        map.put("agreement_text",getResources().getString(R.string.nduc_one_key_agreement_text));
        ThirdLoginManager.getInstance().getOneKeyLogin().openLoginAuth(true, map
                , new OpenLoginAuthListener() {
            @Override
            public void getOpenLoginAuthStatus(int status, String msg) {
            }
        }, new OneKeyLoginListener() {
            @Override
            public void getOneKeyLoginStatus(int status, String data) {
                // Only status 1000 is treated as a successful auth; any other status shows the
                // login-failed toast.
                if (status == 1000){
                    String token = "";
                    try {
                        JSONObject jsonObj = new JSONObject(data);
                        // The token is read from the "token" key of the JSON returned with the
                        // status.
                        token = (String) jsonObj.get("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    showLoadingDialog();

                    // Exchanges the token, the one-key app id and a fixed channel name for a
                    // session; its errors are handled the same way as in onComplete.
                    RemoteDataHelper.oneKeyLogin(ThirdLoginManager.getInstance().getOneKeyLogin().getAppId(), "clsl_one_key", token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissLoadingDialog();

                                int errorCode = R.string.nduc_login_fail;
                                if(e instanceof NdUcSdkException) {
                                    String uCloudError = ((NdUcSdkException) e).getErrorCode();
                                    if(ErrorCodeUtil.needIdentifyCode(uCloudError)) {
                                        getMldController().startContainerActivityForResult(Const.RequestCode.VERIFY_IDENTIFY_CODE, IdentifyCodeViewModel.class, null, getThis());
                                        return;
                                    } else {
                                        errorCode = ErrorCodeUtil.getMessageId(uCloudError, errorCode);
                                    }
                                }

                                toast(errorCode);
                            }

                            @Override
                            public void onNext(Object o) {
                                // The one-key bundle carries no account or password, only the
                                // person account type and the ONE_KEY mode for the post-login
                                // check.
                                Bundle bundle = ParamsHelper.Companion.create()
                                        .setAccountType("person")
                                        .setLoginNameCode(loginNameCode)
                                        .setLoginMode(LoginMode.ONE_KEY)
                                        .buildBundle();

                                getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
                            }
                        });
                } else {
                    toast(R.string.nduc_login_fail);
                }
            }
        });
    }

    /**
     * Each success handler builds the bundle that LoginCheckModel needs for its mode, including
     * the typed password and, for org accounts, the org identity.
     */
    private void onAccount101LoginSuccess() {
        Bundle bundle = ParamsHelper.Companion.create()
                .setAccount(account)
                .setPsw(passwordVp.getTextString().get())
                .setAccountType("org")
                .setLoginNameCode(LoginMode.WJT.getLoginNameCode())
                .setLoginMode(loginMode)
                .buildBundle();

        getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
    }

    private void onEmailLoginSuccess() {
        Bundle bundle = ParamsHelper.Companion.create()
                .setAccount(account)
                .setPsw(passwordVp.getTextString().get())
                .setAccountType("person")
                .setLoginNameCode(LoginMode.EMAIL.getLoginNameCode())
                .setLoginMode(loginMode)
                .buildBundle();

        getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
    }
    /**
     * Forwards code 9 as the login-name code, matching the user_name branch in onComplete.
     */
    private void onUserNameLoginSuccess() {
        Bundle bundle = ParamsHelper.Companion.create()
                .setAccount(account)
                .setPsw(passwordVp.getTextString().get())
                .setAccountType("person")
                .setLoginNameCode(9)
                .setLoginMode(loginMode)
                .buildBundle();

        getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
    }
    /**
     * Forwards code 11, matching the branch in onComplete that sends the password through
     * withZhitongPwd.
     */
    private void onUCTokenNoLoginSuccess() {
        Bundle bundle = ParamsHelper.Companion.create()
                .setAccount(account)
                .setPsw(passwordVp.getTextString().get())
                .setAccountType("person")
                .setLoginNameCode(11)
                .setLoginMode(loginMode)
                .buildBundle();

        getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
    }

    /**
     * Request codes are shared with callers in this class: VERIFY_IDENTIFY_CODE is the image code
     * page, FORGET_PSW is the reset-password page and 5 forwards an OK result.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Bundle bundle) {
        if(requestCode == Const.RequestCode.VERIFY_IDENTIFY_CODE) {
            if(resultCode == Activity.RESULT_OK && bundle != null) {
                // The code is only stored here; it is used by the next onComplete call, not by a
                // retry started here.
                identifyCode = bundle.getString("identify_code");
            }
        } else if(requestCode == 5) {
            if(resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, null);
            }
        } else if(requestCode == Const.RequestCode.FORGET_PSW) {
            if(resultCode == Activity.RESULT_OK) {
                finish();
            } else {
                // A reset flow that did not end with OK begins a new transaction, as the
                // login-check failure path does.
                TransactionManager.INSTANCE.beginTransaction();
            }
        }
    }

    /**
     * Masks the account for display only, with the rule chosen by shape and loginNameCode; empty
     * or null input gives an empty string.
     */
    private String markAccount(String account) {
        if(TextUtils.isEmpty(account)) {
            return "";
        }

        if(account.contains("@")) {
            String[] sp = account.split("@");
            int len = sp[0].length();
            if (len == 1) {
                //do nothing.
            } else if (len == 2) {
                sp[0] = sp[0].charAt(0) + "*";
            } else if (len == 3) {
                sp[0] = sp[0].charAt(0) + "**";
            } else {
                char[] chars = new char[len];
                // The last three characters of the part become '*', so a local part of length n
                // keeps its first n-3 characters.
                for(int i = 0; i < len; i++) {
                    if (i < len - 3) {
                        chars[i] = sp[0].charAt(i);
                    } else {
                        chars[i] = '*';
                    }
                }
                sp[0] = new String(chars);
            }
            account = sp[0] + "@" + sp[1];

            return account;
        }

        // For org and user-name style accounts the same last-three masking is applied to the whole
        // value, e.g. "abcdefg" becomes "abcd***"; one character stays unchanged.
        if (loginNameCode == LoginMode.ORG_USER_CODE.getLoginNameCode() || loginNameCode == LoginMode.WJT.getLoginNameCode()
                || loginNameCode == 9) {
            int len = account.length();

            if (len == 3) {
                account = account.charAt(0) + "**";
            } else if (len == 2) {
                account = account.charAt(0) + "*";
            } else if (len != 1) {
                char[] chars = new char[len];

                for (int i = 0; i < len; i++) {
                    if (i < len - 3) {
                        chars[i] = account.charAt(i);
                    } else {
                        chars[i] = '*';
                    }
                }

                account = new String(chars);
            }

            return account;
        }

        if(TextUtils.equals(mobileRegionCode, "+86")) {
            // Mainland numbers hide the middle four digits, e.g. "13812345678" becomes
            // "138****5678"; a value the pattern does not match is left as is.
            account = account.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        } else {
            int len = account.length();
            // Short values keep only the first character, e.g. "123" becomes "1**".
            if(len < 4) {
                account = account.charAt(0) + "**";
            } else {
                // Otherwise the three characters ending at len/2 are masked, e.g. "12345678"
                // (center 4) becomes "12***678".
                int center = len/2;

                char[] chars = account.toCharArray();
                chars[center] = '*';
                chars[center - 1] = '*';
                chars[center - 2] = '*';

                account = new String(chars);
            }
        }

        return account;
    }

    private void onOrgAccountLoginSuccess() {
        Bundle bundle = ParamsHelper.Companion.create().setAccount(account)
                .setPsw(passwordVp.getTextString().get())
                .setAccountType("org")
                .setOrgName(orgNameVp.getTextString().get())
                .setOrgId(orgId)
                .setOrgCode(orgCode)
                .setLoginNameCode(LoginMode.ORG_USER_CODE.getLoginNameCode())
                .setLoginMode(loginMode)
                .buildBundle();

        // The post-login check gets all of the org identity: name, id and code.
        getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
    }

    private void onMobileLoginSuccess() {
        Bundle bundle = ParamsHelper.Companion.create().setAccount(account)
                .setPsw(passwordVp.getTextString().get())
                .setMobileRegionCode(mobileRegionCode)
                .setAccountType("person")
                .setLoginNameCode(LoginMode.MOBILE.getLoginNameCode())
                .setLoginMode(loginMode)
                .buildBundle();

        // The region code goes with the mobile account so the check gets the same qualified number
        // used to log in.
        getLoginCheckModel().startCheckProcess(bundle, getOnLoginCheckListener());
    }

    /**
     * A new listener is made for each check; its callbacks read loginNameCode when they run to tag
     * the analytics events.
     */
    private LoginCheckModel.OnLoginCheckListener getOnLoginCheckListener() {
        return new LoginCheckModel.OnLoginCheckListener() {
            @Override
            public void onFail() {
                // On a failed check the dialog closes and a new transaction begins, so the page
                // stays open for another try.
                TransactionManager.INSTANCE.beginTransaction();
                dismissLoadingDialog();

                EventAnalyzer.INSTANCE.loginEvent(loginNameCode, false);
                EventAnalyzer.INSTANCE.loadLoginFail(loginNameCode, "登录后检测失败");
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();

                EventAnalyzer.INSTANCE.loginEvent(loginNameCode, true);
                EventAnalyzer.INSTANCE.loadLoginSuccess(loginNameCode);

                toast(R.string.nduc_login_success);

                // Success returns RESULT_OK to the caller; the page itself is not finished here.
                setResult(Activity.RESULT_OK, null);
            }
        };
    }

    private LoginCheckModel mLoginCheckModel;

    /**
     * Created lazily and shared by the password, one-key and biometric paths, so all of them use
     * one check model tied to the current controller.
     */
    private LoginCheckModel getLoginCheckModel() {
        if(mLoginCheckModel == null) {
            mLoginCheckModel = new LoginCheckModel(getMldController());
        }

        return mLoginCheckModel;
    }

    @Override
    protected void onCleared() {
        // Drops a pending password or code request so its callbacks do not run after the view
        // model is cleared.
        CommonUtils.unsubscribe(loginSubscription);
    }

    public CommonViewParams getAccountInputVp() {
        return accountInputVp;
    }

    public CommonViewParams getOrgNameVp() {
        return orgNameVp;
    }

    public CommonViewParams getPasswordVp() {
        return passwordVp;
    }

    public CommonViewParams getLoginButtonVp() {
        return loginButtonVp;
    }

    public TextWatcherAdapter getPasswordTextWatcher() {
        return passwordTextWatcher;
    }

    /**
     * The user id from the recent-login record, the same id used to key the biometric preference.
     */
    public long getUid() {
        return userId;
    }

    @Override
    public void onUnregister(String broadcastCode) {

    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getRegionCode() {
        return mobileRegionCode;
    }

    public AMLogin getAgreementModule() {
        return agreementModule;
    }

    public CommonViewParams getVpForgetPassword() {
        return mVpForgetPassword;
    }

    /**
     * Opens the reset-password page chosen by the first configured reset mode and waits for its
     * result under FORGET_PSW.
     */
    public void onForgetPassword() {
        if (!ClickUtils.isAllowClick()) {
            Logger.w(TAG, "Not allow to click!!!");
            return;
        }

        // The mixed reset page is the default, and it is used as is when no reset mode is
        // configured.
        Class targetClass = ResetPasswordWithPersonByMixSVCVM.class;

        Bundle targetParams = ParamsHelper.Companion.create()
                .setLifecycleObserver(new ResetPswLifecycleObserver())
                .buildBundle();

        if (ConfigPropertyHelper.getResetPswModeList().size() > 0) {
            int mode = ConfigPropertyHelper.getResetPswModeList().get(0);
            switch (mode) {
                case 9:
                    targetClass = ResetPasswordWithPersonByMixSVCVM.class;
                    break;
                case 1:
                case 8:
                    // Mobile-based reset pages also get the region code of the remembered account.
                    targetClass = ResetPasswordWithPersonByMobileSVCVM.class;
                    targetParams = ParamsHelper.Companion.createByBundle(targetParams)
                            .setMobileRegionCode(mobileRegionCode)
                            .buildBundle();
                    break;
                case 2:
                    targetClass = ResetPasswordWithPersonByEmailSVCVM.class;
                    break;
                case 3:
                    // The org reset page gets the org name and code of the remembered account.
                    targetClass = ResetPasswordWithOrgUserCodeSVCVM.class;
                    targetParams = ParamsHelper.Companion.createByBundle(targetParams)
                            .setOrgName(orgNameVp.getTextString().get())
                            .setOrgCode(orgCode)
                            .buildBundle();
                    break;
                case 4:
                    targetClass = ResetPasswordWithAccount101SVCVM.class;
                    break;
                // An unmapped mode opens no page at all; it is only logged.
                default:
                    Logger.w(TAG, "未知的登录类型，没有匹配的找回密码方式！");
                    return;
            }
        }

        // Whatever page is chosen, the login mode sent to it is always MIX.
        targetParams = ParamsHelper.Companion.createByBundle(targetParams)
                .setLoginMode(LoginMode.MIX)
                .buildBundle();

        // The request is handled in onResult: OK closes this page.
        getMldController().startContainerActivityForResult(Const.RequestCode.FORGET_PSW, targetClass, targetParams, this);
    }

    public void onBiometricClick() {
        // Uses the same click guard and agreement gate as onComplete; confirming the agreement
        // resets the guard and re-enters this method.
        if(!ClickUtils.isAllowClick()) {
            return;
        }

        //登录前检测协议是否已勾选
        if(!agreementModule.isAgreementEnable()) {
            agreementModule.showAgreementDialog(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    //勾选协议
                    agreementModule.getVpAgreement().getChecked().set(true);
                    //点击用户协议
                    EventAnalyzer.INSTANCE.clickAgreementWithLoginPage(true);
                    ClickUtils.reset();
                    onBiometricClick();
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    //点击用户协议
                    EventAnalyzer.INSTANCE.clickAgreementWithLoginPage(false);
                    return Unit.INSTANCE;
                }
            });
            return;
        }

        // Prompt texts for the local authentication component, under the keys it reads.
        Map<String, String> map = new HashMap<>();
        map.put("title", ResourceUtil.getString(R.string.nduc_biometric_title));
        map.put("subtitle", ResourceUtil.getString(R.string.nduc_biometric_subtitle));
        map.put("negativeButtonText", ResourceUtil.getString(R.string.nduc_biometric_negative));

        // The authentication page runs through the controller, and its reply Intent comes back to
        // the callback below.
        getMldController().sendSetEvent(new GoPageForResultMldHandler("cmp://com.nd.sdp.component.localauthentication/authentication"
                , map, new Function1<Intent, Unit>() {
            @Override
            public Unit invoke(Intent intent) {
                // The result defaults to false, so a null Intent is treated as a failed check.
                boolean result = false;

                if (intent != null) {
                    result = intent.getBooleanExtra("result", false);
                }

                if (result) {
                    // After the device check passes, the stored session is loaded as the current
                    // user and then verified by the login check in auto-login mode.
                    NdUc.getIAuthenticationManager().initCurrentUser();

                    getLoginCheckModel().startCheckProcess(ParamsHelper.Companion.create().setAutoLogin(true).buildBundle(), new LoginCheckModel.OnLoginCheckListener() {
                        @Override
                        public void onFail() {
                            toast(R.string.nduc_login_fail);
                        }

                        @Override
                        public void onSuccess() {
                            toast(R.string.nduc_login_success);

                            setResult(Activity.RESULT_OK, null);
                        }
                    });
                } else {
                    // If biometrics are no longer available, a closed-biometric message is shown;
                    // otherwise the component's error text is shown, with a default message when
                    // it is empty.
                    if (!BiometricUtil.INSTANCE.enableBiometric() ) {
                        toast(R.string.nduc_biometric_close);
                    } else  {
                        // With a null Intent and biometrics still available, no message is shown.
                        if (intent != null) {
                            String errorMessage = intent.getStringExtra("error_msg");
                            if (TextUtils.isEmpty(errorMessage)) {
                                errorMessage = getContext().getString(R.string.nduc_biometric_verify_error);
                            }

                            toast(errorMessage);
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }));
    }

    public ObservableInt getBiometricVisibility() {
        return biometricVisibility;
    }

    public ObservableField<Drawable> getBiometricIcon() {
        return biometricIcon;
    }

    @Override
    public boolean onBackPressed() {
        EventAnalyzer.INSTANCE.clickCloseLoginPage();
        AppFactory.instance().triggerEvent(getContext(), "uc_cancel_login", null);
        finish();
        return true;
    }

    protected void setLoadingProgressVisibility(int visibility) {
        // Sets the data-bound progress view; subclasses may call it, while the login paths above
        // use the loading dialog instead.
        loadingProgressVisibility.set(visibility);
    }

    public ObservableInt getLoadingProgressVisibility() {
        return loadingProgressVisibility;
    }

    public ObservableInt getCustomsTipModeVisibility() {
        return customsTipModeVisibility;
    }

    /**
     * Returns the formatted tip text from initCustomsTipView, or null when the tip is hidden.
     */
    public String getCustomsTipModeTextId() {
        return customsTipModeTextId;
    }
}
