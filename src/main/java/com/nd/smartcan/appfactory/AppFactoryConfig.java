package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.businessInterface.ISkinOp;
import com.nd.smartcan.appfactory.extend.impl.ShareExecutorsImp;
import com.nd.smartcan.appfactory.script.webkit.impl.ApfInitHttpImp;
import com.nd.smartcan.appfactory.script.webkit.impl.HttpDownloadUtilImp;
import com.nd.smartcan.appfactory.script.webkit.impl.StatusBarUtilsImp;
import com.nd.smartcan.appfactory.script.webkit.impl.WebViewJsInterfaceImp;
import com.nd.smartcan.appfactory.script.webkit.impl.WebViewUtilsImp;

/**
 * What the host hands AppFactory when it brings it up (ClassDelegate builds it): the app's context and the host's
 * implementations of the web container's helpers, the skin operations and, where the app has one, the RN bridge.
 */
public class AppFactoryConfig {
    public final Context context;
    final WebViewJsInterfaceImp webViewJsInterface;
    final ApfInitHttpImp apfInitHttp;
    final HttpDownloadUtilImp httpDownloadUtil;
    final WebViewUtilsImp webViewUtils;
    final StatusBarUtilsImp statusBarUtils;
    final ShareExecutorsImp shareExecutors;
    final ISkinOp skinOp;
    final IRnForApf rnForApf;

    private AppFactoryConfig(Builder builder) {
        context = builder.context;
        webViewJsInterface = builder.webViewJsInterface;
        apfInitHttp = builder.apfInitHttp;
        httpDownloadUtil = builder.httpDownloadUtil;
        webViewUtils = builder.webViewUtils;
        statusBarUtils = builder.statusBarUtils;
        shareExecutors = builder.shareExecutors;
        skinOp = builder.skinOp;
        rnForApf = builder.rnForApf;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;
        private WebViewJsInterfaceImp webViewJsInterface;
        private ApfInitHttpImp apfInitHttp;
        private HttpDownloadUtilImp httpDownloadUtil;
        private WebViewUtilsImp webViewUtils;
        private StatusBarUtilsImp statusBarUtils;
        private ShareExecutorsImp shareExecutors;
        private ISkinOp skinOp;
        private IRnForApf rnForApf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder WebViewJsInterface(WebViewJsInterfaceImp value) {
            webViewJsInterface = value;
            return this;
        }

        public Builder ApfInitHttp(ApfInitHttpImp value) {
            apfInitHttp = value;
            return this;
        }

        public Builder HttpDownloadUtil(HttpDownloadUtilImp value) {
            httpDownloadUtil = value;
            return this;
        }

        public Builder WebViewUtils(WebViewUtilsImp value) {
            webViewUtils = value;
            return this;
        }

        public Builder StatusBarUtils(StatusBarUtilsImp value) {
            statusBarUtils = value;
            return this;
        }

        public Builder ShareExecutors(ShareExecutorsImp value) {
            shareExecutors = value;
            return this;
        }

        public Builder skinOp(ISkinOp value) {
            skinOp = value;
            return this;
        }

        public Builder RnForApf(IRnForApf value) {
            rnForApf = value;
            return this;
        }

        public AppFactoryConfig build() {
            return new AppFactoryConfig(this);
        }
    }
}
