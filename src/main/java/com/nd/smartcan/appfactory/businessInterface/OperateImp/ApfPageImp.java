/*
 * Routes every page-navigation request of the app framework: opening a page by URL, opening one
 * for a result, and building a page wrapper or fragment. The goPage-style entry points move work
 * onto the UI thread when needed, then pass through a shared pipeline. That pipeline checks the
 * enabled flag, lets special dev URLs consume the request, replays any interrupt page stored in
 * preferences, applies the route map, adds web context parameters, validates the URL, and runs a
 * login or agreement check before handing the routed PageUri to the protocol for its scheme. State
 * is shared between calls: mEnabled gates most entry points, and mTmpSavedPage with
 * mInteruptClassName and a lazily built lifecycle observer carry the page that was pushed aside by
 * an interrupt page. Failed results from the checked variants go through dealWithGoPageResult,
 * which may open a configured error page.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.android.exception.ExcLevel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.ApfCommand;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfGopageCallback;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPageContext;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 处理页面调转相关功能接口实现类
 */
public class ApfPageImp implements IApfPage {

    /**
     * Log tag for every Logger call in this class, including those made from the anonymous
     * observer and commands.
     */
    private final String TAG = "ApfPageImp";

    //保存中断时的页面链接信息
    private String mTmpSavedPage;

    //注册中断页面生命周期监听，以便在启动中该页面销毁后自动跳转到之前存储的中断页面
    private IActivityLifeCycle mInteruptPageLifeCycle;

    //当前需要监听的中断页面类名
    private String mInteruptClassName;

    /**
     * 页面跳转功能是否可用
     */
    private boolean mEnabled = true;

    /**
     * Delegates with checkUiThread set to true, so a caller off the UI thread gets the "should run
     * in ui thread" result and nothing is opened. On the UI thread, a failed result also triggers
     * the error page through dealWithGoPageResult.
     */
    @Override
    public Map<String, String> goPageWithReturn(final Context context, final String url) {
        return goPageWithReturn(context, url, true);
    }


