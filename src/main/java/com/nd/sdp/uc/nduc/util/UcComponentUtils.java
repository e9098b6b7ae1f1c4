/*
 * Central static helper for the user-center login component: it broadcasts login, logout, token
 * and user-update events through AppFactory, routes to the login page, and saves login details to
 * preferences. It also holds process-wide login state in static fields: a FIFO queue of follow-up
 * commands, one final page command, and two guest flags. The expected order is: callers queue
 * commands with addLoginSuccessCommand; then checkLoginSuccessNextPageCommand or
 * checkGuestModeLoginSuccessNextPageCommand sets the page command; then doLoginSuccessCommands
 * drains the queue and runs the page command once. clearLoginSuccessCommand resets both pieces of
 * state when the flow is abandoned.
 */
package com.nd.sdp.uc.nduc.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.view.login.NdUcLoginActivity;
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.OperateImp.ApfPageContextImp;
import com.nd.smartcan.appfactory.defaultfactorybusiness.SystemEventCom;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public final class UcComponentUtils {

	private static final String TAG = "UcComponentUtils";
	/**
	 * Bounded FIFO with room for 1000 commands; ArrayBlockingQueue.add throws
	 * IllegalStateException once it is full. Commands run in the order they were added.
	 */
	private static Queue<ApfCommand> mLoginSuccessCommands = new ArrayBlockingQueue<ApfCommand>(1000);
	/**
	 * 登录成功 或 游客模式登陆成功最后显示命令
	 */
	private static UcLoginSuccessPageCommand mLoginSuccessPageCommand = null;
	/**
	 * 是否强制游客登录
	 */
	private static boolean mGuestLoginForce = false;
	/**
	 * 控制用户是否可以点击游客按钮
	 */
	private static boolean mShowGuestBtn = false;

	private UcComponentUtils() {

	}

	/**
	 * Looks up the page configuration registered for the login page's cmp URI in AppFactory's
	 * config manager.
	 */
	public static IConfigBean getLoginPageConfig() {
		return AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
	}

	/**
	 * Does nothing when there is no current user. Otherwise it builds one params map (uid and
	 * guest-mode flag), fires "uc_on_login_success" synchronously on the application context, and
	 * then passes the same map to SystemEventCom.
	 */
	public static void sendLoginEvent(Context context) {
			ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();

			if (currentUser!=null){
                MapScriptable params = new MapScriptable();
                params.put("uid", currentUser.getCurrentUserId());
                params.put("open_guest_mode", UcComponentUtils.isGuestMode());
                LogHandler.d(TAG, "uc登录成功事件消息开始-------------------------------------");
                Log.w("appPerformance","  NdUcComponent  uc登录成功事件消息开始 ");
				AppFactory.instance().triggerEventSync( context.getApplicationContext(),"uc_on_login_success", params);
				Log.w("appPerformance","  NdUcComponent  end uc登录成功事件消息同步 ");
				LogHandler.d(TAG, "uc登录成功事件消息同步-------------------------------------");
                // The component registered under this key is cast to SystemEventCom; an object of
                // another type would throw ClassCastException here.
                SystemEventCom systemEventCom = (SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
                systemEventCom.sentLoginEvent(context.getApplicationContext(),params);
				LogHandler.d(TAG, "uc登录成功事件消息（和基类方法loginInEvent均）结束-------------------------------------");
				Log.w("appPerformance","  NdUcComponent  uc登录成功事件消息（和基类方法loginInEvent均）结束 ");
			}
	}

	public static void sendLogoutEvent(Context context) {
        // Passes waitDone=false, so this overload always ends by navigating to the login page.
        sendLogoutEvent(context, false);
	}

    public static void sendLogoutEvent(Context context, boolean waitDone) {
        LogHandler.i(TAG, "send logout success event");
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("success", "true");
        // "__wait_done" is added only when true, so for false the key is absent rather than set to
        // false.
        if (waitDone) mapScriptable.put("__wait_done", waitDone);
        // Order matters: the synchronous app event is sent first, then the SystemEventCom logout
        // event, and only after both does navigation start.
        AppFactory.instance().triggerEventSync(context.getApplicationContext(), "uc_on_logout", mapScriptable);
        SystemEventCom systemEventCom = (SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        systemEventCom.sentLogOutEvent(context.getApplicationContext(),mapScriptable);
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?event=uc_on_logout");
    }

    /**
     * Same sequence as the two-argument overload, but navigation to the login page happens only
     * when goToLogin is true.
     */
    public static void sendLogoutEvent(Context context, boolean waitDone, boolean goToLogin) {
        LogHandler.i(TAG, "send logout success event");
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("success", "true");
        if (waitDone) mapScriptable.put("__wait_done", waitDone);
        AppFactory.instance().triggerEventSync(context.getApplicationContext(), "uc_on_logout", mapScriptable);
        SystemEventCom systemEventCom = (SystemEventCom) AppFactory.instance().getComponent("KEY_APP_FACTORY_SystemEventCom_ID");
        systemEventCom.sentLogOutEvent(context.getApplicationContext(),mapScriptable);
        if (goToLogin) {
            AppFactory.instance().goPage(context, "cmp://com.nd.sdp.uc_component/login?event=uc_on_logout");
        }
    }

    /**
     * 执行登录成功的后续业务处理命令
     */
    public static void doLoginSuccessCommands(Context context) {
        // Polls until the queue is empty, so commands queued by a running command are also
        // executed in this pass. A command's exception is caught and logged and does not stop the
        // rest; the finally block logs timing even when a command fails.
        ApfCommand command = mLoginSuccessCommands.poll();
        while (command != null) {
            long startTime = System.currentTimeMillis();
            try {
                command.execute();
            } catch (Exception e) {
                Logger.w(TAG, "LoginSuccessCommand.execute:" + e.getMessage());
            } finally {
                Logger.i(TAG, "命令" + command.getClass().getName() + "处理时间:" + (System.currentTimeMillis() - startTime) + "ms");
            }
            command = mLoginSuccessCommands.poll();
        }
        // The page command always runs after every queued command. A null context falls back to
        // the application context.
        if (mLoginSuccessPageCommand != null) {
            long startTime = System.currentTimeMillis();
            try {
                if (context == null) {
                    context = AppFactory.instance().getIApfApplication().getApplicationContext();
                }
                mLoginSuccessPageCommand.execute(context);
            } catch (Exception e) {
                Logger.w(TAG, "mLoginSuccessPageCommand.execute:" + e.getMessage());
            } finally {
                Logger.i(TAG, "命令" + mLoginSuccessPageCommand + "处理时间:" + (System.currentTimeMillis() - startTime) + "ms");
            }
            // Cleared even when execute threw, so a page command runs at most once for each time
            // it is set.
            mLoginSuccessPageCommand = null;
        }
    }

    public static void sendSetCurrentUserResultEvent(Context context, final boolean result) {
        LogHandler.d(TAG, "sendSetCurrentUserResultEvent");
        MapScriptable params = new MapScriptable();
        params.put("result", result);
        // "__wait_done" is always true here, unlike the logout events where it is optional.
        params.put("__wait_done", true);

        AppFactory.instance().triggerEventSync(context, "uc_set_current_user_result", params);
    }

    /**
     * 登录的下一个页面跳转
     */
    public static void goToNextPage(Context context) {
        // Reads the configured post-login page, records the tracing end marker with the current
        // time, and then navigates to it.
        String page = ConfigPropertyHelper.getLoginSuccessPage();
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timegopage_uc_end", Long.toString(System.currentTimeMillis()));
        LogHandler.d(TAG, "登录成功, goPage 至下一页, login_success_page = " + page);
        AppFactory.instance().getIApfPage().goPage(context, page);

    }

    /**
     * 添加登录成功的后续业务处理命令
     *
     * @param command
     */
    public static void addLoginSuccessCommand(ApfCommand command) {
        // Null commands are ignored silently; a full queue makes add throw.
        if (command == null) {
            return;
        }
        mLoginSuccessCommands.add(command);
    }

    /**
     * 设置游客模式登录成功的后续业务处理命令
     */
    public static void checkGuestModeLoginSuccessNextPageCommand() {
        final String url = ConfigPropertyHelper.guestModeLoginSuccessPage();
        // An empty guest success page means guest mode is not active; the queue and the page
        // command stay untouched.
        if (TextUtils.isEmpty(url)) {
            // 不是游客登录模式
            return;
        }

        // Only the head of the queue is kept. It is handed to the guest page as "key_command" in
        // the page context instead of being run by doLoginSuccessCommands.
        final ApfCommand apfCommand = mLoginSuccessCommands.poll();

        mLoginSuccessPageCommand = new UcLoginSuccessPageCommand() {

            @Override
            public void execute( Context context ) throws Exception {
                // execute only posts the navigation to the UI thread, so it returns before the
                // guest page opens and its timing log covers just the posting.
                ApfUiThreadUtil.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        LogHandler.d(TAG, "游客二次登录成功, goPage至游客模式二次登录成功后跳转页面, page = " + url);
                        Map<String, Object> m = new HashMap<>();
                        m.put("key_command",apfCommand);
                        ApfPageContextImp iApfPageContext =new ApfPageContextImp(context, m);
                        AppFactory.instance().getIApfPage().goPageWithReturn(iApfPageContext, url);
                    }
                });
            }
        };
        // Discards the rest of the queue, so on this path doLoginSuccessCommands runs only the
        // page command.
        mLoginSuccessCommands.clear();
    }

    /**
     * 设置登录成功的后续业务处理命令
     */
    public static void checkLoginSuccessNextPageCommand() {
        // Replaces any page command already set, including a guest-mode one.
        mLoginSuccessPageCommand = new UcLoginSuccessPageCommand() {

            @Override
            public void execute( Context context ) throws Exception {
                goToNextPage(context);

            }
        };
    }

    /**
     * 登录成功,执行后的回调清空
     */
    public static void clearLoginSuccessCommand() {
        mLoginSuccessCommands.clear();
        mLoginSuccessPageCommand = null;
    }

    /**
     * 取得配置文件中指定Key的值
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getProperty(String key, String defaultValue) {
        // Reads the key from the config bean of the lazy component "com.nd.sdp.uc_component";
        // defaultValue is returned when the key is absent.
        return AppFactory.instance().getLazyComponentBase("com.nd.sdp.uc_component").getComponentConfigBean()
        .getProperty(key, defaultValue);
    }

    public static String getPropertyOrgName() {

        return getProperty("org", "");
    }

    public static String getPropertyVOrgName() {

        return ConfigPropertyHelper.getVirtualOrgCode();
    }

    public static String getAppId() {
        // Returns "" when the environment has no "appid" entry.
        String appId = AppFactory.instance().getEnvironment("appid", "");
        return appId;
    }

    public static boolean isGuestLoginForce() {

        return mGuestLoginForce;
    }

    public static void setGuestLoginForce(boolean guestLoginForce) {
        UcComponentUtils.mGuestLoginForce = guestLoginForce;
    }

    public static boolean isGuestMode() {
        return ConfigPropertyHelper.isGuestMode();
    }

    /**
     * Same shape as sendSetCurrentUserResultEvent but fires "uc_token_login_result", with
     * "__wait_done" always true.
     */
    public static void sendTokenLoginResultEvent(Context context, final boolean result) {
        Logger.i(TAG, "sendTokenLoginResultEvent");
        MapScriptable params = new MapScriptable();
        params.put("result", result);
        params.put("__wait_done", true);

        AppFactory.instance().triggerEventSync(context, "uc_token_login_result", params);
    }

    public static String getServiceProperty(String serviceName, String defaultValue) {
        // Reads from the component's service bean, which is separate from the component config
        // bean used by getProperty.
        return AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component").getProperty(
        serviceName, defaultValue);
    }

    public static void setLoginInfo(String loginName) {
        // Only the account write depends on loginName being non-empty; every following preference
        // write always runs.
        if (!TextUtils.isEmpty(loginName))
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setAccount(loginName);
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setUId(UCManager.getInstance().getCurrentUserId());
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setAutoLogin(true);
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setOrgName(UcComponentUtils.getPropertyOrgName());
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setVOrgName(UcComponentUtils.getPropertyVOrgName());
            // Defaults kept when there is no current user: account type "org" and org id 0. The
            // org id also stays 0 when the user or its org info is missing, or when there is no
            // "org_id" entry.
            String accountType = "org";
            long orgId = 0L;
            if (UCManager.getInstance().getCurrentUser() != null) {
                if (UCManager.getInstance().getCurrentUser().getUser() != null
                && UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo() != null) {
                    orgId = MapHelper.getLongValueByKey(UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo(),
                    "org_id", 0L);
                }
                accountType = UCManager.getInstance().getCurrentUser().getAccountType();
            }
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setOrgId(orgId);
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setAccountType(accountType);
            // An empty loginName is recorded as a third-platform login.
            PreferencesConfig.getInstance(AppContextUtils.getContext()).setLoginThirdPlatform(TextUtils.isEmpty(loginName));
    }

    public static void startLoginPage(Context context, boolean needClearTask) {
        // There are two routes. A configured login URI is opened through AppFactory with its flags
        // passed as query parameters; otherwise NdUcLoginActivity is started directly.
        String loginUri = ConfigPropertyHelper.getLoginUri();
        boolean forceGuestLogin = isGuestLoginForce();

        if (!TextUtils.isEmpty(loginUri)) {
            LogHandler.i(TAG, "跳转至业务方第三方登录页面, context = " + context + ", url = " + loginUri);
            Uri.Builder builder = Uri.parse(loginUri).buildUpon();
            // Example: with needClearTask=true and guest login not forced, the URI gains
            // clear_task=true, guest_login_force=false and the task-flag parameter.
            builder.appendQueryParameter("clear_task", String.valueOf(needClearTask));
            builder.appendQueryParameter("guest_login_force", String.valueOf(forceGuestLogin));
            if (needClearTask) {
                builder.appendQueryParameter("_android_task_flag", "FLAG_ACTIVITY_NEW_TASK%7CFLAG_ACTIVITY_CLEAR_TASK");
            }
            AppFactory.instance().goPage(context, builder.build().toString());
        } else {
            Intent intent = new Intent(context, NdUcLoginActivity.class);
            // NEW_TASK lets startActivity work from a non-Activity context. CLEAR_TASK, added
            // below, takes effect only together with NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The login page can be closed only when guest login is not forced.
            intent.putExtras(ParamsHelper.Companion.create().setCanCloseLoginPage(! forceGuestLogin).buildBundle());
            if (needClearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static boolean isShowGuestBtn() {
        return mShowGuestBtn;
    }

    public static void setShowGuestBtn(boolean showGuestBtn) {
        UcComponentUtils.mShowGuestBtn = showGuestBtn;
    }

    public static void logoutThirdAccounts(final Context context) {
        // Runs on the common executor, so the synchronous third-party logout never blocks the
        // caller. Failures are only logged.
        ExecutorsHelper.instance().getCommonExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RecentlyLoginInfo info = PreferencesConfig.getInstance(context).getRecentlyLoginInfo();
                    // If the recent login recorded a platform, only that platform is logged out;
                    // otherwise the no-argument logoutSync is used.
                    if (info != null && !TextUtils.isEmpty(info.getPlatform())) {
                        String platFormType = info.getPlatform();

                        ThirdLoginParam rloginParam =
                        new ThirdLoginParam.LoginParamBuilder().setPlatFormType(platFormType).build();

                        ThirdLoginManager.getInstance().logoutSync(context, rloginParam);
                    } else {
                        ThirdLoginManager.getInstance().logoutSync(context);
                    }
                } catch (Exception e) {
                    Logger.w(TAG, "ThirdLoginManager.getInstance().logoutSync:" + e.getMessage());
                }
            }
        });
    }

    public static void sendUpdateCurrentUserInfoEvent(Context context) {

        // Sends no params, only the event name.
        AppFactory.instance().triggerEventSync(context.getApplicationContext(), "uc_on_currentuser_updated",
        null);
    }

    public static void sendUpdateCurrentUserAvatarEvent(Context context) {
        AppFactory.instance().triggerEventSync(context.getApplicationContext(), "uc_on_currentuser_avatar_updated",
        null);
    }

    /**
     * Runs a single command with the same catch-and-log and timing as the login queue; a null
     * command is ignored.
     */
    public static void doAgreementCommands(ApfCommand command) {
        if(command!=null){
            long startTime = System.currentTimeMillis();
            try {
                command.execute();
            } catch (Exception e) {
                Logger.w(TAG, "AgreementCommands.execute:" + e.getMessage());
            } finally {
                Logger.i(TAG, "命令" + command.getClass().getName() + "处理时间:" + (System.currentTimeMillis() - startTime) + "ms");
            }

        }
    }
}
