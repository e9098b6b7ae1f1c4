/*
 * Connects the account-center component to the app framework and routes its page URLs. onInit
 * configures the account SDK and UCManager, applies service settings and guest mode, and reads the
 * virtual org code. afterInit registers events, data providers and two HTTP hooks, then replays
 * stored agreement analytics. afterInitByAsyn adds JS modules and the invalid-token listener, and
 * onDestroy undoes most of this setup. goPage, getPage and goPageForResult match cmp page URLs by
 * substring and open login, check, register, reset-password, third-party binding or H5 account
 * pages. The request hooks share mVOrg, canShowLogoutDialog and a guest lock with the page
 * methods.
 */
package com.nd.sdp.uc.nduc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.uc.IUcComponent;
import com.nd.sdp.uc.nduc.analyze.EventAnalyzer;
import com.nd.sdp.uc.nduc.auth.UCAManager;
import com.nd.sdp.uc.nduc.auth.UCAvatarImpl;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.bean.RegisterMode;
import com.nd.sdp.uc.nduc.bean.ThirdInfo;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.event.NdUcEventManager;
import com.nd.sdp.uc.nduc.event.impl.NdUcSendOpenTabActivityEvent;
import com.nd.sdp.uc.nduc.helper.AppFactoryHelper;
import com.nd.sdp.uc.nduc.helper.BundleHelper;
import com.nd.sdp.uc.nduc.helper.H5PageHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.helper.RemoteDataHelper;
import com.nd.sdp.uc.nduc.js.NdUcJsInterface;
import com.nd.sdp.uc.nduc.js.NdUcJsInterfaceTemp;
import com.nd.sdp.uc.nduc.js.UcJsInterface;
import com.nd.sdp.uc.nduc.lifecycle.RegisterLifecycleObserver;
import com.nd.sdp.uc.nduc.lifecycle.ResetPswLifecycleObserver;
import com.nd.sdp.uc.nduc.model.LoginCheckModel;
import com.nd.sdp.uc.nduc.ui.activity.UcInvalidTokenDialogActivity;
import com.nd.sdp.uc.nduc.util.PreferencesConfig;
import com.nd.sdp.uc.nduc.util.UcApfUserPortraitDataProvider;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.sdp.uc.nduc.util.UcDataProviderUtils;
import com.nd.sdp.uc.nduc.util.UcKvDataProvider;
import com.nd.sdp.uc.nduc.util.UcMafUnifyDataProvider;
import com.nd.sdp.uc.nduc.view.agreement.NdUcAgreementPageActivity;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.sdp.uc.nduc.view.bindpersonaccount.third.mobile.BindPersonAccountWithThirdByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.check.NdUcCheckActivity;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;
import com.nd.sdp.uc.nduc.view.container.NdUcDialogActivity;
import com.nd.sdp.uc.nduc.view.register.email.RegisterByEmailSVCVM;
import com.nd.sdp.uc.nduc.view.register.mobile.RegisterByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.register.username.RegisterByUserNameViewModel;
import com.nd.sdp.uc.nduc.view.resetpassword.person.email.ResetPasswordWithPersonByEmailSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mix.ResetPasswordWithPersonByMixSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.mobile.ResetPasswordWithPersonByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount.ResetPasswordWithSubAccountByMobileSVCVM;
import com.nd.sdp.uc.nduc.view.setting.SettingViewModel;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCManagerConfiguration;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.component.LazyComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.BeforeSendHandler;
import com.nd.smartcan.core.security.ErrorHandler;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.listener.OnInvalidTokenListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Lifecycle order is onInit, then afterInit, then afterInitByAsyn. mVOrg must be set before any
 * request passes through mBeforeSendHandler, and the handlers registered in afterInit are the same
 * field instances that onDestroy removes.
 */
public class NdUcComponent extends LazyComponentBase implements IUcComponent {

    /**
     * Holds the same literal that setEnv passes to getServiceBean to look up this component's
     * service configuration.
     */
    public static final String UC_COMPONENT_ID = "com.nd.sdp.uc_component";
    public static final String NDUC_COMPONENT_ID = "com.nd.sdp.component.nduccomponent";
    private static final String TAG = NdUcComponent.class.getSimpleName();

    /**
     * Stops a kicked-token logout dialog from opening more than once. showLogoutDialog sets it to
     * false. goLoginPage and logout set it back to true, so the next kick can show the dialog
     * again.
     */
    private boolean canShowLogoutDialog = true;
    /**
     * The only registered data provider kept in a field, so that onDestroy can call its onDestroy
     * and drop it. Setting it to null there makes a second onDestroy skip it.
     */
    private UcKvDataProvider dataProvider;
    /**
     * Set at the end of onInit from configuration and read on every request by mBeforeSendHandler.
     * A null or empty value means no "vorg" header is added.
     */
    private String mVOrg;

    LoginCheckModel loginCheckModel = null;

    /**
     * Runs first. It builds the account SDK configuration, then UCManager with its interface,
     * avatar and agreement-host settings, then applies service-bean settings and guest mode, and
     * finally caches the virtual org code for request headers.
     */
    @Override
    public void onInit() {
        // Called only to create the shared ComponentContext early; the returned instance is not
        // used here.
        ComponentContext.instance();
        Log.i(TAG, "onInit begin");

        // The account SDK, set up once per process from the uc service config.
        try {
            NdUc.buildConfiguration()
                    .withContext(getContext().getApplicationContext())
                    .withBaseUrl(ConfigPropertyHelper.getUcGateWayHost())
                    .withAppId(ConfigPropertyHelper.getAppId())
                    .build();
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught, and it is only logged. Initialization
            // continues, so UCManager is still set up even when the SDK build is rejected.
            Logger.w(TAG, "NdUc: " + e.getMessage());
        }

        Log.i(TAG, "设置环境");
        Logger.d(TAG, "useAuthSdk");
        // UCManager is initialized before setEnv and setGuestMode, because both of them call
        // setters on UCManager.getInstance().
        UCManagerConfiguration cmconfig = new UCManagerConfiguration.Builder()
                .ucManagerInterface(new UCAManager())
                .ucAvatar(new UCAvatarImpl())
                .withProtocolUpdateUrl(ConfigPropertyHelper.getAgreementHost())
                .build();
        UCManager.getInstance().init(cmconfig);

        setEnv();

        //游客模式
        setGuestMode();
        Logger.d(TAG, "set guest mode");
        // Read once per init. A later change to the configured code is not seen by the header hook
        // until onInit runs again.
        mVOrg = ConfigPropertyHelper.getVirtualOrgCode();

        Log.i(TAG, "onInit end");
    }

