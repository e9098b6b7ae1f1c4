/*
 * Wraps a web container delegate whose view is a Tencent X5 WebView and attaches it full-size to a
 * given container. Callers create it with target() and then configure it fluently through
 * defaultSettings, the client setters and registerJS before loading a URL. Two handles are kept.
 * mDelegate serves container-level calls such as URL loading, the web client and the JS bridge.
 * mWebView is the raw X5 view, used for settings, the chrome client, blank loads and
 * addJavascriptInterface.
 */
package nd.sdp.common.leaf.core.base;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.script.webkit.impl.WebContainerFactory;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;


public final class X5WebViewDelegate {

    private WebContainerDelegate mDelegate;
    private WebView mWebView;

    /**
     * The delegate comes from the app factory with event dispatch wired in, and universal file
     * access is enabled before the view is attached.
     */
    private X5WebViewDelegate(Activity activity, ViewGroup container) {
        mDelegate = WebContainerFactory.generateWebContainerDelegate(activity, null, true, true);
        mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());
        // The cast assumes the container's underlying view is an X5 WebView.
        mWebView = (WebView) mDelegate.getWebView().getView();

        setAllowUniversalAccessFromFileURLs(mWebView);
        container.addView(mDelegate.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // When the activity is hosted inside a containing parent activity, the delegate is told
        // so.
        if (activity.getParent() instanceof IContainInterface) {
            mDelegate.setActivityInOtherContainer(true);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mDelegate.getWebView().loadUrl(url);
    }

    public void loadBlank() {
        mWebView.loadUrl("about:blank");
    }

    /**
     * Invoked by reflection on API 16 and above, so a settings class without this method is
     * tolerated. Any failure is printed and ignored, which leaves the default setting in place.
     */
    private void setAllowUniversalAccessFromFileURLs(WebView webView) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Method m = webView.getSettings().getClass().getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (m != null) {
                    m.invoke(webView.getSettings(), true);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both arguments are validated before construction, and the container is checked first.
     */
    public static X5WebViewDelegate target(Activity activity, ViewGroup container) {
        if (container == null)
            throw new IllegalArgumentException("Argument 'containerView' cannot be null!");
        if (activity == null)
            throw new IllegalArgumentException("Argument 'Activity' cannot be null!");
        return new X5WebViewDelegate(activity, container);
    }

    public X5WebViewDelegate defaultSettings() {
        // Settings are read from the delegate's view, which is the same object held in mWebView.
        WebSettings webSetting = ((WebView) mDelegate.getWebView().getView()).getSettings();
        webSetting.setCacheMode(1);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setSavePassword(false);

        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        mWebView.requestFocus();

        return this;
    }

    public X5WebViewDelegate setWebClient(IWebView.IWebClient webClient) {
        mDelegate.setWebClient(webClient);
        return this;
    }

    public X5WebViewDelegate setWebChromeClient(WebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
        return this;
    }

    /**
     * Goes through the delegate's JS bridge, unlike registerJS, which adds the interface directly
     * on the X5 view.
     */
    public void injectToJs(String methodName,Object object){
        mDelegate.getWebView().getJsBridge().injectToJs(methodName,object);
    }

    public X5WebViewDelegate registerJS(Object obj, String name) {
        mWebView.addJavascriptInterface(obj, name);
        return this;
    }

}
