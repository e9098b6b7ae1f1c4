/*
 * Abstract base view model for the login page: subclasses supply the account, the current login
 * mode and the account input module, and may override the hooks for extra params, validation and
 * the post-login check bundle. initCommonViews must run before the click handlers, because it
 * creates the agreement module they read and computes the main-page flag from the configured login
 * modes. onComplete checks the agreement, validates input, then runs the login observable on the
 * io thread and handles its result on the main thread. A null result starts the post-login check;
 * a lock or suspension value opens a dialog; an error shows a toast or opens the verification-code
 * screen. Results from pages opened here come back through onResult; a verification code stored
 * there is sent with the next login attempt.
 */
package com.nd.sdp.uc.nduc.view.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.bean.CommonViewParams;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.binding.vs.ItemVsIconLoginModeList;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.helper.TransactionManager;
import com.nd.sdp.uc.nduc.lifecycle.ResetPswLifecycleObserver;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.handler.FragmentSetResultHandler;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.model.LoginCheckModel;
import com.nd.sdp.uc.nduc.model.agreement.AMLogin;
import com.nd.sdp.uc.nduc.util.ClickUtils;
import com.nd.sdp.uc.nduc.util.ErrorCodeUtil;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.sdp.uc.nduc.view.RegisterController;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithAccount101SVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.org.ResetPasswordWithOrgUserCodeSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mix.ResetPasswordWithPersonByMixSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.verificationcode.IdentifyCodeViewModel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.AccountSuspendedTime;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主登录页界面ViewModel。
 */
public abstract class LoginFragmentViewModel extends BaseViewModel {
    /**
     * Log tag for the warnings written when a click is rejected by ClickUtils or a reset-password
     * mode is not recognised.
     */
    private static final String TAG = LoginFragmentViewModel.class.getSimpleName();
    //协议模块
    private AMLogin agreementModule;
    //副标题显示内容
    private CommonViewParams mVpSubtitle = new CommonViewParams();
    //  顶部文字
    @StringRes
    private int tipTextId;
    //主界面密码输入框
    private CommonViewParams mVpPassword = new CommonViewParams();
    /**
     * Created lazily by getPasswordInputTextWatcher, then reused; it forwards every change to the
     * onPasswordInputTextChanged hook.
     */
    private TextWatcherAdapter mPasswordInputTextWatcher;
    //游客登录按钮
    private CommonViewParams mVpGuestLogin = new CommonViewParams();
    //完成按钮显示文字
    private int completeTextId = R.string.nduc_login;
    //完成按钮是否可用
    private ObservableBoolean completeEnableOb = new ObservableBoolean(false);
    //一键登录按钮
    private ObservableInt oneKeyVisibility = new ObservableInt(View.GONE);
    //验证码界面返回的验证码
    private String mIdentifyCode;
    //主界面的登录模式
    private ItemVsIconLoginModeList itemVsIconLoginModeList;
    //判断当前模式是否为主界面
    private boolean mFlagMainPage;
    //加载进度是否显示
    private ObservableInt loadingProgressVisibility = new ObservableInt(View.GONE);
    //切换登录模式是否显示
    private ObservableInt switchLoginModeVisibility = new ObservableInt(View.GONE);
    //客服电话提示是否显示
    private ObservableInt customsTipModeVisibility = new ObservableInt(View.GONE);
    //客服电话提示文字
    private String customsTipModeTextId;
    //二级界面登录模式
    private LoginMode mSecondaryLoginMode;
    //二级界面登录模式提示
    private ObservableInt switchLoginModeTextId = new ObservableInt(R.string.nduc_empty);