    /**
     * Runs after onInit. It registers event handling, the data providers and the request hooks on
     * SecurityDelegate, then flushes any agreement analytics saved in preferences.
     */
    @Override
    public void afterInit() {
        Logger.d(TAG, "afterInit begin");

        //注册事件
        NdUcEventManager.getInstance().registerEvent(getContext());
        addDataProvider();
        Logger.d(TAG, "addDataProvider");

        // These two field instances are removed by reference in onDestroy, so the fields must not
        // be reassigned between afterInit and onDestroy.
        SecurityDelegate.getInstance().addBeforeSendHandler(mBeforeSendHandler);
        SecurityDelegate.getInstance().addErrorHandler(mErrorHandler);

        Logger.d(TAG, "afterInit end");

        initAgreeEvent();
    }

    /**
     * Reports each agreement interaction flag stored in PreferencesConfig and then clears the
     * stored state, so each recorded action is reported once. For example, with two stored
     * protocol names and isClickAgree true, it sends two detail-click events and one agree event
     * before resetting.
     */
    private void initAgreeEvent(){
        //是否需要推送agree事件
        if(PreferencesConfig.getInstance().isSendAgreeEvent()){
            Logger.i(TAG, "发送同意隐私协议事件");
            AppFactoryHelper.sendAgreeToAgreementEventIfFirst();
        }

        //是否需要推送打开协议详情事件
        List<String> urls = PreferencesConfig.getInstance().getProtocolNames();
        // Each stored protocol name becomes its own detail-click event, so a name stored twice is
        // reported twice.
        if(!urls.isEmpty()){
            for(String item : urls) {
                Logger.i(TAG, "记录点击协议："+item);
                EventAnalyzer.INSTANCE.clickAgreementDetailWithAgreementPage(item);
            }
        }

        //是否需要推送协议同意事件
        if(PreferencesConfig.getInstance().isClickAgree()){
            Logger.i(TAG, "记录点击同意按钮");
            EventAnalyzer.INSTANCE.clickAgreementWithAgreementPage(true);
        }

        //是否需要推送协议不同意事件
        if(PreferencesConfig.getInstance().isClickDisAgree()){
            Logger.i(TAG, "记录点击取消按钮");
            EventAnalyzer.INSTANCE.clickAgreementWithAgreementPage(false);
        }
        // The reset comes after every report. Moving it earlier would drop the flags before they
        // are read, and removing it would repeat the events on every start.
        PreferencesConfig.getInstance().resetAgreementDataState();
    }

    /**
     * Third stage of startup. It injects three JS bridge modules, fires "event_third_login_init"
     * with no payload, and registers the listener that opens the invalid-token dialog.
     */
    @Override
    public void afterInitByAsyn() {
        //uc兼容js接口
        AppFactory.instance().getIApfJs().injectJsModule(new UcJsInterface());
        AppFactory.instance().getIApfJs().injectJsModule(new NdUcJsInterface());
        AppFactory.instance().getIApfJs().injectJsModule(new NdUcJsInterfaceTemp());

        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "event_third_login_init", null);

        Logger.d(TAG, "registerInvalidTokenListener");
        //注册token失效的监听，弹出失效提示页面
        NdUc.getIAuthenticationManager().registerInvalidTokenListener(new OnInvalidTokenListener() {

            @Override
            public void onInvalidToken() {
                // A flag in ComponentContext can suppress the dialog. When it is set, the callback
                // returns without starting anything.
                if (ComponentContext.instance().isStopShowInvalidTokenDialog()) {
                    Logger.w(TAG, "正在注销组织帐户，拦截token失效弹窗！");
                    return;
                }
                // The dialog is started from the application context. Android requires
                // FLAG_ACTIVITY_NEW_TASK for that, and SINGLE_TOP keeps a second copy from
                // stacking when the dialog is already on top.
                Intent intent = new Intent(AppFactory.instance().getApplicationContext(), UcInvalidTokenDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                AppFactory.instance().getApplicationContext().startActivity(intent);
            }
        });
    }

    /**
     * Undoes the afterInit and afterInitByAsyn registrations. It releases the kept kv provider,
     * removes both SecurityDelegate hooks, unregisters the invalid-token listener and clears any
     * stored login-success command.
     */
    @Override
    public void onDestroy() {
        LogHandler.i(TAG, "----------------- onDestroy -----------------");
        if (dataProvider != null) {
            dataProvider.onDestroy();
            dataProvider = null;
        }

        if (mBeforeSendHandler != null) {
            SecurityDelegate.getInstance().deleteBeforeSendHandler(mBeforeSendHandler);
        }

        if (mErrorHandler != null) {
            SecurityDelegate.getInstance().deleteErrorHandler(mErrorHandler);
        }

        Logger.d(TAG, "unregisterInvalidTokenListener");
        //注销token失效的监听
        NdUc.getIAuthenticationManager().unregisterInvalidTokenListener();
        UcComponentUtils.clearLoginSuccessCommand();
    }