    /**
     * Fire-and-forget variant: off the UI thread the work is posted, so it runs later. The
     * returned map is dropped and dealWithGoPageResult is not called, so failures never open the
     * error page from here.
     */
    @Override
    public void goPage(final Context context, final String url) {
        if (ApfUiThreadUtil.isOnUiThread()) {
            goPageNoCaseUi(context, url);
        } else {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goPageNoCaseUi(context, url);

                }
            });
        }
    }


    /**
     * Same dispatch as the Context overload, but the page context object reaches the pipeline
     * intact, so a ComponentManager protocol receives the IApfPageContext rather than a bare
     * Context.
     */
    public void goPage(final IApfPageContext context, final String url) {
        if (ApfUiThreadUtil.isOnUiThread()) {
            goPageNoCaseUi(context, url);
        } else {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goPageNoCaseUi(context, url);
                }
            });
        }
    }


    /**
     * Has no checkUiThread switch: off the UI thread it always returns the error map without
     * navigating, and on it the result is passed through dealWithGoPageResult.
     */
    @Override
    public Map<String, String> goPageWithReturn(final IApfPageContext context, final String url) {
        if (ApfUiThreadUtil.isOnUiThread()) {
            return dealWithGoPageResult(context.getContext(), goPageNoCaseUi(context, url));
        } else {
            Logger.w(TAG, "不允许在非UI线程执行此操作");
            return ApfConstant.getGoPageResult(new HashMap<String, String>(), "This method should run in ui thread");
        }
    }


    /**
     * The callback runs synchronously on the calling thread and may receive null, because many
     * pipeline exits return null. If navigation throws, the exception is only logged and the
     * callback is never called.
     */
    @Override
    public void goPageWithReturn(final Context context, final String url, boolean checkUiThread, IApfGopageCallback callback) {
        try {
            Map<String, String> result = goPageWithReturn(context, url, checkUiThread);
            if (callback != null) {
                callback.onResult(result);

            } else {
                Logger.w(TAG, "IApfGopageCallback 为空，无法传递返回值！");
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }


    /**
     * With checkUiThread false, the pipeline runs on whatever thread calls it and the raw result
     * is returned, skipping dealWithGoPageResult, so no error page is opened.
     */
    @Override
    public Map<String, String> goPageWithReturn(Context context, String url, boolean checkUiThread) {
        if (checkUiThread) {
            if (ApfUiThreadUtil.isOnUiThread()) {
                return dealWithGoPageResult(context, goPageNoCaseUi(context, url));
            } else {
                Logger.w(TAG, "不允许在非UI线程执行此操作");
                return ApfConstant.getGoPageResult(new HashMap<String, String>(), "This method should run in ui thread");
            }
        } else {
            return goPageNoCaseUi(context, url);
        }
    }


    /**
     * Core pipeline for an IApfPageContext. It returns null when disabled, when the context is
     * missing, when a dev URL consumes the request, when a container tab is switched, or when
     * navigation is deferred to login or agreement. Otherwise it returns the protocol's result or
     * an error map.
     */
    private Map<String, String> goPageNoCaseUi(final IApfPageContext context, final String url) {
        if (!mEnabled) {
            Logger.w(TAG, "页面跳转功能已被设置为不可用");
            return null;
        }
        if (context == null || context.getContext() == null) {
            Logger.d(TAG, "context is null");
            return null;
        } else {
            final Context ctx = context.getContext();
            // Configuration is checked before any routing or protocol lookup below uses the route
            // map or protocols.
            AppFactory.instance().checkConfiguration();
            // Each ProtocolUtils check returns true when it handled the URL itself. The first one
            // that returns true ends navigation with a null result, tried in the order log level,
            // dev tool, web dev tool.
            if (ProtocolUtils.changeLogLevel(ctx, url)) {
                return null;
            } else if (ProtocolUtils.openDevTool(ctx, url)) {
                return null;
            } else if (ProtocolUtils.openWebDevTool(ctx, url)) {
                return null;
            }
            String targetPage;
            // A pending interrupt page URL lives in the private preferences file sp_apf_update.
            // When present, it takes priority over the requested URL.
            SharedPreferences sp = ctx.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
            targetPage = sp.getString(".KEY_INTERRUPT_PAGE_URL", null);
            if (!TextUtils.isEmpty(targetPage)) {
                Logger.i(TAG, "存在中断页面应跳转:" + targetPage);
                // The key is removed before recursing. Otherwise the recursive call would read the
                // same URL again and never terminate. apply() updates the in-memory preferences at
                // once, so the recursive read already sees it gone.
                sp.edit().remove(".KEY_INTERRUPT_PAGE_URL").apply();
                // The requested URL is parked here. The lifecycle observer opens it once the
                // interrupt page's activity is destroyed.
                mTmpSavedPage = url;
                // The class name key is only read, not removed, so it stays in preferences for
                // later interrupts.
                registerInterruptPageLifeCycle(sp.getString(".KEY_INTERRUPT_CLASS_NAME", null));
                // Only the interrupt page is opened now, and its result is returned in place of
                // the requested page's result.
                return goPageNoCaseUi(context, targetPage);
            } else {
                Map<String, String> errorInfo = new HashMap<>();
                Map<String, RouteBean> routes = AppFactory.instance().getRouteMap();
                PageUri pageUri = new PageUri(url);
                // Route lookup may replace the URL. The "go_page" tag tells ProtocolUtils which
                // kind of request is being routed.
                pageUri = ProtocolUtils.goPageRoute(pageUri, routes, "go_page");
                //添加Web页面所需的应用id、租户id等参数
                pageUri = ProtocolUtils.addParamForWeb(pageUri, getParamsForDomain(pageUri));
                Logger.d(TAG,"添加Web聚合站页面参数的uri:"+((pageUri==null) ? "" : pageUri.toString()));
                // On failure, isValidPageUrl may write a go_page_return_msg entry into errorInfo.
                // That entry is checked in the else branch below.
                if (isValidPageUrl(pageUri, false, errorInfo)) {
                    //如果是主页面，添加主页面标志参数
                    if (isMainPage(pageUri)){
                        Map<String, String> hashMap = new HashMap<>();
                        hashMap.put("_apf_main_page", "true");
                        pageUri.setParam(hashMap);
                    }
                    // NONE means navigate now. EXE_LOGIN means log in first, and any other type is
                    // treated as needing the privacy agreement.
                    ProtocolConstant.PageVerficationType type = ProtocolUtils.goPageVerfication(pageUri);
                    if (type == ProtocolConstant.PageVerficationType.NONE) {
                        Logger.i(TAG, "goPageNoCaseUi gopage 走原始流程，直接gopage");
                        // The page context object itself must be an Activity for this check. If
                        // its parent activity is a container that already hosts this page as a
                        // tab, the tab is selected and no new page is opened.
                        if (context != null && context instanceof Activity) {
                            Activity superActivity = ((Activity) context).getParent();
                            //优先考虑容器特殊处理功能
                            if (superActivity != null && superActivity instanceof IContainInterface) {
                                IContainInterface containDelegate = (IContainInterface) superActivity;
                                if (containDelegate.hasTabPage(pageUri.getPageUrl())) {
                                    containDelegate.goTabPage(pageUri.getPageUrl());
                                    return null;
                                }
                            }
                        }
                        // The protocol is looked up from the tab-adjusted URI, and that URI is
                        // what the protocol navigates to.
                        final PageUri tabPageUri = ProtocolUtils.getTabPageUri(pageUri);
                        // ComponentManager receives the IApfPageContext itself; every other
                        // protocol receives only the wrapped Android Context.
                        if (AppFactory.instance().getProtocol(tabPageUri.getProtocol()) instanceof ComponentManager) {
                            return ((ComponentManager) AppFactory.instance().getProtocol(tabPageUri.getProtocol())).goPageWithReturn(context, tabPageUri);
                        } else {
                            return AppFactory.instance().getProtocol(tabPageUri.getProtocol()).goPageWithReturn(context.getContext(), tabPageUri);
                        }
                    } else {
                        // The deferred command replays goPage with the original, unrouted URL, so
                        // routing, web parameters and verification all run again after login or
                        // agreement. Its own result is discarded.
                        ApfCommand command = new ApfCommand() {
                            @Override
                            public Boolean execute() throws Exception {
                                goPage(context, url);
                                return true;
                            }
                        };
                        if (type == ProtocolConstant.PageVerficationType.EXE_LOGIN) {
                            Logger.i(TAG, "goPageNoCaseUi gopage 需要登录，跳转登录");
                            ProtocolUtils.goLogin(ctx, command, false);
                        } else {
                            Logger.i(TAG, "goPageNoCaseUi gopage 需要同意隐私协议弹窗，弹出隐私协议");
                            ProtocolUtils.goAgreement(ctx, command);
                        }
                        return null;
                    }
                } else {
                    // Reports error code 1002. If validation left no go_page_return_msg entry, a
                    // generic invalid-URL message is attached; otherwise the map filled by
                    // isValidPageUrl is returned unchanged.
                    reportException(1002);
                    return !errorInfo.containsKey("go_page_return_msg") ? ApfConstant.getGoPageResult(
                            errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.
                                    APF_GO_PAGE_ERROR_URL_INVALID.getCode())) : errorInfo;
                }
            }
        }
    }


    /**
     * Context twin of the pipeline above, with the same steps and return rules. The container
     * check tests the Context itself, and every protocol, ComponentManager included, receives the
     * plain Context.
     */
    private Map<String, String> goPageNoCaseUi(final Context context, final String url) {
        if (!mEnabled) {
            Logger.w(TAG, "页面跳转功能已被设置为不可用");
            return null;
        }
        if (context == null) {
            Logger.d(TAG, "context is null");
            return null;
        }
        AppFactory.instance().checkConfiguration();
        if (ProtocolUtils.changeLogLevel(context, url)) {
            return null;
        } else if (ProtocolUtils.openDevTool(context, url)) {
            return null;
        } else if (ProtocolUtils.openWebDevTool(context, url)) {
            return null;
        }
        String targetPage;
        SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
        targetPage = sp.getString(".KEY_INTERRUPT_PAGE_URL", null);
        if (!TextUtils.isEmpty(targetPage)) {
            Logger.i(TAG, "存在中断页面应跳转:" + targetPage);
            sp.edit().remove(".KEY_INTERRUPT_PAGE_URL").apply();
            mTmpSavedPage = url;
            registerInterruptPageLifeCycle(sp.getString(".KEY_INTERRUPT_CLASS_NAME", null));
            // Recursion happens only after the key has been removed, as in the other overload, so
            // the stored URL is followed once.
            return goPageNoCaseUi(context, targetPage);
        }
        Map<String, String> errorInfo = new HashMap<>();
        Map<String, RouteBean> routes = AppFactory.instance().getRouteMap();
        PageUri pageUri = new PageUri(url);
        pageUri = ProtocolUtils.goPageRoute(pageUri, routes, "go_page");
        //添加Web页面所需的应用id、租户id等参数
        pageUri = ProtocolUtils.addParamForWeb(pageUri, getParamsForDomain(pageUri));
        Logger.d(TAG,"添加Web聚合站页面参数的uri:"+((pageUri==null) ? "" : pageUri.toString()));
        if (isValidPageUrl(pageUri, false, errorInfo)) {
            //如果是主页面，添加主页面标志参数
            if (isMainPage(pageUri)){
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("_apf_main_page", "true");
                pageUri.setParam(hashMap);
            }
            ProtocolConstant.PageVerficationType type = ProtocolUtils.goPageVerfication(pageUri);
            if (type == ProtocolConstant.PageVerficationType.NONE) {
                Logger.i(TAG, "goPageNoCaseUi2 gopage 走原始流程，直接gopage");
                // The container shortcut applies only when the caller's Context is an Activity
                // whose parent implements IContainInterface and already has the page as a tab.
                if (context instanceof Activity) {
                    Activity superActivity = ((Activity) context).getParent();
                    //优先考虑容器特殊处理功能
                    if (superActivity != null && superActivity instanceof IContainInterface) {
                        IContainInterface containDelegate = (IContainInterface) superActivity;
                        if (containDelegate.hasTabPage(pageUri.getPageUrl())) {
                            containDelegate.goTabPage(pageUri.getPageUrl());
                            return null;
                        }
                    }
                }
                final PageUri tabPageUri = ProtocolUtils.getTabPageUri(pageUri);
                // Unlike the IApfPageContext twin, there is no ComponentManager special case here.
                return AppFactory.instance().getProtocol(tabPageUri.getProtocol()).goPageWithReturn(context, tabPageUri);
            } else {
                ApfCommand command = new ApfCommand() {
                    @Override
                    public Boolean execute() throws Exception {
                        // Re-enters the public goPage, which posts to the UI thread if the login
                        // or agreement flow completes elsewhere.
                        goPage(context, url);
                        return true;
                    }
                };
                if (type == ProtocolConstant.PageVerficationType.EXE_LOGIN) {
                    Logger.i(TAG, "goPageNoCaseUi2 gopage 需要登录，跳转登录");
                    ProtocolUtils.goLogin(context, command, false);
                } else {
                    Logger.i(TAG, "goPageNoCaseUi2 gopage 需要同意隐私协议弹窗，弹出隐私协议");
                    ProtocolUtils.goAgreement(context, command);
                }
                return null;
            }
        } else {
            // Same error handling as the other twin: code 1002, then either the validator's
            // message or the generic invalid-URL message.
            reportException(1002);
            return !errorInfo.containsKey("go_page_return_msg") ? ApfConstant.getGoPageResult(
                    errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.
                            APF_GO_PAGE_ERROR_URL_INVALID.getCode())) : errorInfo;
        }
    }

    /**
     * 判断是否是主页面
     * @param pageUri
     * @return
     */
    private boolean isMainPage(PageUri pageUri){
        // The main_page environment value is read before the null check. Query parameters are
        // ignored: two URIs with the same protocol, real component id and page name but different
        // parameters both count as the main page.
        final String mainPageUrl = AppFactory.instance().getEnvironment("main_page");
        if (pageUri == null){
            return false;
        }
        PageUri mainPageUri = new PageUri(mainPageUrl);
        return TextUtils.equals(mainPageUri.getProtocol(), pageUri.getProtocol())
                && TextUtils.equals(ComponentEntry.getRealComponentId(mainPageUri.getPlugin()), ComponentEntry.getRealComponentId(pageUri.getPlugin()))
                && TextUtils.equals(mainPageUri.getPageName(), pageUri.getPageName());
    }


    /**
     * Builds a page wrapper without web parameters, verification or thread dispatch. temp keeps
     * the caller's URI so its parameters can be copied onto the routed one, and a validation
     * failure reports code 1003 and returns null.
     */
    @Override
    public PageWrapper getPage(final Context context, PageUri pageUri) {
        if (!mEnabled) {
            Logger.w(TAG, "页面跳转功能已被设置为不可用");
            return null;
        }
        if (pageUri == null) {
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            return null;
        }
        PageUri temp = pageUri;
        AppFactory.instance().checkConfiguration();
        pageUri = ProtocolUtils.goPageRoute(pageUri, AppFactory.instance().getRouteMap(), "get_page");
        // This overload passes needReal true, so the already routed URI is routed once more under
        // the "is_valid_page_url" tag inside the check.
        if (!isValidPageUrl(pageUri)) {
            reportException(1003);
            return null;
        }
        // Parameters from the caller's URI and its query string are copied only after validation,
        // onto the routed target.
        setParam(temp, pageUri);
        return AppFactory.instance().getProtocol(pageUri.getProtocol()).getPage(context, pageUri);
    }

    /**
     * Follows the same steps as getPage but returns a Fragment, reporting code 1003 inline when
     * validation fails.
     */
    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {

        if (!mEnabled) {
            Logger.w(TAG, "页面跳转功能已被设置为不可用");
            return null;
        }
        if (pageUri == null) {
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            return null;
        }
        AppFactory.instance().checkConfiguration();
        PageUri temp = pageUri;
        pageUri = ProtocolUtils.goPageRoute(pageUri, AppFactory.instance().getRouteMap(), "get_fragment");
        if (!isValidPageUrl(pageUri)) {
            Map<String, Object> data = new HashMap<>();
            data.put("module", "appfactory");
            Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
            ExceptionUtils.uploadException("maincomponentgradle", 1003, new Exception(), ExcLevel.WARN, null, data);
            return null;
        }
        setParam(temp, pageUri);

        IResourceProtocol protocol = AppFactory.instance().getProtocol(pageUri.getProtocol());
        Fragment fragment = null;

        // Only protocols extending ExtendResourceProtocol can supply fragments. For any other
        // protocol, or a null one, the method returns null without an error report.
        if (protocol != null && protocol instanceof ExtendResourceProtocol) {
            ExtendResourceProtocol extendProtocol = (ExtendResourceProtocol) protocol;
            fragment = extendProtocol.getFragment(context, pageUri);

        }
        return fragment;

    }

    /**
     * Shared body of every for-result entry point. object must be an ICallBackListener or an
     * IApfActivity. A null object is reported as an invalid parameter before a null URI is
     * reported as an empty URL.
     */
    private Map<String, String> goPageForResultObject(final PageUri uri, final Object object) {
        if (!mEnabled) {
            Logger.w(TAG, "页面跳转功能已被设置为不可用");
            return null;
        }
        Map<String, String> errorInfo = new HashMap<>();
        if (object == null) {
            Logger.e(TAG, "goPageForResult 回调为空，请检查!");
            return ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));
        }
        if (uri == null) {
            Logger.e(TAG, "当前 pageUri 为空，请检查!");
            return ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
        }
        AppFactory.instance().checkConfiguration();
        // Routes the caller's URI under the "go_page_for_result" tag. The original uri is kept
        // unchanged for the parameter copy and for the deferred command.
        PageUri pageUri = ProtocolUtils.goPageRoute(uri, AppFactory.instance().getRouteMap(), "go_page_for_result");
        //添加Web页面所需的应用id、租户id等参数
        pageUri = ProtocolUtils.addParamForWeb(pageUri, getParamsForDomain(pageUri));
        Logger.d(TAG,"添加Web聚合站页面参数的uri:"+((pageUri==null) ? "" : pageUri.toString()));
        if (isValidPageUrl(pageUri, false, errorInfo)) {
            // Unlike goPageNoCaseUi, this path copies the caller's parameters and query-string
            // values onto the routed URI.
            setParam(uri, pageUri);

            ProtocolConstant.PageVerficationType type = ProtocolUtils.goPageVerfication(pageUri);
            if (type == ProtocolConstant.PageVerficationType.NONE) {
                Logger.i(TAG, "goPageForResultObject gopage 走原始流程，直接gopage");

                // An ICallBackListener works with any protocol. An IApfActivity needs an
                // ExtendResourceProtocol, and any other object type returns an invalid-parameter
                // result.
                if (object instanceof ICallBackListener) {
                    return AppFactory.instance().getProtocol(pageUri.getProtocol()).
                            goPageForResultWithReturn(pageUri, (ICallBackListener) object);
                } else if (object instanceof IApfActivity) {
                    IResourceProtocol protocol = AppFactory.instance().getProtocol(pageUri.getProtocol());

                    if (protocol != null && protocol instanceof ExtendResourceProtocol) {
                        ExtendResourceProtocol extendProtocol = (ExtendResourceProtocol) protocol;
                        return extendProtocol.goPageForResult(pageUri, (IApfActivity) object);
                    }
                    Logger.w(TAG, "protocol 为null 或者未继承ExtendResourceProtocol");
                    return ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                } else {
                    Logger.w(TAG, "回调参数类型错误");
                    return ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));
                }
            } else {

                // The retry command re-enters the public goPageForResult with the original uri, so
                // routing and verification run again, and it is posted to the UI thread when
                // needed.
                ApfCommand command = new ApfCommand() {
                    @Override
                    public Boolean execute() throws Exception {
                        if (object instanceof ICallBackListener) {
                            goPageForResult(uri, (ICallBackListener) object);
                        } else if (object instanceof IApfActivity) {
                            goPageForResult(uri, (IApfActivity) object);
                        }
                        return true;
                    }
                };
                if (type == ProtocolConstant.PageVerficationType.EXE_LOGIN) {
                    Logger.i(TAG, "goPageForResultObject gopage 需要登录，跳转登录");
                    // Login is started with the application context, because neither callback type
                    // is asked for a context on this branch.
                    ProtocolUtils.goLogin(AppFactory.instance().getIApfApplication().getApplicationContext(),
                            command, false);
                } else {
                    Logger.i(TAG, "goPageForResultObject gopage 需要同意隐私协议弹窗，弹出隐私协议");
                    // The context taken from the callback object is only tested for null. The
                    // agreement itself is shown on AppFactory's current activity context.
                    Context context = null;
                    if (object instanceof ICallBackListener) {
                        Logger.i(TAG, "goPageForResultObject object instanceof ICallBackListener");
                        context = ((ICallBackListener) object).getActivityContext();
                    } else if (object instanceof IApfActivity) {
                        Logger.i(TAG, "goPageForResultObject object instanceof IApfActivity");
                        context = ((IApfActivity) object).getContext();
                    }
                    if (context != null) {
                        ProtocolUtils.goAgreement(AppFactory.instance().getCurrentActivityContext(), command);
                    } else {
                        Logger.e(TAG,
                                "goPageForResultObject gopage 需要同意隐私协议弹窗，弹出隐私协议异常，context 取的值为空，请检查");
                    }
                }
                return null;
            }
        } else {
            // Reports code 1004 and returns either the validator's message or the generic
            // invalid-URL message.
            reportException(1004);
            return !errorInfo.containsKey("go_page_return_msg") ? ApfConstant.getGoPageResult(
                    errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.
                            APF_GO_PAGE_ERROR_URL_INVALID.getCode())) : errorInfo;
        }
    }


    /**
     * Fire-and-forget: the pipeline's result is dropped, so an error result never reaches
     * dealWithGoPageResult.
     */
    @Override
    public void goPageForResult(final PageUri pageUri, final ICallBackListener callBackListener) {
        if (ApfUiThreadUtil.isOnUiThread()) {
            goPageForResultObject(pageUri, callBackListener);
        } else {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goPageForResultObject(pageUri, callBackListener);
                }
            });
        }
    }


    /**
     * Same dispatch as the listener overload, with an IApfActivity as the result receiver.
     */
    @Override
    public void goPageForResult(final PageUri pageUri, final IApfActivity newApfActivity) {
        if (ApfUiThreadUtil.isOnUiThread()) {
            goPageForResultObject(pageUri, newApfActivity);
        } else {
            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goPageForResultObject(pageUri, newApfActivity);
                }
            });
        }
    }


    /**
     * Delegates with checkUiThread true, so failures may open the error page using the activity's
     * context.
     */
    @Override
    public Map<String, String> goPageForResultWithReturn(final PageUri pageUri, final IApfActivity activity) {
        return goPageForResultWithReturn(pageUri, activity, true);
    }


    /**
     * Delegates with checkUiThread true, so failures may open the error page using the listener's
     * activity context.
     */
    @Override
    public Map<String, String> goPageForResultWithReturn(final PageUri pageUri, final ICallBackListener callBackListener) {
        return goPageForResultWithReturn(pageUri, callBackListener, true);
    }

    /**
     * With checkUiThread true, the call is refused off the UI thread. With false, it runs on the
     * caller's thread and skips the error page.
     */
    @Override
    public Map<String, String> goPageForResultWithReturn(final PageUri pageUri, final IApfActivity activity, boolean checkUiThread) {
        if (checkUiThread) {
            if (ApfUiThreadUtil.isOnUiThread()) {
                return dealWithGoPageResult(activity.getContext(), goPageForResultObject(pageUri, activity));
            } else {
                Logger.w(TAG, "不允许在非UI线程执行此操作");
                return ApfConstant.getGoPageResult(new HashMap<String, String>(), "This method should run in ui thread");
            }
        } else {
            return goPageForResultObject(pageUri, activity);
        }
    }

    /**
     * Same rules as the IApfActivity overload. The listener's getActivityContext() supplies the
     * context for the error page.
     */
    @Override
    public Map<String, String> goPageForResultWithReturn(final PageUri pageUri, final ICallBackListener callBackListener, boolean checkUiThread) {
        if (checkUiThread) {
            if (ApfUiThreadUtil.isOnUiThread()) {
                return dealWithGoPageResult(callBackListener.getActivityContext(), goPageForResultObject(pageUri, callBackListener));
            } else {
                Logger.w(TAG, "不允许在非UI线程执行此操作");
                return ApfConstant.getGoPageResult(new HashMap<String, String>(), "This method should run in ui thread");
            }
        } else {
            return goPageForResultObject(pageUri, callBackListener);
        }
    }


    /**
     * Returns false without touching state for an empty class name. The name is stored before the
     * observer is built, and the observer reads the field live, so only the latest name is
     * matched.
     */
    private boolean registerInterruptPageLifeCycle(final String className) {
        if (TextUtils.isEmpty(className)) {
            Logger.w(TAG, "注册监听中断页面生命周期失败：参数不能为空");
            return false;
        }
        mInteruptClassName = className;
        if (mInteruptPageLifeCycle == null) {
            // The observer is built once and reused. The class name it matches is the one passed
            // on the latest call.
            mInteruptPageLifeCycle = new IActivityLifeCycle() {
                @Override
                public String getName() {
                    return mInteruptClassName;
                }

                @Override
                public void onCreated(Context context) {
                }

                @Override
                public void onDestroyed(Context context) {
                    // Requires both an exact match on the destroyed activity's fully qualified
                    // class name and a parked page. For example, if mInteruptClassName is
                    // a.b.UpdateActivity, the destruction of any other activity is ignored.
                    if (TextUtils.equals(context.getClass().getName(), mInteruptClassName) && !TextUtils.isEmpty(mTmpSavedPage)) {
                        // The observer is unregistered before navigating, so it does not fire
                        // again when later activities are destroyed.
                        AppFactory.instance().getIApfSysNativeComponent().unRegisterLifeCycleObserver(mInteruptPageLifeCycle);
                        Logger.d(TAG, "监听到中断页面销毁：" + mInteruptClassName + "，应自动跳转到之前被中断的页面：" + mTmpSavedPage);
                        String temp = mTmpSavedPage;
                        // The parked URL is cleared before goPage runs, so a re-entrant call
                        // through the pipeline cannot pick it up a second time.
                        mTmpSavedPage = null;
                        // Navigates from the context of the activity being destroyed, through the
                        // fire-and-forget goPage, so the full pipeline runs again.
                        goPage(context, temp);
                    }
                }

                @Override
                public void onPaused(Context context) {
                }

                @Override
                public void onResumed(Context context) {
                }

                @Override
                public void onStarted(Context context) {
                }

                @Override
                public void onStopped(Context context) {
                }
            };
        }
        // Registration runs on every successful call, reusing the same observer instance.
        AppFactory.instance().getIApfSysNativeComponent().registerLifeCycleObserver(mInteruptPageLifeCycle);
        Logger.i(TAG, "注册监听中断页面生命周期成功：" + className);
        return true;
    }

    /**
     * Opens and consumes a pending interrupt page on demand. Unlike the pipeline's own replay, it
     * parks no return page and registers no observer. The context is used directly, so it must be
     * non-null, and the result is ignored.
     */
    @Override
    public void goInterruptPage(Context context) {
        if (!mEnabled) {
            Logger.w(TAG, "页面跳转功能已被设置为不可用");
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("sp_apf_update", Context.MODE_PRIVATE);
        String targetPage = sp.getString(".KEY_INTERRUPT_PAGE_URL", null);
        if (!TextUtils.isEmpty(targetPage)) {
            Logger.i(TAG, "存在中断页面应跳转:" + targetPage);
            sp.edit().remove(".KEY_INTERRUPT_PAGE_URL").apply();
            // The stored URL goes through the full Context pipeline, including routing and
            // verification.
            goPageNoCaseUi(context, targetPage);
        }
    }


    /**
     * info is only logged. The flag is read by the navigation, getPage, getFragment, for-result
     * and goInterruptPage paths, but not by the isValidPageUrl checks.
     */
    @Override
    public void setEnabled(boolean enabled, String info) {
        Logger.i(TAG, "setEnabled = " + enabled + ", message = " + info);
        mEnabled = enabled;
    }


    /**
     * needReal true makes the check apply route mapping first, so a URL is valid when its routed
     * target resolves.
     */
    @Override
    public boolean isValidPageUrl(PageUri pageUri) {
        return isValidPageUrl(pageUri, true);
    }


    /**
     * Wraps the string in a PageUri and routes it before validating, like the PageUri overload.
     */
    @Override
    public boolean isValidPageUrl(String url) {
        return isValidPageUrl(new PageUri(url), true);
    }

    /**
     * Passes no errorInfo map, so validation failures give only the boolean and log messages.
     */
    public boolean isValidPageUrl(PageUri pageUri, boolean needReal) {
        return isValidPageUrl(pageUri, needReal, null);
    }


    /**
     * Checks in order: null URI, routing (when needReal is true), null after routing, the URI's
     * own validity, the presence of a protocol manager, a protocol instance for the scheme, and
     * finally isUrlResolvable. Each early failure records its message in errorInfo and returns
     * false.
     */
    private boolean isValidPageUrl(PageUri pageUri, boolean needReal, Map<String, String> errorInfo) {
        if (pageUri == null) {
            Logger.e(TAG, "当前pageUri为空，请检查 ");
            ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
            return false;
        }
        AppFactory.instance().checkConfiguration();
        try {
            if (needReal) {
                // A route may map the URI to null, which the next check reports as an empty URL.
                pageUri = ProtocolUtils.goPageRoute(pageUri, AppFactory.instance().getRouteMap(), "is_valid_page_url");
            }
            if (null == pageUri) {
                Logger.e(TAG, "url 为空，请检查 ");
                ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_URL_EMPTY.getCode()));
                return false;
            }
            if (!pageUri.isValid()) {
                Logger.e(TAG, "当前url 协议无效，请检查 ");
                ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                return false;
            }

            if (null == AppFactory.instance().getProtocolManager()) {
                Logger.e(TAG, "当前protocolManager获取失败 ");
                ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                return false;
            }
            // The protocol is looked up through a fresh ApfProtocolImp rather than
            // AppFactory.getProtocol, which the callers use for navigation.
            ApfProtocolImp apfProtocolImp = new ApfProtocolImp();
            IResourceProtocol protocol = apfProtocolImp.getProtocol(pageUri.getProtocol());
            if (null == protocol) {
                Logger.e(TAG, "当前IResourceProtocol具体协议实例获取失败 ");
                ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
                return false;
            }
            boolean isValid = protocol.isUrlResolvable(pageUri);
            // Only ComponentManager failures record the component-not-found message. For other
            // protocols, an unresolvable URL leaves errorInfo without a message, so callers fall
            // back to the generic invalid-URL text.
            if (!isValid && protocol instanceof ComponentManager) {
                ApfConstant.getGoPageResult(errorInfo, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND.getCode()));
            }
            return isValid;
        } catch (Exception e) {
            LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
            return false;
        }
    }

    /**
     * 设置PageUri参数信息
     *
     * @param pageUri
     * @param targetPage 设置url的参数信息
     */
    private void setParam(PageUri pageUri, PageUri targetPage) {
        // Does nothing if either URI is null. The source's parameter map is applied first, then
        // the parameters parsed from its page URL, so the query-string values are set last.
        if (pageUri != null && targetPage != null) {
            targetPage.setParam(pageUri.getParam());
            targetPage.setParam(ProtocolUtils.parseParam(pageUri.getPageUrl()));
        }
    }


    @Override
    public boolean urlAvailable(String url) {
        // Same result as isValidPageUrl(String): it routes first, then checks resolvability.
        return isValidPageUrl(new PageUri(url));
    }


    /**
     * 上报异常
     *
     * @param errorCode 异常code
     */
    private void reportException(int errorCode) {
        // The codes used in this class are 1002 for goPage, 1003 for getPage and getFragment, and
        // 1004 for goPageForResult. The logged text is the same for every code.
        Map<String, Object> data = new HashMap<>();
        data.put("module", "appfactory");
        Logger.e(TAG, "当前url 协议无效或者为空，请检查!");
        ExceptionUtils.uploadException("maincomponentgradle", errorCode, new Exception(), ExcLevel.WARN, null, data);
    }

    /**
     * 当页面触发跳转失败后，打开带有错误码的错误页面，错误页面地址通过IApfExtendBusiness.getGoPageErrorUrl()获取
     * 如果返回的错误码字符串结果为"This method is not implemented","This method should run in ui thread"，那么不跳转页面
     * @param context
     * @param result
     * @return
     */
    private Map<String, String> dealWithGoPageResult(Context context, Map<String, String> result){
        // A null result is returned as is; it covers disabled, deferred, container-tab and
        // protocol-null outcomes. A null context also skips the error page.
        if (context == null || result == null){
            return result;
        }
        try {
            final String errorMessage = result.get("go_page_return_msg");
            // These two messages mean the request was not attempted, so no error page is opened
            // for them.
            if (TextUtils.equals(errorMessage, "This method is not implemented") || TextUtils.equals(errorMessage, "This method should run in ui thread")){
                return result;
            }

            //重新构建错误码的url
            String newUrl = ProtocolUtils.addParams(AppFactory.instance().getApfExtendBusiness().getGoPageErrorUrl(), result, true);
            if (!TextUtils.isEmpty(newUrl)){
                // Uses the fire-and-forget goPage, whose result is not fed back here, so a failing
                // error page cannot trigger another error page.
                goPage(context, newUrl);
            }
        }catch (Exception e){
            // An exception while building or opening the error page is only logged, and the
            // original result is still returned.
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 构建域参数，包含应用id、租户id以及业务上下文中的http头信息
     * @param pageUri
     * @return
     */
    private Map<String, String> getParamsForDomain(PageUri pageUri){
        // Builds _ctx_appid and _ctx_orgid, plus one _ctx_ entry per HTTP header of the page's
        // business context. An exception part-way through returns whatever was collected before
        // it.
        final String paramAppidWithPrefix = "_ctx_appid";
        final String paramOrgidWithPrefix = "_ctx_orgid";
        String orgid = "";

        Map<String, String> params = new HashMap<>();

        try{
            //获取appid
            params.put(paramAppidWithPrefix, AppFactory.instance().getEnvironment("appid", ""));

            String providerOrgid = null;
            // Only the first provider matched by the filter is consulted. A missing provider or a
            // null value leaves orgid as an empty string.
            List<IKvDataProvider> lstProviders = AppFactory.instance().getIApfData().getDataCenter().queryKvProviderByFilter("com.maf.unify.filter");
            if (lstProviders != null && !lstProviders.isEmpty()){
                IKvDataProvider first = lstProviders.get(0);
                if (first != null){
                    providerOrgid = first.getString(paramOrgidWithPrefix);
                }
            }
            if (providerOrgid == null){
                Logger.w(TAG, paramOrgidWithPrefix + "为空");
            } else {
                orgid = providerOrgid;
            }

            //将租户id添加进去
            params.put(paramOrgidWithPrefix, orgid);

            if (pageUri == null){
                Logger.d(TAG, "pageUri为空");
                return params;
            }
            //获取页面中的_maf_biz_context
            final String param_MAF_BIZ_CONTEXT = "_maf_biz_context";
            // If getParam returns null, containsKey throws, and the catch returns the app id and
            // org id entries already collected.
            Map<String, String> pageParams = pageUri.getParam();

            if (!pageParams.containsKey(param_MAF_BIZ_CONTEXT)){
                Logger.d(TAG, param_MAF_BIZ_CONTEXT + "没有设置");
                return params;
            }
            String bizContextId = pageParams.get(param_MAF_BIZ_CONTEXT);
            if (TextUtils.isEmpty(bizContextId)){
                Logger.w(TAG, param_MAF_BIZ_CONTEXT + " id 为空");
                return params;
            }
            // The _maf_biz_context parameter value is an id used to look up the business context
            // instance.
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
            if (bizContext == null){
                Logger.w(TAG, bizContextId + "没有取到bizcontext的实例");
                return params;
            }
            // Only headers flagged ADD_HTTP_HEADER are forwarded. An empty or missing map returns
            // just the app and org id entries.
            Map<String, String> header = bizContext.getValue(BizConstant.BizFlag.ADD_HTTP_HEADER);
            if (header == null || header.isEmpty()){
                Logger.w(TAG, bizContextId + "没有取到ADD_HTTP_HEADER的key/value");
                return params;
            }
            Set<String> keys = new HashSet<>();
            keys.addAll(header.keySet());
            String param1 = "_ctx_";
            for (String key : keys){
                // The header name and value are both URI-encoded. For example, a header
                // Accept-Note with value a b becomes _ctx_Accept-Note=a%20b.
                String _key = param1 + Uri.encode(key);
                params.put(_key, Uri.encode(header.get(key)));
            }

        } catch (Exception e){
            Logger.e(TAG, e.getMessage());
        }
        return params;
    }
}