    /**
     * Built lazily on first use by getLoginCheckModel, so a page that never logs in successfully
     * never creates one.
     */
    private LoginCheckModel mLoginCheckModel;

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the caller asked for a specific second-page login mode that differs from this page's
        // mode, that page opens at once. Its listener copies the agreement-checked flag from the
        // returned bundle into agreementModule when the page finishes, so the checkbox state
        // survives the round trip.
        super.onCreate(savedInstanceState);
        //跳转到指定loginMode的界面
        if (getParamsHelper().getSecondPageLoginMode() != LoginMode.UNSPECIFIC && getParamsHelper().getSecondPageLoginMode() != getCurrentLoginMode()) {
            getParamsHelper().getSecondPageLoginMode().switchFragmentOfLogin(getMldController(), getParamsHelper(), new OnResultListener() {
                @Override
                public void onResult(int requestCode, int resultCode, Bundle data) {
                    agreementModule.setAgreementChecked(ParamsHelper.Companion.createByBundle(data).isAgreementChecked());
                }
            });
        }
    }

    /**
     * Order matters here: agreementModule must exist before initLoginModes, because the login mode
     * list is built with it, and mFlagMainPage is only known after initLoginModes has run.
     */
    protected void initCommonViews() {
        initToolbar();
        agreementModule = new AMLogin(getMldController(), true);
        agreementModule.initAgreement();
        //默认不选中
        agreementModule.getVpAgreement().getChecked().set(false);
        initLoginModes();
        // A page that may close shows a close icon. A main page that may not close hides its back
        // icon, so the user cannot leave the login flow.
        boolean canCloseLoginPage = getParamsHelper().getCanCloseLoginPage();
        if (canCloseLoginPage) {
            getBindingToolbar().setBackIconId(R.drawable.nduc_icon_close);
        }
        if (mFlagMainPage && !canCloseLoginPage) {
            getBindingToolbar().setBackIconVisibility(View.INVISIBLE);
        }
        mVpGuestLogin.getVisibility().set(UcComponentUtils.isShowGuestBtn() ? View.VISIBLE : View.GONE);
        //初始化客服电话提示
        initCustomsTipView();
    }

    /**
     * The hotline tip is shown only when a hotline is configured and the tip function is switched
     * on. Its text is the tip resource formatted with the hotline. When the tip is hidden,
     * customsTipModeTextId stays null.
     */
    private void initCustomsTipView() {
        String customTipsInfo = ConfigPropertyHelper.getConsumerHotline();
        boolean isShow = !TextUtils.isEmpty(customTipsInfo) && ConfigPropertyHelper.openShowCustomTipsFunction();
        customsTipModeVisibility.set(isShow ? View.VISIBLE : View.GONE);
        if (isShow && getResources() != null && !TextUtils.isEmpty(getResources().getString(R.string.nduc_customs_tip_text))) {
            customsTipModeTextId = String.format(getResources().getString(R.string.nduc_customs_tip_text), customTipsInfo);
        }
    }

    /**
     * Places the current mode in the configured list. Example with modes [A, B, C]: current A
     * gives a main page with secondary B, current B gives a main page with secondary A, current C
     * gives a secondary page. A mode missing from the list keeps position 0 and is treated like A.
     * A list of zero or one modes always gives a main page with no secondary mode.
     */
    private void initLoginModes() {
        List<LoginMode> loginModes = ConfigPropertyHelper.getLoginModes();
        int lastPosition = loginModes.size();
        if (lastPosition > 1) {
            //记录当前LoginMode位置
            int currentPosition = 0;
            for (int i = 0; i < lastPosition; i++) {
                if (getCurrentLoginMode() == loginModes.get(i)) {
                    currentPosition = i;
                    break;
                }
            }
            if (currentPosition == 0) {
                mFlagMainPage = true;
                mSecondaryLoginMode = loginModes.get(1);
            } else if (currentPosition == 1) {
                mFlagMainPage = true;
                mSecondaryLoginMode = loginModes.get(0);
            } else {
                mFlagMainPage = false;
            }
        } else {
            mFlagMainPage = true;
        }

        // The icon list is created on every page but only initialised on a main page.
        itemVsIconLoginModeList = new ItemVsIconLoginModeList(getMldController(), agreementModule);
        if (mFlagMainPage) {
            itemVsIconLoginModeList.init();
            //第一登录页显示下一登录页的登录模式
            if (mSecondaryLoginMode != null) {
                // The toolbar action shows the secondary mode's text and opens that mode through
                // onActionClick. It is registered only when a secondary mode was found.
                getBindingToolbar().setActionIdWithCallback(mSecondaryLoginMode.getTextId(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        onActionClick();
                        return Unit.INSTANCE;
                    }
                });
            }
        }
    }

    protected void setTipTextId(@StringRes int tipTextId) {
        this.tipTextId = tipTextId;
    }

    protected int getTipTextId() {
        return tipTextId;
    }

    /**
     * tipTextId is 0 until a subclass sets it, and any non-positive id yields an empty string
     * instead of a resource lookup.
     */
    public String getTip() {
        if (tipTextId > 0)
            return ResourceUtil.getString(tipTextId);
        else
            return "";
    }

    protected void setSubtitleText(@StringRes int stringId) {
        mVpSubtitle.getText().set(stringId);
    }

    protected void setPasswordInputVisibility(int visibility) {
        mVpPassword.getVisibility().set(visibility);
    }

    protected int getPasswordInputVisibility() {
        return mVpPassword.getVisibility().get();
    }


    /**
     * Setting false before true makes the second set a real change even when the flag is already
     * true, so bound views react to every focus request.
     */
    protected void requestPasswordItemFocus() {
        mVpPassword.getRequestFocus().set(false);
        mVpPassword.getRequestFocus().set(true);
    }

    protected void setCompleteButtonEnable(boolean enable) {
        this.completeEnableOb.set(enable);
    }

    protected boolean getCompleteButtonEnable() {
        return completeEnableOb.get();
    }

    protected void setCompleteButtonTextId(int completeTextId) {
        this.completeTextId = completeTextId;
    }

    protected int getCompleteButtonTextId() {
        return completeTextId;
    }

    protected String getPasswordInput() {
        return mVpPassword.getTextString().get();
    }

    /**
     * Null until the verification screen returns a code in onResult. After that it is kept and
     * sent with every later login attempt.
     */
    protected String getIdentifyCode() {
        return this.mIdentifyCode;
    }

    /**
     * 登录成功后的检测流程
     * @param extras 传给检测流程的参数。
     */
    public void startLoginCheck(final Bundle extras) {
        // The login name code is read from the extras before the asynchronous check, so both
        // outcomes report analytics against the same code.
        final int loginNameCode = ParamsHelper.Companion.createByBundle(extras).getLoginNameCode();
        // Both outcomes dismiss the loading dialog started in onComplete. Failure only records
        // analytics and begins a transaction. Success shows a toast and returns RESULT_OK to the
        // caller.
        getLoginCheckModel().startCheckProcess(extras, new LoginCheckModel.OnLoginCheckListener() {
            @Override
            public void onFail() {
                dismissLoadingDialog();
                EventAnalyzer.INSTANCE.loginEvent(loginNameCode, false);
                EventAnalyzer.INSTANCE.loadLoginFail(getCurrentLoginMode().getLoginNameCode(), "登录后检测失败");
                TransactionManager.INSTANCE.beginTransaction();
            }

            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                EventAnalyzer.INSTANCE.loginEvent(loginNameCode, true);
                EventAnalyzer.INSTANCE.loadLoginSuccess(getCurrentLoginMode().getLoginNameCode());
                toast(R.string.nduc_login_success);
                setResult(Activity.RESULT_OK, null);
            }
        });
    }

    /**
     * Subclasses use this to check the agreement; onComplete uses it to decide whether to show the
     * agreement dialog.
     */
    protected boolean agreeProtocol() {
        return agreementModule.isAgreementEnable();
    }

    /**
     * 点击注册按钮行为
     */
    public void onRegister() {
        // ClickUtils throttles repeated taps, and a rejected tap is logged and ignored.
        if (!ClickUtils.isAllowClick()) {
            Logger.w(TAG, "Not allow to click!!!");
            return;
        }
        EventAnalyzer.INSTANCE.clickRegister();
        // Registration starts with fresh params, and this view model is passed as the listener for
        // its result.
        RegisterController.INSTANCE.registerByMobile(getMldController(), ParamsHelper.Companion.create(), getThis());
    }

    /**
     * 点击游客登录行为
     */
    public void onGuestLogin() {
        if (!ClickUtils.isAllowClick()) {
            Logger.w(TAG, "Not allow to click!!!");
            return;
        }
        // Guest entry needs the accepted agreement, just like a normal login. It then runs the
        // login-success commands and closes the page without any account request.
        if (!agreementModule.isAgreementEnable()) {
            toast(R.string.nduc_agreement_unchecked);
            return;
        }
        UcComponentUtils.doLoginSuccessCommands(getContext());
        finish();
    }

    /**
     * 点击忘记密码按钮的行为
     */
    public void onForgetPassword() {
        if (!ClickUtils.isAllowClick()) {
            Logger.w(TAG, "Not allow to click!!!");
            return;
        }
        // The mixed reset-password screen is the default when no mode is configured. Otherwise the
        // first configured mode picks the screen; for example, a first value of 2 opens
        // ResetPasswordWithPersonByEmailSVCVM. A first value outside the handled cases is logged,
        // and no screen is opened.
        Class cls = ResetPasswordWithPersonByMixSVCVM.class;
        Bundle bundle = ParamsHelper.Companion.create()
                .setLifecycleObserver(new ResetPswLifecycleObserver())
                .buildBundle();
        if (ConfigPropertyHelper.getResetPswModeList().size()>0){
            switch (ConfigPropertyHelper.getResetPswModeList().get(0)){
                case 8:
                    cls = ResetPasswordWithPersonByMixSVCVM.class;
                    break;
                case 1:
                    cls = ResetPasswordWithPersonByMobileSVCVM.class;
                    bundle = ParamsHelper.Companion.createByBundle(bundle)
                            .buildBundle();
                    break;
                case 2:
                    cls = ResetPasswordWithPersonByEmailSVCVM.class;
                    break;
                case 4:
                    cls = ResetPasswordWithAccount101SVCVM.class;
                    break;
                case 3:
                    cls = ResetPasswordWithOrgUserCodeSVCVM.class;
                    bundle = ParamsHelper.Companion.createByBundle(bundle)
                            .buildBundle();
                    break;
                default:
                    Logger.w(TAG, "未知的登录类型，没有匹配的找回密码方式！");
                    return;
            }
        }

        bundle = ParamsHelper.Companion.createByBundle(bundle)
                .buildBundle();

        // The request is handled in onResult: RESULT_OK finishes this page, anything else begins a
        // transaction.
        getMldController().startContainerActivityForResult(
                Const.RequestCode.FORGET_PSW,
                cls,
                bundle,
                this
        );
    }

    /**
     * 点击完成按钮，相当于用户确认了输入验证，根据不同行为执行不同的交互。
     */
    public void onComplete() {
        // Rejected taps return silently here, unlike the other click handlers, which log a
        // warning.
        if (!ClickUtils.isAllowClick()) {
            return;
        }
        EventAnalyzer.INSTANCE.clickLogin(getCurrentLoginMode().getLoginNameCode());
        hideKeyboard();
        // When the agreement is not accepted, login waits for the dialog. Accepting checks the box
        // and calls onComplete again. ClickUtils.reset is needed first, or the throttle would
        // reject that immediate second call. Declining only records analytics.
        if (!agreeProtocol()) {//先处理协议确认
            agreementModule.showAgreementDialog(
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            agreementModule.getVpAgreement().getChecked().set(true);
                            EventAnalyzer.INSTANCE.clickAgreementWithLoginPage(true);
                            ClickUtils.reset();
                            onComplete();
                            return Unit.INSTANCE;
                        }
                    },
                    new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            EventAnalyzer.INSTANCE.clickAgreementWithLoginPage(false);
                            return Unit.INSTANCE;
                        }
                    }
            );
            return;
        }
        // checkParams returns true in this class, so only subclasses that override it can stop a
        // login here with the generic input toast.
        if (!checkParams()) {
            toast(R.string.nduc_input_correct_account);
            return;
        }
        showLoadingDialog();
        // LoginController may turn some errors from loginObservable into normal values for the
        // subscriber, using getLoginName as context. The request runs on the io scheduler, and
        // results arrive on the main thread so the subscriber can touch views.
        LoginController.INSTANCE.onErrorResumeNext(loginObservable(), getLoginName())
                .subscribeOn(Schedulers.io())//订阅时所在的线程
                .observeOn(AndroidSchedulers.mainThread())//发布时所在的线程
                .subscribe(getCompleteSubscriber());
    }

    /**
     * 提供给子类去定制响应完成时的行为逻辑。
     */
    protected Subscriber<Object> getCompleteSubscriber() {
        // onCompleted is empty on purpose: all handling happens in onNext and onError, and each
        // path ends by dismissing the loading dialog or passing to the login check.
        return new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoadingDialog();
                int messageId = R.string.nduc_login_fail;
                if (e instanceof NdUcSdkException) {
                    String errorCode = ((NdUcSdkException) e).getErrorCode();
                    // An error that needs a verification code opens the code screen without a
                    // toast. The user then has to press complete again, and mIdentifyCode is sent
                    // on that retry.
                    if (ErrorCodeUtil.needIdentifyCode(errorCode)) {
                        goToVerifyIdentifyCode();
                        return;
                    }
                    // Other SDK error codes map to their own messages, and unknown codes fall back
                    // to the generic login-failed text. Errors that are not SDK exceptions always
                    // show that generic text.
                    messageId = ErrorCodeUtil.getMessageId(errorCode, messageId);
                }
                toast(messageId);
                EventAnalyzer.INSTANCE.loginEvent(getCurrentLoginMode().getLoginNameCode(), false);
            }

            @Override
            public void onNext(Object o) {
                // A null value means the login itself succeeded, so the loading dialog stays up
                // through the post-login check. A Long opens the locked-account dialog and an
                // AccountSuspendedTime opens the forbidden dialog. Any other non-null value only
                // dismisses the loading dialog.
                if (o == null) {
                    startLoginCheck(getLoginCheckBundle());
                } else {
                    dismissLoadingDialog();
                    if (o instanceof Long) {
                        LoginController.INSTANCE.showAccountLockedDialog(getMldController(), (Long) o);
                    } else if (o instanceof AccountSuspendedTime) {
                        LoginController.INSTANCE.showAccountForbidDialog(getContext(), getMldController(), (AccountSuspendedTime) o);
                    }
                }
            }
        };
    }


    /**
     * 提供给子类获取登录账号
     * @return account 账号
     */
    protected abstract String getAccount();

    /**
     * 登录出错时交给LoginController处理所用的登录名
     * @return loginName
     */
    protected String getLoginName() {
        // The empty default gives LoginController no login name to work with; subclasses override
        // this to supply one.
        return "";
    }

    /**
     * 发起登录请求时需要额外添加的{@link com.nd.uc.account.OtherParamsBuilder}中的参数，放在此方法中添加
     * @return params
     */
    protected Map<String, Object> getOtherParams() {
        // Null means no extra OtherParamsBuilder values are sent with the login.
        return null;
    }

    /**
     * 登录成功后传给LoginCheckModel检测流程的参数
     */
    protected Bundle getLoginCheckBundle() {
        // The null default is passed straight to startLoginCheck on success.
        return null;
    }

    protected boolean checkParams() {
        return true;
    }

    /**
     * 进入验证码输入界面
     */
    protected void goToVerifyIdentifyCode() {
        //验证码验证
        getMldController().startContainerActivityForResult(
                Const.RequestCode.VERIFY_IDENTIFY_CODE,
                IdentifyCodeViewModel.class,
                null,
                getThis()
        );
    }

    /**
     * 根据参数调用密码登录
     */
    protected Observable<?> loginObservable() {
        // Sends the account, the password, the current verification code and the extra params. The
        // code is null until the verification screen has returned one.
        return RemoteDataHelper.loginObservable(getAccount(), getPasswordInput(), getIdentifyCode(), getOtherParams());
    }

    /**
     * 密码作为zhitongPwd参数放入Other参数中登录
     */
    protected Observable<Object> loginUCTokenNoObservable() {
        // The password travels only as the zhitongPwd entry of the other params, and the password
        // argument is null. getOtherParams is not used on this path.
        String account = getAccount();
        String password = getPasswordInput();
        return RemoteDataHelper.loginObservable(account, null, getIdentifyCode(), OtherParamsBuilder.create().withZhitongPwd(password).build());
    }

    /**
     * Empty hook; subclasses that show the one-key button override it.
     */
    public void onOneKeyLogin() {

    }

    /**
     * 点击切换登录模式
     */
    public void onSwitchLoginMode() {
    }

    /**
     * Opens the secondary login mode page, passing on the current agreement state and the
     * close-page flag and hiding the activity toolbar. mSecondaryLoginMode is set only on a main
     * page with more than one configured mode, which is also the only case that wires this action.
     */
    public void onActionClick() {
        mSecondaryLoginMode.switchFragmentOfLogin(
                getMldController(),
                ParamsHelper.Companion.create()
                        .setAgreementChecked(agreementModule.isAgreementEnable())
                        .setActivityToolbarGone(true)
                        .setCanCloseLoginPage(getParamsHelper().getCanCloseLoginPage())
        );
    }

    @Override
    public void onResult(int requestCode, int resultCode, final Bundle data) {
        // VERIFY_IDENTIFY_CODE matches goToVerifyIdentifyCode and FORGET_PSW matches
        // onForgetPassword.
        switch (requestCode) {
            case Const.RequestCode.VERIFY_IDENTIFY_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The stored code is not resubmitted here; it is picked up by loginObservable
                    // the next time the user presses complete.
                    mIdentifyCode = data.getString("identify_code");
                }
                break;
            case 5:
                // An OK from request 5 is passed straight on to this page's own caller as
                // RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK, null);
                }
                break;
            case Const.RequestCode.FORGET_PSW:
            case 6:
                // An OK result closes the login page; any other result, including a cancel, begins
                // a transaction instead.
                if (resultCode == Activity.RESULT_OK){
                    finish();
                }else {
                    TransactionManager.INSTANCE.beginTransaction();
                }
                break;
        }
    }

    private LoginCheckModel getLoginCheckModel() {
        if (mLoginCheckModel == null) {
            mLoginCheckModel = new LoginCheckModel(getMldController());
        }
        return mLoginCheckModel;
    }

    protected abstract LoginMode getCurrentLoginMode();

    public AMLogin getAgreementModule() {
        return agreementModule;
    }

    /**
     * The subtitle comes from the current login mode, not from mVpSubtitle.
     */
    public int getSubtitleId() {
        return getCurrentLoginMode().getSubtitleId();
    }

    public CommonViewParams getVpPassword() {
        return mVpPassword;
    }

    public abstract AccountInputModule getAccountInputModule();

    /**
     * Null by default; subclasses with extra input rows override this.
     */
    public IViewStubDataBindingAdapterItem getInputItems() {
        return null;
    }

    public CommonViewParams getVpGuestLogin() {
        return mVpGuestLogin;
    }


    protected void onPasswordInputTextChanged(Editable s) {
    }

    /**
     * Returns the same watcher instance on every call, so binding it again never adds a second
     * listener.
     */
    public TextWatcherAdapter getPasswordInputTextWatcher() {
        if (mPasswordInputTextWatcher == null) {
            mPasswordInputTextWatcher = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    onPasswordInputTextChanged(s);
                }
            };
        }
        return mPasswordInputTextWatcher;
    }

    public ItemVsIconLoginModeList getItemVsIconLoginModeList() {
        return itemVsIconLoginModeList;
    }

    public boolean isFlagMainPage() {
        return mFlagMainPage;
    }

    /**
     * The register entrance is hidden whenever the configuration turns it off, whatever the login
     * mode asks for.
     */
    public int registerVisibility() {
        return ConfigPropertyHelper.openRegisterEntrance() ? getCurrentLoginMode().getRegisterVisibility() : View.GONE;
    }

    public int forgetPswVisibility() {
        return getCurrentLoginMode().getForgetPswVisibility();
    }

    public int getCompleteTextId() {
        return completeTextId;
    }

    public ObservableBoolean getCompleteEnableOb() {
        return completeEnableOb;
    }

    /**
     * On a main page, back counts as cancelling login: it records analytics, fires the
     * uc_cancel_login event and closes the page. On a secondary page, it returns a result carrying
     * the agreement state instead. In both cases it returns true, so the back press is consumed.
     */
    @Override
    public boolean onBackPressed() {
        if (isFlagMainPage()) {
            EventAnalyzer.INSTANCE.clickCloseLoginPage();
            AppFactory.instance().triggerEvent(getContext(), "uc_cancel_login", null);
            finish();
        }else {
            getMldController().sendSetEvent(new FragmentSetResultHandler(
                    ParamsHelper.Companion.create()
                            .setAgreementChecked(agreementModule.isAgreementEnable())
                            .buildBundle()));
        }
        return true;
    }

    @Override
    protected void onBackClick() {
        // Unlike onBackPressed, the toolbar back button always returns the agreement state as a
        // result, even on a main page, and never fires the cancel event.
        getMldController().sendSetEvent(new FragmentSetResultHandler(
                ParamsHelper.Companion.create()
                        .setAgreementChecked(agreementModule.isAgreementEnable())
                        .buildBundle()));
    }

    protected void setOneKeyVisibility(int visibility) {
        this.oneKeyVisibility.set(visibility);
    }

    public ObservableInt getOneKeyVisibility() {
        return oneKeyVisibility;
    }

    /**
     * Despite the parameter name, this controls the general loading progress indicator bound to
     * loadingProgressVisibility.
     */
    protected void setLoadingProgressVisibility(int oneKeyLoadingVisibility) {
        this.loadingProgressVisibility.set(oneKeyLoadingVisibility);
    }

    public ObservableInt getLoadingProgressVisibility() {
        return loadingProgressVisibility;
    }

    public ObservableInt getSwitchLoginModeVisibility() {
        return switchLoginModeVisibility;
    }

    protected void setSwitchLoginModeVisibility(int switchLoginModeVisibility) {
        this.switchLoginModeVisibility.set(switchLoginModeVisibility);
    }

    public ObservableInt getCustomsTipModeVisibility() {
        return customsTipModeVisibility;
    }

    public ObservableInt getSwitchLoginModeTextId() {
        return switchLoginModeTextId;
    }

    public void setSwitchLoginModeTextId(int textId) {
        switchLoginModeTextId.set(textId);
    }

    /**
     * Holds the formatted hotline text, not a resource id; it is null whenever the tip is hidden.
     */
    public String getCustomsTipModeTextId() {
        return customsTipModeTextId;
    }

}