    /**
     * All framework events addressed to this component are handed to NdUcEventManager, and its
     * result is returned unchanged.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String logicName, MapScriptable mapScriptable) {
        return NdUcEventManager.getInstance().doEvent(context, logicName, mapScriptable);
    }

    /**
     * Decides how the login flow starts when no user is logged in. In guest mode it may skip the
     * login page entirely or open it without a guest button; otherwise it opens the normal login
     * page. It re-arms canShowLogoutDialog so that a later kick can show the dialog again.
     */
    private void goLoginPage(final Context context, PageUri pageUri){
        canShowLogoutDialog = true;

        LogHandler.d(TAG, "getPage, login");
        String event = pageUri.getParamHaveURLDecoder("event");
        // TextUtils.equals accepts null, so a missing "event" parameter simply gives false.
        boolean fromLogout = TextUtils.equals(event, "uc_on_logout");

        if (UcComponentUtils.isGuestMode()) {//游客模式，可跳过登录页
            //当open_guest_mode的值为false时不启动游客模式登录
            Map<String, String> param = pageUri.getParam();
            boolean canNotGoGuestMode = false;
            // Guest mode is refused only when the "open_guest_mode" key is present and its value
            // is not "true", ignoring case. For example, "false", "0" and "" all refuse it, "TRUE"
            // allows it, and a missing key allows it.
            if (param != null && param.size() > 0) {
                if (param.containsKey("open_guest_mode")) {
                    String openUcGuest = param
                            .get("open_guest_mode");
                    if (!Boolean.valueOf(openUcGuest)) {
                        canNotGoGuestMode = true;
                    }
                }
            }
            // The refused case goes through guestModeStartLoginPage, which hides the guest button
            // and clears forced guest login before opening the page.
            if (canNotGoGuestMode) {
                guestModeStartLoginPage();
                return;
            }

            if (ConfigPropertyHelper.skipLoginPageInGuestMode()) {
                LogHandler.d(TAG, "guest mode, skip the login page");
                // Posting to the main looper runs goToNextPage on the UI thread whatever thread
                // goPage was called on. The delay is 200 ms after a logout ("uc_on_logout") and 0
                // ms otherwise.
                Handler handler = new Handler(Looper.getMainLooper());
                int delay = 0;
                if (fromLogout) {
                    //从注销进入时延迟跳转
                    delay = 200;
                }
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        UcComponentUtils.goToNextPage(context);
                    }
                }, delay); // 延时跳转到下一页
                return;
            }
        }

        // Non-skipping path. It prepares the next-page command and the guest flags, then opens the
        // login page, passing on whether the user came from logout.
        UcComponentUtils.checkLoginSuccessNextPageCommand();
        UcComponentUtils.setGuestLoginForce(true);
        // The guest button appears only in guest mode without skipping. For example, guest mode on
        // and skip off shows it, while guest mode off hides it whatever the skip setting is.
        UcComponentUtils.setShowGuestBtn(UcComponentUtils.isGuestMode() && !ConfigPropertyHelper.skipLoginPageInGuestMode());
        UcComponentUtils.startLoginPage(context, fromLogout);
    }

    /**
     * Routes a page URL by testing its substrings in a fixed order. The H5 redirect helper goes
     * first, then login, parent manager, third-party binding, check process, register and forget
     * password. Anything else falls back to getPage and starts the wrapper it returns. Only the
     * login branch also requires the "cmp" protocol.
     */
    @Override
    public void goPage(final Context context, final PageUri pageUri) {
        Log.w("appPerformance", " begin NdUcComponent  goPage ");
        if (H5PageHelper.goPageRedirect(context, pageUri)) {
            return;
        }

        // Login path. A user who has already agreed triggers the first-time agree event. Then an
        // existing login goes to the check screen, and otherwise stale state is cleared and, when
        // configured, a silent guest login runs before the login flow.
        if (pageUri.getProtocol().equals("cmp") &&
                pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/login")) {
            //进入登录页面同意协议
            if (PreferencesConfig.getInstance(context).agreeAgreement()) {
                Logger.i(TAG, "goPage 登录页面 触发，发送同意协议事件");
                AppFactoryHelper.sendAgreeToAgreementEventIfFirst();
            }

            if (RemoteDataHelper.currentUserLogin()) {
                Log.i(TAG, "NdUcComponent  自动登录开始 ");
                //已经登录，进入检查页面
                LogHandler.d(TAG, "already login");
                checkAutoLogined(context);
            } else {
                //未完成检测流程时清空当前帐号和token信息
                if (!PreferencesConfig.getInstance(getContext()).isCompletedCheckProcess()) {
                    try {
                        NdUc.getIAuthenticationManager().logout();
                    } catch (NdUcSdkException e) {
                        Logger.w(TAG, "清空当前帐号和token信息失败！");
                        e.printStackTrace();
                    }
                }

                //游客token模式，进行静默登录
                if (ConfigPropertyHelper.isGuestMode()
                        && ConfigPropertyHelper.openTokenGuestMode()
                        && NdUc.getIAuthenticationManager().getGuestUser() == null) {
                    Observable.fromCallable(new Callable<Object>() {

                        @Override
                        public Object call() throws Exception {
                            NdUc.getIAuthenticationManager().guestLogin();
                            return null;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {

                        @Override
                        public void call(Object o) {
                            goLoginPage(context, pageUri);
                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            goLoginPage(context, pageUri);
                        }
                    });
                } else {
                    goLoginPage(context, pageUri);
                }
            }
        } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/parent_manager")) {
            // Parent management is an H5 page. The cmp URL is converted by H5PageHelper and opened
            // through the framework page router.
            String h5Url = H5PageHelper.getParentManager(pageUri).toString();
            AppFactory.instance().getIApfPage().goPage(context, h5Url);
        } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/third_login_binding_account")) {//在待绑定第三方账号界面，绑定个人账号
            // The four third-party values are read from raw, undecoded parameters, and the last
            // ThirdInfo argument is passed as null. The back icon shows only when the value is
            // exactly "true"; unlike Boolean.valueOf, this test is case-sensitive.
            String openId = pageUri.getParam().get("uc_third_login_open_id");
            String appKey = pageUri.getParam().get("uc_third_login_app_key");
            String platform = pageUri.getParam().get("uc_third_login_source_plat");
            String accessToken = pageUri.getParam().get("uc_third_login_access_token");
            ThirdInfo thirdInfo = new ThirdInfo(openId, appKey, platform, accessToken, null);

            String visibleBackIcon =
                    pageUri.getParam().get("uc_third_login_visible_back_icon");
            boolean visbitleBack = "true".equals(visibleBackIcon);

            Bundle bundle = ParamsHelper.Companion.create()
                    .setThirdInfo(thirdInfo)
                    .setVisitbleBackIcon(visbitleBack)
                    .buildBundle();
            // The fragment and view-model classes are written into the bundle through
            // BundleHelper, and the same two classes are also passed to generateIntent.
            BundleHelper helper = BundleHelper.createByBundle(bundle);
            helper.withFragmentClass(ContainerFragment.class);
            helper.withViewModelClass(BindPersonAccountWithThirdByMobileSVCVM.class);
            Intent intent = NdUcContainerActivity
                    .generateIntent(context,
                            ContainerFragment.class, BindPersonAccountWithThirdByMobileSVCVM.class,
                            helper.build());
            // FLAG_ACTIVITY_NEW_TASK lets the context be a non-Activity context. The static flag
            // is read through the instance here.
            intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/check_process")) {
            // The fail-page URI, account and password are URL-decoded, while the check-process
            // flag, weak_pwd and the change-regularly claim are read raw.
            String failPageUri = pageUri.getParamHaveURLDecoder("uc_login_check_process_fail_page_uri");
            String checkProcess = pageUri.getParam().get("uc_login_check_process");
            String accountParam = pageUri.getParamHaveURLDecoder("account");
            String pwdParam = pageUri.getParamHaveURLDecoder("password");
            String weakPwd = pageUri.getParam().get("weak_pwd");
            String shouldChangePwd = pageUri.getParam().get("password_change_regularly_claim");

            ParamsHelper paramsHelper = null;
            // An empty check-process flag means a person account with login name code 6, THIRD
            // mode, and the fail page as next page. Any non-empty flag means an org account with
            // code 0, UNSPECIFIC mode and uckey login.
            if (StringUtils.isEmpty(checkProcess)) {//不需要进行检测流程
                paramsHelper = ParamsHelper.Companion.create()
                                .setAccountType("person")
                                .setLoginNameCode(6)
                                .setLoginMode(LoginMode.THIRD)
                                .setNextPageUri(failPageUri);
            } else {//需要进行检测流程
                paramsHelper = ParamsHelper.Companion.create()
                        .setAccountType("org")
                        .setLoginNameCode(0)
                        .setLoginMode(LoginMode.UNSPECIFIC)
                        .setUckeyLogin(true);
            }
            // Each optional value is copied only when it is non-empty. weak_pwd goes through
            // Boolean.valueOf, so "true" gives true and "1" gives false. The change-regularly
            // value goes through Integer.valueOf, so "30" gives 30.
            if (!StringUtils.isEmpty(accountParam)) {
                paramsHelper.setAccount(accountParam);
            }
            if (!StringUtils.isEmpty(pwdParam)) {
                paramsHelper.setPsw(pwdParam);
            }
            if (!StringUtils.isEmpty(weakPwd)) {
                paramsHelper.setWeakPwd(Boolean.valueOf(weakPwd));
            }
            if (!StringUtils.isEmpty(shouldChangePwd)) {
                paramsHelper.setShouldChangePwd(Integer.valueOf(shouldChangePwd));
            }
            if (pageUri.getParam() != null && pageUri.getParam().get("uc_third_login_source_plat") != null) {
                paramsHelper.setPlatform(pageUri.getParam().get("uc_third_login_source_plat"));
            }
            Bundle bundle = paramsHelper.buildBundle();

            // The check process is marked complete before the check screen opens. A later
            // not-logged-in login request then skips the logout at the start of the login branch.
            PreferencesConfig.getInstance(context).setCompletedCheckProcess(true);

            Intent intent = new Intent(context, NdUcCheckActivity.class);
            // Both users' info is refreshed from the network on a shared executor with forced
            // network access. The check screen is started without waiting for these refreshes, and
            // their failures are only printed.
            final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
            final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
            if(orgUser != null){
                ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            orgUser.getCurrentUserInfo(OtherParamsBuilder.create().withForceNet(true).build());
                        } catch (NdUcSdkException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if(personUser != null){
                ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            personUser.getCurrentUserInfo(OtherParamsBuilder.create().withForceNet(true).build());
                        } catch (NdUcSdkException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            intent.putExtras(bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/register")) {
            LogHandler.d(TAG, "getPage, register");

            Class fragmentClass;

            String mobileParam = "";
            String countryCodeParam = "";
            String emailParam = "";
            String registerChannel = "";

            LogHandler.d(TAG, "getPage, setting");
            fragmentClass = RegisterByMobileSVCVM.class;

            countryCodeParam = pageUri.getParam().get("countryCode");
            mobileParam = pageUri.getParam().get("mobile");
            registerChannel = pageUri.getParam().get("registerChannel");

            if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.EMAIL) {
                fragmentClass = RegisterByEmailSVCVM.class;
                // For the email screen, the email parameter replaces the mobile value, and both
                // end up as the account in the bundle.
                emailParam = pageUri.getParam().get("email");
                mobileParam = emailParam;
            } else if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.USERNAME) {
                fragmentClass = RegisterByUserNameViewModel.class;
            }

            String registerType = pageUri.getParam().get("registerType");

            if (!StringUtils.isEmpty(registerType)) {
                if (registerType.equals("2")) {
                    fragmentClass = RegisterByEmailSVCVM.class;
                    emailParam = pageUri.getParam().get("email");
                    mobileParam = emailParam;
                } else if (registerType.equals("3")) {
                    fragmentClass = RegisterByUserNameViewModel.class;
                }
            }

            // null, empty or the literal text "null" all become "". For example, a URL carrying
            // mobile=null passes an empty account rather than the word null.
            mobileParam = mobileParam == null ? "" : mobileParam;
            if (StringUtils.isEmpty(mobileParam) || mobileParam.equals("null")) {
                mobileParam = "";
            }
            countryCodeParam = countryCodeParam == null ? "" : countryCodeParam;
            if (StringUtils.isEmpty(countryCodeParam) || countryCodeParam.equals("null")) {
                countryCodeParam = "";
            }

            Bundle bundle = ParamsHelper.Companion.create()
                    .setActivityToolbarGone(true)
                    .setRegisterChannel(registerChannel)
                    .setAccount(mobileParam)
                    .setMobileRegionCode(countryCodeParam)
                    .setLifecycleObserver(new RegisterLifecycleObserver())
                    .buildBundle();

            Intent intent = NdUcContainerActivity.generateIntent(context, ContainerFragment.class, fragmentClass, bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setClassName pins the component to NdUcContainerActivity after generateIntent, with
            // the chosen view-model class carried in the intent.
            intent.setClassName(context, NdUcContainerActivity.class.getName());
            LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
            context.startActivity(intent);
        } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/forget_password")) {
            Class fragmentClass;

            fragmentClass = ResetPasswordWithPersonByMobileSVCVM.class;

            if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.EMAIL) {
                fragmentClass = ResetPasswordWithPersonByEmailSVCVM.class;
            } else if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.USERNAME) {
                fragmentClass = ResetPasswordWithPersonByMixSVCVM.class;
            }

            String resetPswParam = "";
            String countryCodeParam = "";

            String resetType = pageUri.getParam().get("forgetType");

            if (!StringUtils.isEmpty(resetType)) {
                if (resetType.equals("2")) {
                    fragmentClass = ResetPasswordWithPersonByEmailSVCVM.class;
                } else if (resetType.equals("3")) {
                    fragmentClass = ResetPasswordWithPersonByMixSVCVM.class;
                } else if (resetType.equals("4")) {
                    fragmentClass = ResetPasswordWithSubAccountByMobileSVCVM.class;
                }
            }

            // A missing or empty account or country code becomes "", so the bundle never receives
            // null for either.
            resetPswParam = pageUri.getParam().get("account");
            resetPswParam = StringUtils.isEmpty(resetPswParam) ? "" : resetPswParam;
            countryCodeParam = pageUri.getParam().get("countryCode");
            countryCodeParam = !StringUtils.isEmpty(countryCodeParam) ? countryCodeParam : "";

            Bundle bundle = ParamsHelper.Companion.create()
                    .setActivityToolbarGone(true)
                    .setAccount(resetPswParam)
                    .setMobileRegionCode(countryCodeParam)
                    .setLifecycleObserver(new ResetPswLifecycleObserver())
                    .buildBundle();

            Intent intent = NdUcContainerActivity.generateIntent(context, ContainerFragment.class, fragmentClass, bundle);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClassName(context, NdUcContainerActivity.class.getName());
            LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
            context.startActivity(intent);
        } else {
            // Fallback. getPage may navigate by itself and return null, in which case nothing more
            // happens. Only the setting page and the undecided agreement page come back as
            // wrappers to start here.
            LogHandler.d(TAG, "goPage, pageUri=" + pageUri.getPageUrl());
            PageWrapper pageWrapper = getPage(context, pageUri);
            if (pageWrapper != null) {
                // a wrapper that carries its page's intent (the setting page) is started with it
                Intent intent = pageWrapper.getIntent() != null ? pageWrapper.getIntent() : new Intent();
                intent.setClassName(context, pageWrapper.getClassName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                context.startActivity(intent);
                Log.w("appPerformance", " end NdUcComponent  goPage ");
            }
        }
    }

    /**
     * Used when a user is already logged in. It starts background network refreshes of any org and
     * person user info, then opens the check screen with no extras and does not wait for the
     * refreshes.
     */
    private void checkAutoLogined(Context context) {
        Intent intent = new Intent(context, NdUcCheckActivity.class);
        final ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
        final ICurrentUser personUser = NdUc.getIAuthenticationManager().getPersonUser();
        if(orgUser != null){
            ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        orgUser.getCurrentUserInfo(OtherParamsBuilder.create().withForceNet(true).build());
                    } catch (NdUcSdkException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        if(personUser != null){
            ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        personUser.getCurrentUserInfo(OtherParamsBuilder.create().withForceNet(true).build());
                    } catch (NdUcSdkException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Maps a cmp URL to an action. The setting page and the agreement page (when not agreed and no
     * refuse page applies) return a PageWrapper. Every other match navigates or logs out directly
     * and returns null, as do a null URI, a non-cmp protocol and any unmatched URL.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri != null) {
            LogHandler.d(TAG, "getPage, pageUri=" + pageUri.getPageUrl());
            if (pageUri.getProtocol().equals("cmp")) {
                // Logout needs an exact URL match, while the other branches use contains. For
                // example, ".../logout?x=1" does not log out here.
                if ("cmp://com.nd.sdp.component.nduccomponent/logout".equals(pageUri.getPageUrl())) {
                    LogHandler.d(TAG, "getPage, logout");
                    logout(context);
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/modify_password")
                        || pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/change_password")) {
                    LogHandler.d(TAG, "getPage, modify password");
                    AppFactory.instance().getIApfPage().goPage(context, H5PageHelper.getAccountManagePasswordUri(pageUri).toString());
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/account_security")) {
                    LogHandler.d(TAG, "getPage, account security");
                    AppFactory.instance().getIApfPage().goPage(context, H5PageHelper.getAccountManageUri(pageUri).toString());
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/update_mobile") ||
                        pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/bind_mobile")) {
                    // Update-mobile and bind-mobile share one H5 target. If the helper returns no
                    // URI, only a warning is logged and nothing opens.
                    LogHandler.d(TAG, "getPage, unbind mobile");
                    Uri uri = H5PageHelper.getAccountManageMobileUri(pageUri);
                    if (uri == null) {
                        Logger.w(TAG, "uri is null！");
                        return null;
                    }
                    AppFactory.instance().getIApfPage().goPage(context, uri.toString());
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/update_email") ||
                        pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/bind_email")) {
                    LogHandler.d(TAG, "getPage, unbind mobile");
                    Uri uri = H5PageHelper.getAccountManageEmailUri(pageUri);
                    if (uri == null) {
                        Logger.w(TAG, "uri is null！");
                        return null;
                    }
                    AppFactory.instance().getIApfPage().goPage(context, uri.toString());
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/cancel")) {
                    LogHandler.d(TAG, "getPage, bind account");
                    AppFactory.instance().getIApfPage().goPage(context, H5PageHelper.getCancelkManager(pageUri).toString());
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/bind_account")) {
                    LogHandler.d(TAG, "getPage, bind account");
                    AppFactory.instance().getIApfPage().goPage(context, H5PageHelper.getAccountManageAccountUri(pageUri).toString());
                    return null;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/setting")) {
                    LogHandler.d(TAG, "getPage, setting");
                    // The wrapper carries a ready intent for the container activity built from
                    // SettingViewModel's fragment and bundle, and goPage then starts that intent.
                    PageWrapper pageWrapper = new PageWrapper(NdUcContainerActivity.class.getName());
                    Intent startIntent = NdUcContainerActivity
                            .generateIntent(context,
                                    SettingViewModel.getFragment(),
                                    SettingViewModel.getCreateBundle());
                    pageWrapper.setIntent(startIntent);
                    return pageWrapper;
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/user_agreement")) {
                    LogHandler.d(TAG, "getPage, page_agreement");
                    // If the user has agreed, the configured success page opens and the method
                    // falls through to return null. Otherwise it opens the configured refuse page
                    // when one exists and the agreement has already been shown; failing that, it
                    // returns a wrapper for the agreement activity.
                    if (PreferencesConfig.getInstance(context).agreeAgreement()) {
                        AppFactory.instance().getIApfPage().goPage(context, ConfigPropertyHelper.getAgreementSuccessPage());
                    } else {
                        String disAgreePage = ConfigPropertyHelper.getAgreeRefusePage();
                        if (PreferencesConfig.getInstance().isAlreadyShowAgreement()
                                && !TextUtils.isEmpty(disAgreePage)) {
                            Logger.i(TAG, "进入浏览模式发送不同意事件");
                            AppFactoryHelper.sendDisAgreeToAgreementEvent();
                            LogHandler.d(TAG, "getPage, page_agreement 用户协议不同意，跳转对应配置页面");
                            AppFactory.instance().getIApfPage().goPage(context, disAgreePage);
                            return null;
                        } else {
                            LogHandler.d(TAG, "getPage, page_agreement 用户协议不同意，记录页面，正常不会进入该分支");
                            // The class name reported to analytics is the package name by default,
                            // or the activity's local class name when the caller is an Activity.
                            String className = context.getPackageName();
                            if (context instanceof Activity) {
                                className = ((Activity) context).getLocalClassName();
                            }
                            LogHandler.d(TAG, "getPage, page_agreement context activityName =" + className);
                            EventAnalyzer.INSTANCE.goPageUcAgreementMethod(className);
                            return new PageWrapper(NdUcAgreementPageActivity.class.getName(), pageUri);
                        }
                    }
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/register")) {
                    LogHandler.d(TAG, "getPage, register");

                    // Unlike goPage's register route, only the configured first register mode
                    // chooses the screen here. No URL parameters are copied, the activity is
                    // started directly and null is returned.
                    Class fragmentClass = RegisterByMobileSVCVM.class;

                    LogHandler.d(TAG, "getPage, setting");
                    if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.EMAIL) {
                        fragmentClass = RegisterByEmailSVCVM.class;
                    } else if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.USERNAME) {
                        fragmentClass = RegisterByUserNameViewModel.class;
                    }

                    Bundle bundle = ParamsHelper.Companion.create()
                            .setActivityToolbarGone(true)
                            .setLifecycleObserver(new RegisterLifecycleObserver())
                            .buildBundle();
                    Intent intent = NdUcContainerActivity.generateIntent(context, ContainerFragment.class, fragmentClass, bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName(context, NdUcContainerActivity.class.getName());
                    LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                    context.startActivity(intent);
                } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/forget_password")) {
                    LogHandler.d(TAG, "getPage, register");

                    // Same shape as the register route but for password reset. The configured
                    // first mode picks mobile, email or mixed, and forgetType is not consulted.
                    Class fragmentClass = ResetPasswordWithPersonByMobileSVCVM.class;

                    LogHandler.d(TAG, "getPage, setting");
                    if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.EMAIL) {
                        fragmentClass = ResetPasswordWithPersonByEmailSVCVM.class;
                    } else if (ConfigPropertyHelper.getRegisterModes().get(0) == RegisterMode.USERNAME) {
                        fragmentClass = ResetPasswordWithPersonByMixSVCVM.class;
                    }

                    Bundle bundle = ParamsHelper.Companion.create()
                            .setActivityToolbarGone(true)
                            .setLifecycleObserver(new ResetPswLifecycleObserver())
                            .buildBundle();
                    Intent intent = NdUcContainerActivity.generateIntent(context, ContainerFragment.class, fragmentClass, bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClassName(context, NdUcContainerActivity.class.getName());
                    LogHandler.d(TAG, "startActivity " + intent.getClass().getName());
                    context.startActivity(intent);
                }
            }
        }
        return null;
    }

    /**
     * Installs a handler that, on each current-user update, broadcasts a user-info update event
     * using the application context. The returned empty string is the value the Func0 hands back.
     */
    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        NdUc.getIOtherManager().addCurrentUserUpdatedHandler(new Func0<String>() {
            @Override
            public String call() {
                UcComponentUtils.sendUpdateCurrentUserInfoEvent(AppFactory.instance().getIApfApplication().getApplicationContext());
                return "";
            }
        });
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        // Resetting this static flag lets the open-tab event treat the next occurrence as the
        // first after a logout.
        NdUcSendOpenTabActivityEvent.isFirst = true;
    }

    /**
     * Supports only modify_password and third_login_binding_account. A null URI or listener
     * returns at once, and other URLs are only logged. Results come back to the listener's
     * activity under its request code.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        Log.w("appPerformance", " begin NdUcComponent  goPageForResult ");
        if (pageUri == null || iCallBackListener == null) {
            return;
        }

        LogHandler.d(TAG, "goPageForResult, pageUri=" + pageUri.getPageUrl());
        if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/modify_password")) {
            // For this URL getPage already opens the H5 password page itself. The result launch
            // below runs only when getPage returns a wrapper.
            PageWrapper pageWrapper = getPage(iCallBackListener.getActivityContext(), pageUri);
            if (pageWrapper != null) {
                Intent intent = new Intent();
                // Every URL parameter is copied as a string extra before the wrapper's class is
                // applied.
                paramToIntent(pageUri, intent);
                intent.setClassName(iCallBackListener.getActivityContext(), pageWrapper.getClassName());
                iCallBackListener.getActivityContext().startActivityForResult(intent, iCallBackListener.getRequestCode());
            }
        } else if (pageUri.getPageUrl().contains("cmp://com.nd.sdp.component.nduccomponent/third_login_binding_account")) {
            String openId = pageUri.getParam().get("uc_third_login_open_id");
            String appKey = pageUri.getParam().get("uc_third_login_app_key");
            String platform = pageUri.getParam().get("uc_third_login_source_plat");
            String accessToken = pageUri.getParam().get("uc_third_login_access_token");
            String visibleBackIcon =
                    pageUri.getParam().get("uc_third_login_visible_back_icon");
            boolean visbitleBack = "true".equals(visibleBackIcon);

            ThirdInfo thirdInfo = new ThirdInfo(openId, appKey, platform, accessToken, null);
            Bundle bundle = ParamsHelper.Companion.create()
                    .setThirdInfo(thirdInfo)
                    .setVisitbleBackIcon(visbitleBack)
                    .buildBundle();
            BundleHelper helper = BundleHelper.createByBundle(bundle);
            helper.withFragmentClass(ContainerFragment.class);
            helper.withViewModelClass(BindPersonAccountWithThirdByMobileSVCVM.class);
            // No NEW_TASK flag is added here, because the intent is started for result from the
            // listener's activity.
            Intent intent = NdUcContainerActivity
                    .generateIntent(getContext(),
                            ContainerFragment.class, BindPersonAccountWithThirdByMobileSVCVM.class,
                            helper.build());

            iCallBackListener.getActivityContext().startActivityForResult(intent, iCallBackListener.getRequestCode());
        } else {
            LogHandler.w(TAG, "暂不支持goPageForResult, pageUri=" + pageUri.getPageUrl());
        }
    }

    /**
     * Copies every URL parameter as a string extra under the same key. It does nothing when the
     * URI, its parameter map or the intent is null, or when the map is empty.
     */
    private static void paramToIntent(PageUri pageUri, Intent intent) {
        if (pageUri == null || pageUri.getParam() == null || pageUri.getParam().isEmpty() || intent == null) {
            return;
        }

        for (String key : pageUri.getParam().keySet()) {
            String param = pageUri.getParam().get(key);
            intent.putExtra(key, param);
        }
    }

    /**
     * Full logout in a fixed order. It clears component state, forces the UCManager logout, logs
     * out third-party accounts, turns off auto-login, clears stored preferences and broadcasts the
     * logout event, then re-arms the kicked-token dialog.
     */
    private void logout(Context context) {
        ComponentContext.instance().clearWhenLogout();
        UCManager.getInstance().logoutForce();
        UcComponentUtils.logoutThirdAccounts(context);
        PreferencesConfig.getInstance(getContext()).setAutoLogin(false);
        PreferencesConfig.getInstance(getContext()).clearWhenLogout();
        UcComponentUtils.sendLogoutEvent(getContext());

        canShowLogoutDialog = true;
    }

    /**
     * Runs on a kicked token. The unsynchronized check avoids taking the lock in the common case,
     * and the synchronized recheck lets only one caller clear the flag and continue. With no
     * person or org user logged in, nothing happens. The winner forces logout, disables
     * auto-login, clears preferences and opens the dialog activity.
     */
    private void showLogoutDialog() {
        if (canShowLogoutDialog && (NdUc.getIAuthenticationManager().getPersonUser() != null || NdUc.getIAuthenticationManager().getOrgUser() != null)) {
            synchronized (this) {
                if (canShowLogoutDialog && (NdUc.getIAuthenticationManager().getPersonUser() != null || NdUc.getIAuthenticationManager().getOrgUser() != null)) {
                    canShowLogoutDialog = false;
                } else {
                    return;
                }
            }
            UCManager.getInstance().logoutForce();
            PreferencesConfig.getInstance(getContext()).setAutoLogin(false);
            PreferencesConfig.getInstance(getContext()).clearWhenLogout();
            Context context = getContext();
            Intent intent = new Intent(context, NdUcDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Applies optional settings from the component's service bean. With no bean nothing is set,
     * and empty values are skipped so UCManager keeps its own defaults. The file instance comes
     * from ConfigPropertyHelper but is still applied only when the bean exists.
     */
    private void setEnv() {
        IConfigBean configBean = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component");
        if (configBean != null) {
            String cssession = configBean.getProperty("CSSessionUrl", "");
            Logger.d(TAG, "csSessionUrl=" + cssession);
            if (!TextUtils.isEmpty(cssession)) {
                UCManager.getInstance().setCSSessionUrl(cssession);
            }

            String csAvatarInstance = ConfigPropertyHelper.getCSFileInstance();
            Logger.d(TAG, "csAvatarInstance=" + csAvatarInstance);
            if (!TextUtils.isEmpty(csAvatarInstance)) {
                UCManager.getInstance().setCSAvatarInstance(csAvatarInstance);
            }

            String ucThirdAuthBaseUrl = configBean.getProperty("UCThirdAuth", "");
            if (!TextUtils.isEmpty(ucThirdAuthBaseUrl)) {
                Logger.d(TAG, "ucThirdAuthBaseUrl=" + ucThirdAuthBaseUrl);
                // The third-party auth base URL is bound globally under the key "UCThirdAuth",
                // matching the property name it was read from.
                GlobalHttpConfig.bindArgument("UCThirdAuth", ucThirdAuthBaseUrl);
            }
        }
    }

    private void setGuestMode() {
        UCManager.getInstance().setGuestMode(UcComponentUtils.isGuestMode());
    }

    /**
     * Registers one kv provider kept in dataProvider, one list provider and one more kv provider,
     * then adds the property-backed kv values. Only the first provider is held for onDestroy.
     */
    private void addDataProvider() {
        dataProvider = new UcKvDataProvider();
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(dataProvider);
        AppFactory.instance().getIApfData().getDataCenter().addListDataProvider(new UcApfUserPortraitDataProvider());
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new UcMafUnifyDataProvider());

        addPropertyProvider();
    }

    private void addPropertyProvider() {
        String appId = UcComponentUtils.getAppId();
        String acceptLanguage = ClientResourceUtils.getAppMafAcceptLanguage();
        String ucH5BaseUrl = ConfigPropertyHelper.getUCH5BaseUrl();
        // The H5 base URL is concatenated directly, so it must end with "/". For example, base
        // "B/", app id "A" and language "L" give
        // "B/uc93/delete-account.html?app_id=A&lang=L&_maf_menu_ids=none&_maf_btn_ids=maf.refresh".
        String user93Url = ucH5BaseUrl + "uc93/delete-account.html?app_id=" + appId + "&lang=" + acceptLanguage + "&_maf_menu_ids=none&_maf_btn_ids=maf.refresh";
        UcDataProviderUtils.addKvDataProvider("com.nd.sdp.uc.baseUrl", "", "unregister_url", user93Url);
        // The user-filter switch is stored as the text "true" or "false", defaulting to "false"
        // when the login page config lacks the property.
        UcDataProviderUtils.addKvDataProvider("com.nd.sdp.uc.filterParams", "com.nd.sdp.uc.user", "open_user_filter", String.valueOf(UcComponentUtils.getLoginPageConfig().getPropertyBool("open_user_filter", false)));
    }

    /**
     * Lets only one guest-access-denied error at a time open the login page. tryLock makes
     * overlapping callers skip instead of wait, and the lock is held only while
     * guestModeStartLoginPage runs.
     */
    private final ReentrantLock mSyncLockGuest = new ReentrantLock();

    /**
     * Runs before each request. It adds SDP-USER-ID when an org user exists (for example, id 123
     * is sent as "123") and vorg when mVOrg is non-empty. Any exception is printed and the request
     * goes on, possibly without the headers.
     */
    private BeforeSendHandler mBeforeSendHandler = new BeforeSendHandler() {
        @Override
        public void handle(IRequestDelegate requestDelegate) {
            try {
                ICurrentUser orgUser = NdUc.getIAuthenticationManager().getOrgUser();
                if (orgUser != null) {
                    requestDelegate.setRequestHead("SDP-USER-ID", Long.toString(orgUser.getCurrentUserId()));
                }
                if (!TextUtils.isEmpty(mVOrg)) {
                    requestDelegate.setRequestHead("vorg", mVOrg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Inspects a failed request's extra error code and returns 0 on every path. A missing extra
     * info returns at once. Guest-access-denied opens the login page only in guest mode with no
     * current user. A kicked token shows the logout dialog and then fires "uc_on_login_kicked"
     * synchronously with an empty map.
     */
    private ErrorHandler mErrorHandler = new ErrorHandler() {
        @Override
        public int handle(IRequestDelegate requestDelegate, ResourceException resourceException) {
            ExtraErrorInfo extraInfo = resourceException.getExtraErrorInfo();
            if (extraInfo == null) {
                return 0;
            }
            String code = extraInfo.getCode();
            if ("WAF/GUEST_ACCESS_DENIED".equals(code)) {
                //游客模式下访问接口被拒绝且未登录时，打开登录页面
                if (UcComponentUtils.isGuestMode() && NdUc.getIAuthenticationManager().getCurrentUser() == null) {
                    Logger.d(TAG, "guest mode, goto login page");
                    if (mSyncLockGuest.tryLock()) {
                        try {
                            guestModeStartLoginPage();
                        } catch (Exception e) {
                            Logger.e(TAG, "onGuestAccessDenied error" + e.getMessage());
                        } finally {
                            mSyncLockGuest.unlock();
                        }
                    } else {
                        Logger.w(TAG, "已有游客登录打开登录页处理中，略过");
                    }
                }
            } else if ("UC/AUTH_INVALID_TOKEN_BE_KICKED".equals(code)) {//token被踢，注销并提示
                // The dialog logic runs before the event is triggered, so listeners see the
                // logged-out state. Repeat kicks do not reopen the dialog until
                // canShowLogoutDialog is re-armed.
                showLogoutDialog();
                AppFactory.instance().triggerEventSync(getContext().getApplicationContext(),
                        "uc_on_login_kicked", new MapScriptable());
            }
            return 0;
        }
    };

    /**
     * Opens the login page for forced login from guest mode. It hides the guest button, turns off
     * forced guest login, prepares the guest next-page command and starts the page from the
     * application context with fromLogout false.
     */
    private void guestModeStartLoginPage() {
        UcComponentUtils.setShowGuestBtn(false);
        UcComponentUtils.setGuestLoginForce(false);
        UcComponentUtils.checkGuestModeLoginSuccessNextPageCommand();
        UcComponentUtils.startLoginPage(AppFactory.instance().getIApfApplication().getApplicationContext(), false);
    }

}
