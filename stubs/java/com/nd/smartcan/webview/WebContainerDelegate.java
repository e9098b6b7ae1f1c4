// Stand-in for the maker's web container SDK (com.nd.smartcan.webview.WebContainerDelegate): a web container around
// the browser engine's web view (X5) or, where isX5 is not set, the system's, whose JavaScript bridge hands native
// objects to the page; the container's events go to the dispatcher it is given.
package com.nd.smartcan.webview;

import android.app.Activity;
import android.view.View;

import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.webview.outerInterface.IWebView;
import com.tencent.smtt.sdk.WebView;

public class WebContainerDelegate {
    private final View mWebView;
    private final IWebView mContainerView;
    private IApfEvent mDispatcher;
    private IWebView.IWebClient mWebClient;
    private boolean mInOtherContainer;

    public WebContainerDelegate(Activity activity, boolean isX5) {
        mWebView = isX5 ? new WebView(activity) : new android.webkit.WebView(activity);
        mContainerView = new IWebView() {
            @Override
            public View getView() {
                return mWebView;
            }

            @Override
            public void loadUrl(String url) {
                if (mWebView instanceof WebView) {
                    ((WebView) mWebView).loadUrl(url);
                } else {
                    ((android.webkit.WebView) mWebView).loadUrl(url);
                }
            }

            @Override
            public IJsBridge getJsBridge() {
                return new IJsBridge() {
                    @Override
                    public void injectToJs(String name, Object object) {
                        WebContainerDelegate.this.injectToJs(name, object);
                    }
                };
            }
        };
    }

    public void setDispatcher(IApfEvent dispatcher) {
        mDispatcher = dispatcher;
    }

    public IWebView getWebView() {
        return mContainerView;
    }

    public View getView() {
        return mWebView;
    }

    public void setActivityInOtherContainer(boolean inOtherContainer) {
        mInOtherContainer = inOtherContainer;
    }

    public void setWebClient(IWebView.IWebClient webClient) {
        mWebClient = webClient;
    }

    public void injectToJs(String name, Object object) {
        if (mWebView instanceof WebView) {
            ((WebView) mWebView).addJavascriptInterface(object, name);
        } else {
            ((android.webkit.WebView) mWebView).addJavascriptInterface(object, name);
        }
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestory() {
    }
}
