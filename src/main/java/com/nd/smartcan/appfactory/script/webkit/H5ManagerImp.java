/*
 * Routes H5 page navigation: "lite" URIs go to the lite app loader, and other URIs are resolved
 * into a PageWrapper whose intent starts an activity, either plainly or for a result. Before a
 * page is resolved, the X5 web core is initialized. Its state is checked and its init method
 * called through reflection, so a missing class or method is only logged. isUrlResolvable checks
 * online, local and http URIs against their protocol parsers. The event center manager is created
 * once in the constructor and shared through getEventCenterManager.
 */
package com.nd.smartcan.appfactory.script.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.sdp.android.lite.LiteAppLoadActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.HttpBundleProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.LocalProtocol;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.OnLineProtocol;
import com.nd.smartcan.appfactory.script.webkit.utils.UrlUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewActivityUtils;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.ExtendResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public final class H5ManagerImp extends ExtendResourceProtocol implements IWebViewCoreInitial {

     private final String TAG = H5ManagerImp.class.getSimpleName();
     /**
      * Built once with this instance as its owner; getEventCenterManager hands out this same
      * object on every call.
      */
     private H5EventCenterManager h5EventCenterManager = null;
     /**
      * Context given at construction; only isUrlResolvable uses it, while the navigation methods
      * use the context passed to them.
      */
     private Context mContext;

     public H5ManagerImp(Context context) {
         mContext = context;
         h5EventCenterManager = new H5EventCenterManager(this);
     }

    @Override
    public Fragment getFragment(Context context, PageUri uri) {
        // WebViewUtils fills the intent extras from the uri, and the fragment is built from that
        // intent; no activity is started here.
        Intent intent = new Intent();
        WebViewUtils.setStartIntentExtra(context, uri, intent);
        H5Fragment h5Fragment = H5Fragment.newInstance(intent);
        return h5Fragment;
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        // The result map is discarded, so a page-not-found error from goPageWithReturn is not
        // visible to callers of goPage.
        goPageWithReturn(context, uri);
    }

    @Override
    public Map<String, String> goPageWithReturn(Context context, PageUri uri) {
        // equals is called on the returned protocol, so uri and its protocol must be non-null
        // here.
        if (uri.getProtocol().equals("lite")) {
            Logger.w(TAG, "goPageWithReturn lite 轻应用跳转");
            String url = ProtocolUtils.parseLiteUrl(uri.getPageUrl());
            // When no lite URL can be parsed, nothing is launched and null is returned, the same
            // value as the success path.
            if (TextUtils.isEmpty(url)) {
                Logger.w(TAG, "goPageWithReturn 轻应用URL异常，请检查：" + uri.getPageUrl());
                return null;
            }
            LiteAppLoadActivity.startActivity(context, ProtocolUtils.parseLiteId(uri.getPageUrl()), url);
        } else {
            Logger.w(TAG, "goPageWithReturn 非轻应用");
            // Runs on the caller's thread before the page is resolved; getPage repeats the call,
            // and the repeat returns early once the core reports itself initialized.
            initialWebViewCore(context, false);
            PageWrapper wrapper = getPage(context, uri);
            // A missing wrapper or context produces a map holding the page-not-found message
            // instead of null.
            if (wrapper == null || context == null) {
                Map<String, String> result = new HashMap<String, String>();
                return ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
            }

            Intent intent = wrapper.getIntent();
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context; dealWithMultiWebInstance then adjusts the intent for that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebViewActivityUtils.dealWithMultiWebInstance(intent);
                Logger.i(TAG, "goPage context is not Activity");
            }
            // Extra launch flags derived from the intent's parameters; 0 means none are added.
            int flag = WebViewActivityUtils.getFlagByParam(intent);
            if (flag != 0) {
                intent.addFlags(flag);
            }
            context.startActivity(intent);
        }
        // null means the page was launched, or the lite app was handed off.
        return null;
    }

     @Override
     public PageWrapper getPage(Context context, PageUri uri) {
         // Ensures the web core is initialized synchronously before H5WebViewUtils builds the
         // page.
         initialWebViewCore(context, false);
         return H5WebViewUtils.getPage(context, uri);
     }

     @Override
     public void onDestroy() {
         // Tears down the shared JsBridgeManager singleton, not just state owned by this instance.
         JsBridgeManager.getInstance().destroy();
     }

     @Override
     public void initialize(Map<String, Object> properties){

     }

     @Override
     public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
         goPageForResultWithReturn(uri, callBackListener);
     }

     @Override
     public Map<String, String> goPageForResultWithReturn(PageUri uri, ICallBackListener callBackListener) {
         Map<String, String> result = new HashMap<String, String>();
         // Preset to the param-invalid error, which each early exit below returns unchanged.
         result = ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PARAM_INVALID.getCode()));
         if (uri == null || callBackListener == null) {
             Logger.w(TAG, "goPageForResult page is null or callBackListener is null");
             return result;
         }

         Activity context = callBackListener.getActivityContext();
         if (context == null) {
             Logger.w(TAG, "context is null");
             return result;
         } else if (!(context instanceof Activity)) {
             Logger.w(TAG, "goPageForResult context is not Activity");
             return result;
         }

         Logger.w(TAG, "goPageForResult " + uri.getURI());
         PageWrapper wrapper = getPage(context, uri);
         if (wrapper == null) {
             // Reuses the same map, replacing its message with page-not-found.
             return ApfConstant.getGoPageResult(result, ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PAGE_NOT_FOUND.getCode()));
         }
         Intent intent = wrapper.getIntent();
         // The request code comes from the listener, so the result returns to that listener's
         // activity; null signals a successful launch.
         context.startActivityForResult(intent, callBackListener.getRequestCode());
         return null;
     }

     @Override
     public IEventCenterManager getEventCenterManager() {
         return h5EventCenterManager;
     }

     @Override
     public boolean isUrlResolvable(PageUri uri) {
         try {
             // An online URI is resolvable only if OnLineProtocol produces a parsed URI.
             if ("online".equals(uri.getProtocol())) {
                 OnLineProtocol onLineProtocol = new OnLineProtocol(new URI(uri.getPageUrl()));
                 if (onLineProtocol.getUri() == null) {
                     Logger.w(TAG, "isUrlResolvable: 当前online协议解析失败 " + uri.getPageUrl());
                     return false;
                 }
             }
             if ("local".equals(uri.getProtocol())) {
                 // The local HTML is copied to the sdcard from the current URL first; only then is
                 // the page URL parsed with the application context.
                 H5WebViewUtils.copyLocalHtmlToSdcard(mContext, uri.getCurrentUrl());

                 LocalProtocol protocol = new LocalProtocol(AppFactory.instance().getIApfApplication().getApplicationContext(), new URI(uri.getPageUrl()));
                 // Local URLs that are not HTML files pass without a parse check.
                 if (!UrlUtils.isHtmlUrl(uri.getPageUrl())) {
                     Logger.i(TAG, "isUrlResolvable: 当前Url地址不是一个本地html文件，不做判断与拦截： " + uri.getPageUrl());
                     return true;
                 }
                 if (protocol.getUri() == null) {
                     Logger.w(TAG, "isUrlResolvable: 当前local协议解析失败： " + uri.getPageUrl());
                     return false;
                 }
             }

             // http URIs must be available as a bundle; any protocol other than online, local or
             // http falls through to true.
             if ("http".equals(uri.getProtocol())) {
                 HttpBundleProtocol httpBundleProtocol = new HttpBundleProtocol(mContext, new URI(uri.getPageUrl()));
                 if (!httpBundleProtocol.isUrlAvailable()) {
                     Logger.w(TAG, "isUrlResolvable: 当前http协议解析失败 " + uri.getPageUrl());
                     return false;
                 }
             }
         } catch (URISyntaxException e) {
             // A malformed URI is logged and reported as not resolvable.
             Logger.w(TAG, e.getMessage());
             return false;
         }

         return true;
     }

     @Override
     public void initialWebViewCore(Context context, boolean isInWorkThread) {

        if (context == null) {
            return;
        }

         final Context appContext = context.getApplicationContext();
        // On device models known to crash with X5, or when X5 cannot be used, the shared static
        // isUseX5 flag is cleared and the method returns before any init, so WebViews fall back to
        // the system webkit.
        if (WebViewUtils.isCrushWhenInitX5(SystemInfoUtil.getModel())
                || !WebViewUtils.canUseX5()) {
            Log.i(TAG, "不能初始化X5， 设置x5不可用 ， webview使用系统webkit");
            WebViewConst.isUseX5 = false;
            return;
        }


        // Starts false, so if the reflective check fails in any way the code still goes on to
        // initialize.
        Boolean isInit = false;
        try {
            Class<?> qbSdk = Class.forName("com.tencent.smtt.sdk.QbSdk");
            Method isTbsInitMethod = qbSdk.getMethod("isTbsCoreInited");
            // A null receiver invokes the static isTbsCoreInited on QbSdk.
            Object result = isTbsInitMethod.invoke(null);
            if (result instanceof Boolean) {
                isInit = (Boolean) result;
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "initialWebViewCore: " + e.getMessage());
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "initialWebViewCore: " + e.getMessage());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "initialWebViewCore: " + e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG, "initialWebViewCore: " + e.getMessage());
        }

        // An already initialized core needs no second init.
        if (isInit) {
            return;
        }

         Log.i(TAG, "initX5 内核在goPage/getPage 中触发就是UI线程否则是工作线程, runInThread " + isInWorkThread);
         // With isInWorkThread true, the init is queued on the AppFactory executor and this method
         // returns before it finishes; with false, as passed by goPageWithReturn and getPage, it
         // runs synchronously.
         if (isInWorkThread) {
             AppFactory.instance().getExecutor().execute(new Runnable() {
                 @Override
                 public void run() {
                     initX5Environment(appContext);
                 }
             });
         } else {
             initX5Environment(appContext);
         }
     }

     private void initX5Environment(Context appContext) {
         Log.i(TAG, "initX5Environment...start.");
         try {
             // The helper class is loaded through the application's class loader and
             // initX5Core(Context, boolean) is called with the current value of the shared isUseX5
             // flag; each failure is only logged with the initialWebViewCore prefix.
             Class<?> x5Utils = appContext.getClassLoader().loadClass("com.nd.smartcan.webview.x5.X5Utils");
             Method initX5CoreMethod = x5Utils.getDeclaredMethod("initX5Core", Context.class, boolean.class);
             initX5CoreMethod.invoke(x5Utils, appContext.getApplicationContext(), WebViewConst.isUseX5);
         } catch (ClassNotFoundException e) {
             Log.e(TAG, "initialWebViewCore: " + e.getMessage());
         } catch (NoSuchMethodException e) {
             Log.e(TAG, "initialWebViewCore: " + e.getMessage());
         } catch (IllegalAccessException e) {
             Log.e(TAG, "initialWebViewCore: " + e.getMessage());
         } catch (InvocationTargetException e) {
             Log.e(TAG, "initialWebViewCore: " + e.getMessage());
         }
     }
}
