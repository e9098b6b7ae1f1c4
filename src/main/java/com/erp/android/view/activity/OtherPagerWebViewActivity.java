/*
 * Shows a web page, given by the link intent extra, inside a web container delegate under a header
 * whose title comes from the title extra and which hideTitle can hide. onCreate finds the content
 * container before initWebView adds the delegate view to it, and initWebView must run before
 * initControls and registerJs because they use the delegate and header views it sets. Pause,
 * resume and destroy are forwarded to the delegate. Page scripts can ask JSHostUtil for an auth
 * header, an organisation id and a host address, and AppFactoryWebViewCallback routes link
 * navigation.
 */
package com.erp.android.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.android.R;
import com.erp.android.utils.ErpUtils;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.WebContainerDelegate;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.ISslErrorHandler;
import com.nd.smartcan.webview.outerInterface.IWebView;

import nd.erp.sdk.web.NDWebChromeClient;

import org.json.JSONObject;

public class OtherPagerWebViewActivity extends CommonBaseCompatActivity {

    private WebContainerDelegate mDelegate;

    private IWebView.IWebClient mWebViewCallback;
    private WebView mWebView;
    private LinearLayout mLlytContainer;

    private ImageView mBack;
    private TextView mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater localLayoutInflater = StyleUtils.getThemeInflater(this, R.style.CommonBase_Theme);
        // Inflated through a themed inflater for the CommonBase theme.
        View mRootView = localLayoutInflater.inflate(R.layout.erp_other_web_main, null);
        setContentView(mRootView);
        mLlytContainer = (LinearLayout) findViewById(R.id.wb_content);
        initWebView();
        initControls();
        registerJs();

    }

    @Override
    protected void onDestroy() {
        // Each lifecycle event reaches the delegate before the superclass handles it.
        mDelegate.onActivityDestory();
        mWebViewCallback = null;
        mDelegate = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mDelegate.onActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mDelegate.onActivityResume();
        super.onResume();
    }

    private void initWebView() {
        mBack = (ImageView) findViewById(R.id.header_btn_left);
        mTitle = (TextView) findViewById(R.id.header_text_title);
        mDelegate = new WebContainerDelegate(this, false);
        mDelegate.setDispatcher(AppFactory.instance().getAppFactoryEventManger());
        mLlytContainer.addView(mDelegate.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // When this activity runs inside a parent activity that implements IContainInterface, the
        // delegate is told so.
        if (getParent() instanceof IContainInterface) {
            mDelegate.setActivityInOtherContainer(true);
        }
        // The callback is kept in a field so that onDestroy can clear it.
        mWebViewCallback = new AppFactoryWebViewCallback();
        mDelegate.setWebClient(mWebViewCallback);
    }

    private void initControls() {
        mBack.setOnClickListener(return_OnClickListener);
        Intent localIntent = getIntent();
        // Defaults to false, so the header shows unless the caller asks otherwise.
        if (localIntent.getBooleanExtra("hideTitle", false)) {
            findViewById(R.id.header_layout).setVisibility(View.GONE);
        }
        String link = localIntent.getStringExtra("link");
        String mTitleString = localIntent.getStringExtra("title");
        mTitle.setText(mTitleString);

        // Settings are changed on the platform WebView behind the delegate: zoom controls and
        // password saving are turned off, and a custom chrome client is set before the first load.
        mWebView = (WebView) mDelegate.getWebView().getView();
        WebSettings localWebSettings = mWebView.getSettings();
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setSavePassword(false);
        mWebView.setWebChromeClient(new NDWebChromeClient(this));
        mDelegate.getWebView().loadUrl(link);

    }

    private void registerJs() {
        // The name here matches getEntryName in JSHostUtil.
        mDelegate.injectToJs("JSHostUtil", new JSHostUtil());
    }

    private View.OnClickListener return_OnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Loads empty HTML so that the page content is replaced before the activity finishes.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            finish();
        }
    };

    /**
     * Each method is marked sync and returns a string to the page script; none of them reads its
     * arguments.
     */
    public class JSHostUtil implements IJsModule {
        @JsMethod(sync = true)
        public String getSid(INativeContext mNativeContext, JSONObject args) {
            // A trailing slash is cut before signing, so hosts with and without it give the same
            // header; line breaks in the result are then stripped so that it comes back as one
            // line.
            String hostUrl = CloudConfigManager.getInstance().getIoa();
            if (hostUrl.endsWith("/")) {
                hostUrl = hostUrl.substring(0, hostUrl.length() - 1);
            }
            String sid = ErpUtils.getAuthHeader("GET",hostUrl);
            sid = sid.replace("\n","");
            return sid;
        }
        @JsMethod(sync = true)
        public String getOrgId(INativeContext mNativeContext, JSONObject args) {
            String ndOId = UcUserInfoManager.getNdOid();
            // String.valueOf turns a null id into the text "null".
            return String.valueOf(ndOId);
        }

        @JsMethod(sync = true)
        public String getHostUrl(INativeContext mNativeContext, JSONObject args) {
            String hostUrl = CloudConfigManager.getInstance().getIoa();
            // Unlike getSid, this returns the address with any trailing slash kept.
            return hostUrl;
        }
        @Override
        public String getEntryName() {
            return "JSHostUtil";
        }
    }

    /**
     * Apart from URL routing, every hook is empty or returns false or null.
     */
    class AppFactoryWebViewCallback implements IWebView.IWebClient {

        @Override
        public void onLoadStared(String s) {

        }

        @Override
        public void onLoadResource(String s) {

        }

        @Override
        public void onLoadFail(String s, int i) {
        }

        @Override
        public void onReceivedTitle(String s) {

        }

        @Override
        public boolean onLoadSuccess() {
            return false;
        }

        @Override
        public IHttpRequestInterceptionBean shouldInterceptRequest(View view, String s) {
            return null;
        }

        @Override
        public void doUpdateVisitedHistory(String s, boolean b) {

        }

        @Override
        public void onReceivedSslError(String s, ISslErrorHandler iSslErrorHandler, ISslError iSslError) {

        }

        @Override
        public boolean onConsoleMessage(CommonConsoleMessage commonConsoleMessage) {
            return false;
        }

        @Override
        public void isDoLoading(int i) {

        }

        /**
         * Two fixed addresses act as commands. The first closes the page, and the second opens the
         * point receive component page and closes this one; both return true. Any other URL is
         * loaded into the delegate's web view, and false is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(String s) {

            //goBack
            if (s.equals("http://mobile.erp.example/morePoint/returnBack")) {
                finish();
                return true;
            } else  if (s.equals("http://mobile.erp.example/morePoint/receivePoint")){
                // open the point receive page
                AppFactory.instance().goPage(getApplicationContext(), "cmp://com.nd.erp.myhabit/pointReceive");
                finish();
                return true;
            }
            mDelegate.getWebView().loadUrl(s);
            return false;
        }

        @Override
        public void onReceivedFavicon(Bitmap bitmap) {

        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

        }
    }
}
