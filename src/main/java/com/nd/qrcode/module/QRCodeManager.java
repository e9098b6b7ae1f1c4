/*
 * Routes a scanned QR code string to its handler. A caller gets the singleton, registers IQRAction
 * hooks, optionally runs check to gate network URLs against a server domain list, and then calls
 * filterAction. filterAction tries, in order, an AppFactory event named in the URL, the registered
 * actions, protocol rewriting and an app-id redirect, then host and keyword component
 * interceptors, and finally, behind an RBAC check, dynamic code resolution, a native page, an
 * installed app or a web view. The manager also acts as the view of GetAppUrlPackagePresenterImpl,
 * whose callbacks finish the app-or-web choice. The action list, the cached domain list and the
 * presenter live on the singleton and are shared by all callers.
 */
package com.nd.qrcode.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.nd.android.commons.bus.EventBus;
import com.nd.qrcode.bean.QRCodeAppInfo;
import com.nd.qrcode.bean.module.IdentifiableDomains;
import com.nd.qrcode.constants.QRCodeGlobalParam;
import com.nd.qrcode.dynamics.DynamicsQRCodeManager;
import com.nd.qrcode.http.QRCodeHttpCom;
import com.nd.qrcode.http.QRCodeUrlPackageManager;
import com.nd.qrcode.presenter.DynamicsPresenter;
import com.nd.qrcode.presenter.GetAppUrlPackagePresenter;
import com.nd.qrcode.presenter.impl.DynamicsPresenterImpl;
import com.nd.qrcode.presenter.impl.GetAppUrlPackagePresenterImpl;
import com.nd.qrcode.protocol.QrCodeProtocolCompatManager;
import com.nd.qrcode.protocol.QrScanResult;
import com.nd.qrcode.rbac.IDynamicErrorListener;
import com.nd.qrcode.rbac.RBACHelper;
import com.nd.qrcode.rbac.RBACProcessListener;
import com.nd.qrcode.utils.CommonUtils;
import com.nd.qrcode.webview.QRWebViewManager;
import com.nd.qrcode.zxing.activity.ShowScanTextActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 二维码实行
 * <pre>
 *      use:先registerAction
 *
 *      1.识别出二维码URL
 *      2.处理URL
 *          filterAction
 *      3.跳转到应用或者加载WebView
 *
 * </pre>
 */

public final class QRCodeManager implements GetAppUrlPackagePresenter.View {

    /**
     * Intent extra key under which showTextActivity passes the scanned text; it equals the literal
     * used there.
     */
    public static final String BUNDLEKEY_SCANURL = "bundlekey_scanurl";
    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    private static final String TAG = QRCodeManager.class.getSimpleName();

    /**
     * Created lazily by handleUrl with this manager as its view, and released by clean.
     */
    private GetAppUrlPackagePresenterImpl mGetAppUrlPackagePresenterImpl;

    /**
     * Query parameter whose value names an AppFactory event; a URL carrying it is handed to that
     * event instead of normal routing.
     */
    public static final String QR_EVENT_NAME = "qrEventName";

    /**
     * Hooks consulted in registration order by filterAction; the first one returning true ends
     * processing.
     */
    private List<IQRAction> mActionList = new ArrayList<>();

    private static QRCodeManager mQRCodeManager = null;
    /**
     * Server domain list cached by check after the first successful fetch and reused for the life
     * of the singleton.
     */
    IdentifiableDomains identifiableDomains;

    /**
     * 获取单例实现
     */
    public static synchronized QRCodeManager getInstance() {
        // Synchronized so that two threads asking at once cannot each create an instance.
        if (mQRCodeManager == null) {
            mQRCodeManager = new QRCodeManager();
        }
        return mQRCodeManager;
    }

    private QRCodeManager() {
    }

    public List<IQRAction> getmActionList() {
        return mActionList;
    }

    /**
     * Replaces the whole list; later register and unregister calls operate on the list passed
     * here.
     */
    public void setActionList(List<IQRAction> actionList) {
        this.mActionList = actionList;
    }

    /**
     * @param iqrAction 接口的具体实现
     * @see {@link IQRAction}
     */
    public void registerAction(IQRAction iqrAction) {
        // contains relies on equals, so an action equal to one already present is not added twice
        // and is not run twice per scan.
        if (!mActionList.contains(iqrAction)) {
            mActionList.add(iqrAction);
        }
    }

    public void unRegisterAction(IQRAction iqrAction) {
        // Null guard because setActionList may have stored null.
        if (mActionList != null) {
            mActionList.remove(iqrAction);
        }
    }

    /**
     * input url 过滤 限制URL在自定义域列表中
     */
    public Observable<String> check(String url) {
        // The work runs on each subscription, on whatever thread subscribes; the first run may
        // perform the blocking domain request.
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // A null or empty url fails immediately with a generic error.
                if (TextUtils.isEmpty(url)) {
                    subscriber.onError(new Exception("error"));
                    return;
                }
                // Non-network text such as a custom-scheme URL or plain text is passed through
                // unchecked; only http and https URLs are gated.
                if(!URLUtil.isNetworkUrl(url)) {//非网络URL
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                    return;
                }

                try {
                    /**
                     * 请求可识别域名列表-缓存
                     */
                    if (identifiableDomains == null) {
                        // Fetched only while the cache is empty; if the request throws, the field
                        // stays null and the next check retries.
                        identifiableDomains = QRCodeHttpCom.identifiableDomains();
                    }
                    // When the server turns the feature off, every network URL passes.
                    if (!identifiableDomains.isEnable()) {//功能开关，如果为FALSE不做filter校验
                        subscriber.onNext(url);
                        subscriber.onCompleted();
                        return;
                    }

                    List<String> domains = identifiableDomains.getItems();
                    // With the feature on but no domains configured, every network URL is
                    // rejected.
                    if (domains == null || domains.size() == 0) {
                        subscriber.onError(new Exception("error"));
                        return;
                    }

                    boolean res = false;
                    String host = Uri.parse(url).getHost();
                    for (String domain : domains) {
                        if (TextUtils.isEmpty(domain)) {
                            continue;
                        }

                        String temp = domain;
                        // Entries may be full URLs or bare names; a bare name such as example.com
                        // parses with no host, so the raw entry is used instead.
                        temp = Uri.parse(domain).getHost() == null ? domain : Uri.parse(domain).getHost();

                        // The loop keeps going after a match, but the outcome is the same because
                        // res is never reset to false.
                        if (hostMatchesDomain(host, temp)) {
                            res = true;
                        }
                    }

                    if (res) {
                        subscriber.onNext(url);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onError(new Exception("error"));
                    }

                } catch (ResourceException e) {
                    subscriber.onError(e);
                }

            }
        });
    }


    /**
     * Case-insensitive domain match. Every * is stripped first, so *.example.com becomes
     * .example.com and matches any host ending in it, such as a.example.com but not example.com
     * itself. A plain example.com matches example.com or a.example.com but not badexample.com,
     * because the suffix test includes the dot. An entry of only * strips to empty and matches
     * every non-null host.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.replace("*", "").toLowerCase(Locale.ROOT);
        if (d.isEmpty()) {
            return true;
        }
        if (d.startsWith(".")) {
            return h.endsWith(d);
        }
        return h.equals(d) || h.endsWith("." + d);
    }

    /**
     * url中是否定义AppFactory事件
     * true-拦截二维码识别->交给AppFactory处理
     */
    public boolean dealQrEvent(Context context,String url, String identification) {
        // Only http and https URLs can carry an event; anything else, including null or empty,
        // continues normal routing.
        if(!URLUtil.isNetworkUrl(url)) {//非网络URL
            return false;
        }
        Uri uri = Uri.parse(url);
        String qrEventName = uri.getQueryParameter(QR_EVENT_NAME);

        if (TextUtils.isEmpty(qrEventName)) {
            return false;
        }
        // If the registration check itself throws, the exception is only logged and execution
        // falls through to triggering the event.
        try {
            if (!AppFactory.instance().getIApfEvent().eventHasRegister(qrEventName)) {
                Logger.e("qrcodeManager", qrEventName + " has no register");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("qrcodeManager", e.getMessage());
        }

        // The event receives the full URL and the caller's identification as its arguments.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("url", url);
        mapScriptable.put("identification",identification);
        AppFactory.instance().triggerEvent(context,qrEventName,mapScriptable);
        Logger.w("dealQrEvent","url:" + url);
        return true;
    }

    /**
     * 过滤Scheme
     */
    public void filterAction(Context context, String url, boolean isManual, String identification, boolean forceGotoWeb, RBACProcessListener rbacProcessListener) {
        filterAction(context, url, isManual, identification, forceGotoWeb, rbacProcessListener, null);
    }

    /**
     * 过滤Scheme
     */
    public void filterAction(final Context context, String url, boolean isManual, final String identification, boolean forceGotoWeb, final RBACProcessListener rbacProcessListener, final IDynamicErrorListener dynamicErrorListener) {

        // An AppFactory event takes priority over every other handler.
        if (dealQrEvent(context, url, identification)) {
            return;
        }

        // Actions see the URL before the empty check and before protocol rewriting, so they
        // receive it exactly as scanned.
        for (IQRAction iqrAction : mActionList) {
            if (iqrAction.onAfterScan(context, url)) {
                return;
            }
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        //如果是开放平台分享出来的二维码，如果APPID和当前的不一样，需要增加跳转到资源页，最主要的是要打开带标题的页面.
        String scanUrl = null;
        // A protocol-aware parse; if it yields a result, process may return a rewritten URL that
        // replaces the scanned one further down.
        QrScanResult qrScanResult = QrScanResult.Companion.newInstance(url);
        if (qrScanResult != null) {
            scanUrl = QrCodeProtocolCompatManager.INSTANCE.process(qrScanResult);
        }
        // url.equals(scanUrl) is false whenever qrScanResult is null, because scanUrl then stays
        // null, so getAssociateType is only reached on a parsed result.
        if (url.equals(scanUrl) && !TextUtils.isEmpty(qrScanResult.getAssociateType())) {
            String appid = CommonUtils.getAppId();

            // Redirect when the code's app id differs from the current one, or when this app has
            // no id but the code carries one.
            if ((!TextUtils.isEmpty(appid) && !appid.equals(qrScanResult.getAppId())) ||
                    (TextUtils.isEmpty(appid) && !TextUtils.isEmpty(qrScanResult.getAppId()))) {
                StringBuilder targetrul = new StringBuilder();
                targetrul.append(url);
                if (url.contains("?")) {
                    targetrul.append("&v=1");
                } else {
                    targetrul.append("?v=1");
                }
                AppFactory.instance().goPage(context, targetrul.toString());
                return;
            }
        }
        // From here on the rewritten URL, if any, is routed instead of the scanned one.
        if (!TextUtils.isEmpty(scanUrl)) {
            url = scanUrl;
        }

        /**
         * 解析动态二维码
         */
        //-----------------------动态二维码⬇------------------------------------
        // 白名单域名/URL匹配
        final String finalUrl = url;
        // The result is only passed through to the RBAC helpers below, which decide how it affects
        // interception.
        boolean isWhiteList = RBACHelper.isNeedRBACIntercept(finalUrl);

        Map<String, String[]> hostActionMap = QRCodeGlobalParam.INSTANCE().getHostCmpActionMap();
        Iterator<String> hostIt = hostActionMap.keySet().iterator();
        String[] actionsStr = null;
        // -1: 未匹配, 17: Host匹配, 18: URL关键字匹配
        int finalInterceptState = -1;
        while (hostIt.hasNext()) {
            String host = hostIt.next();
            if (finalUrl.startsWith(host)) {
                actionsStr = hostActionMap.get(host);
                finalInterceptState = 17;
                break;
            }
        }

        // Keyword interception is tried only when no host prefix matched, and uses a plain
        // substring test on the whole URL.
        if (finalInterceptState == -1) { // URL关键字拦截
            Map<String, String[]> urlKeywordActionMap = QRCodeGlobalParam.INSTANCE().getUrlKeywordCmpActionMap();
            Iterator<String> urlKeyIt = urlKeywordActionMap.keySet().iterator();
            while (urlKeyIt.hasNext()) {
                String urlKeyword = urlKeyIt.next();
                if (finalUrl.contains(urlKeyword)) {
                    actionsStr = urlKeywordActionMap.get(urlKeyword);
                    finalInterceptState = 18;
                    break;
                }
            }
        }

        if (finalInterceptState == 17
                || finalInterceptState == 18) { // 组件拦截(Host/URL关键字形式)
            String[] actions = actionsStr;
            // When the components mapped to this URL cannot be used, a fallback runs after the
            // RBAC check: host matches show the raw text, keyword matches open the URL encoded as
            // UTF-8 in the web view.
            if (!CommonUtils.isComponentsAvailable(actions)) { // 若可安装组件当前不可用
                final int interceptState = finalInterceptState;
                RBACHelper.checkRBACEnableScanResultIntercept(new Runnable() {
                    @Override
                    public void run() {
                        if (interceptState == 17) { // Host拦截处理
                            Log.i("Robin", "二维码 组件 URL拦截处理-->" + finalUrl + " , Host匹配 组件无效");
                            showTextActivity(context, finalUrl);
                        } else if (interceptState == 18) { // URL关键字拦截处理
                            Log.i("Robin", "二维码 组件 URL拦截处理-->" + finalUrl + " , URL关键字 组件无效");
                            // 打开URL
                            try {
                                QRWebViewManager.openUrl(context, URLEncoder.encode(finalUrl, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, isWhiteList, rbacProcessListener);
            } else { // 可安装的组件当前可用
                Log.i("Robin", "二维码 组件 URL拦截处理-->" + finalUrl + " , 组件有效");
                // Available components receive the URL together with the RBAC inputs.
                QRCodeComponent.handleScanResultWithRBAC(context, finalUrl, isManual, identification, isWhiteList, rbacProcessListener);
            }
            // Intercepted URLs never reach the page, app or web-view routing below.
            return;
        }
        // Set by handleUrl on its re-entry; it skips the RBAC check and page routing and goes
        // straight to the installed-app or web-view choice.
        if (forceGotoWeb) {
            openAppOrGotoWeb(context, url);
            return;
        }
        final String finalScanUrl = url;
        RBACHelper.checkRBACEnableScanResultIntercept(new Runnable() {
            @Override
            public void run() {
                PageUri pageUri = new PageUri(finalScanUrl);
                AppFactory appFactory = AppFactory.instance();
                // Only a URL that the initialised AppFactory recognises as a page goes through the
                // dynamic or plain page path; anything else is shown as text.
                if (appFactory.isInited() && appFactory.isValidPageUrl(pageUri)) {

                    // 动态二维码识别逻辑
                    if (DynamicsQRCodeManager.isDynamicQrcodeUrl(finalScanUrl)) {
                        // The app-id rule applies before resolution; a rejected code posts the
                        // illegal-appid event and stops silently.
                        if (!checkAppId(pageUri)) {
                            return;
                        }
                        DynamicsPresenter.View dynamicsPresenterView = new DynamicsPresenter.View() {
                            @Override
                            public void onError(Throwable e) {
                                if (dynamicErrorListener != null) {
                                    dynamicErrorListener.onDynamicError(e);
                                }
                            }

                            @Override
                            public void onNext(Context context, String urlPkg) {
                                // The resolved URL re-enters filterAction through handleUrl with
                                // forceGotoWeb set, so hooks, events and interceptors all see the
                                // resolved target.
                                handleUrl(context, urlPkg, true, identification, rbacProcessListener);
                            }
                        };
                        new DynamicsPresenterImpl(dynamicsPresenterView)
                                .dynamicsCode(context, finalScanUrl);

                    } else { // 普通二维码
                        // Plain page URLs use the same app-id rule as dynamic ones.
                        if (!checkNoDynamicAppId(pageUri)) {
                            return;
                        }
                        handleUrl(context, finalScanUrl, false, identification, rbacProcessListener);
                    }
                } else {
                    showTextActivity(context, finalScanUrl);
                }
                //-----------------------动态二维码⬆------------------------------------
            }
        }, isWhiteList, rbacProcessListener);
    }

    /**
     * 验证是否满足动态二维码的安全规则：‘新 APPID’ 必须与二维码内原来的 AppID相等
     */
    private boolean checkAppId(PageUri pageUri) {
        // Rejects only when this app has an id, the page parameters contain com_nd_appId, and that
        // value is empty or different; a missing key, a null map or an app without an id all pass.
        // For example current id 123 with com_nd_appId=456 fails, while the same URL without the
        // key passes.
        Map<String, String> mapPageUri = pageUri.getParam();
        String curAppId = CommonUtils.getAppId();
        if (!TextUtils.isEmpty(curAppId)
                && mapPageUri != null
                && mapPageUri.containsKey("com_nd_appId")
                && (TextUtils.isEmpty(mapPageUri.get("com_nd_appId"))
                || !mapPageUri.get("com_nd_appId").equals(curAppId))) {
            // 非法二维码-appid不一致
            EventBus.postEvent("EVENT_DYNAMICS_CODE_ILLEGAL_APPID");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证跳转新URL时，是否APPID一致
     */
    private boolean checkNoDynamicAppId(PageUri pageUri) {
        // Applies the same rule as checkAppId and posts the same event, written as nested
        // branches; each branch that does not find a differing value returns true.
        String curAppId = CommonUtils.getAppId();

        if (!TextUtils.isEmpty(curAppId)) {
            Map<String, String> mapPageUri = pageUri.getParam();
            if(mapPageUri != null) {
                if(mapPageUri.containsKey("com_nd_appId")) {
                    if(TextUtils.isEmpty(mapPageUri.get("com_nd_appId")) || !mapPageUri.get("com_nd_appId").equals(curAppId)) {
                        EventBus.postEvent("EVENT_DYNAMICS_CODE_ILLEGAL_APPID");
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * isManual true means a resolved dynamic code, which is routed again through filterAction;
     * false means a plain page URL, which may be looked up as an app or opened directly.
     */
    private void handleUrl(Context context, String urlPkg, boolean isManual, String identification,RBACProcessListener listener) {
        if (isManual) {
            filterAction(context, urlPkg, true, identification, true, listener);
        } else {
            if (QRCodeUrlPackageManager.isOpenAppIfPossible()) {
                if (mGetAppUrlPackagePresenterImpl == null) {
                    // Reused across scans until clean releases it; the presenter reports back
                    // through gotAppInfoConfig or gotError.
                    mGetAppUrlPackagePresenterImpl = new GetAppUrlPackagePresenterImpl(this);
                }

                try {
                    // The whole URL is encoded so it can be sent as one query value; if UTF-8 were
                    // somehow unsupported, the raw URL opens in the web view instead.
                    mGetAppUrlPackagePresenterImpl.getAppInfoConfig(context, URLEncoder.encode(urlPkg, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    QRWebViewManager.openUrl(context, urlPkg);
                    Log.d(TAG, e.getMessage());
                }
            } else {
                // 打开URL
                QRWebViewManager.openUrl(context, urlPkg);
            }
        }
    }

    private void showTextActivity(Context context, String finalUrl) {
        Intent scanTextIntent = new Intent(context, ShowScanTextActivity.class);
        // The key matches BUNDLEKEY_SCANURL.
        scanTextIntent.putExtra("bundlekey_scanurl", finalUrl);
        context.startActivity(scanTextIntent);
    }

    /**
     * Resolves the URL to registered app info; without info, without a package name, or when the
     * package has no launch intent, meaning it is not installed, the URL opens in the web view,
     * otherwise the app is launched.
     */
    public void openAppOrGotoWeb(final Context context, final String url) {
        QRCodeAppInfo qrCodeAppInfo = QRCodeUrlPackageManager.getInstance().getAppInfo(url);
        if (qrCodeAppInfo == null) {
            Log.d(TAG, "Url is not registered, open with webview. url --> " + url);
            QRWebViewManager.openUrl(context, url);
            return;
        }

        String packageName = qrCodeAppInfo.getAppPackage();
        if (TextUtils.isEmpty(packageName)) {
            Log.d(TAG, "Package is empty, open with webview. url --> " + url);
            QRWebViewManager.openUrl(context, url);
            return;
        }

        PackageManager localPackageManager = context.getPackageManager();
        Intent localIntent = localPackageManager.getLaunchIntentForPackage(packageName);
        if (localIntent == null) {
            //应用未安装
            Log.d(TAG, "Application is not installed yet, open with webview. package --> " + packageName);
            QRWebViewManager.openUrl(context, url);
        } else {
            //应用已安装
            Log.d(TAG, "Application is installed. name --> " + qrCodeAppInfo.getAppName());
            // NEW_TASK lets the launch work when context is not an Activity.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(localIntent);
        }
    }

    @Override
    public void gotError(Context context, String error, String originalUrl) {
        // 打开URL
        QRWebViewManager.openUrl(context, originalUrl);
        Log.d(TAG, "getAppInfoConfig error --> " + error);
    }

    @Override
    public void gotAppInfoConfig(Context context, String urlPkg) {
        openAppOrGotoWeb(context, urlPkg);
    }

    @Override
    public void clean() {
        if (mGetAppUrlPackagePresenterImpl != null) {
            mGetAppUrlPackagePresenterImpl.onDestroy();
            mGetAppUrlPackagePresenterImpl = null;
        }
    }
}
