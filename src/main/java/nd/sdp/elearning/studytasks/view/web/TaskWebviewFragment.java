/*
 * Shows a web page in a WebView under a header whose left view closes the hosting activity.
 * afterCreate first looks up the views, then sets up the WebView through WebViewDelegate with
 * default settings and loads mUrl, but only when mUrl is not blank. Links opened inside the page
 * load in the same WebView, and a progress bar follows loading until it reaches 100.
 */
package nd.sdp.elearning.studytasks.view.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.webview.library.WebViewDelegate;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.utils.StringUtil;
import nd.sdp.elearning.studytasks.view.base.BaseFragment;
import nd.sdp.elearning.studytasks.widget.custom.SimpleHeader;

/**
 * 任务H5容器页面
 */
public class TaskWebviewFragment extends BaseFragment {

    protected SimpleHeader mSimpleHeader;
    protected WebView mWebView;
    protected ProgressBar mProgressBar;

    /**
     * Read once in setView as the header's centre text; this class never assigns it, so it is null
     * unless it is set before setView runs.
     */
    protected String mTitle;

    @Restore("url")
    private String mUrl;

    public static TaskWebviewFragment newInstace() {
        return new TaskWebviewFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.el_task_fragment_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first, because setView uses the header, WebView and progress bar that
        // initView looks up.
        initView();
        setView();
    }

    protected void initView() {
        mSimpleHeader = findViewCall(R.id.simple_header);
        mWebView = findViewCall(R.id.webView);
        mProgressBar = findViewCall(R.id.progressBar);

        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    protected void setView() {
        mSimpleHeader.setCenterText(mTitle);
        Ln.d("setView:mUrl:" + mUrl);
        if (!StringUtil.isBlank(mUrl)) {
            WebViewDelegate
                    .target(mWebView)
                    .defaultSettings()
                    .setWebViewClient(new WebViewClient() {
                        // Loads each navigated URL into this same WebView and returns true, which
                        // marks the navigation as handled here.
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            mWebView.loadUrl(url);
                            return true;
                        }
                    })
                    .setWebChromeClient(new WebChromeClient() {
                        @Override
                        public void onProgressChanged(WebView view, int newProgress) {
                            // At 100 the bar is hidden; below that it is shown again if hidden, so
                            // a later load brings it back, and the bar's progress is set to the
                            // value.
                            if (newProgress == 100) {
                                mProgressBar.setVisibility(View.INVISIBLE);

                            } else {
                                if (mProgressBar.INVISIBLE == mProgressBar.getVisibility()) {
                                    mProgressBar.setVisibility(View.VISIBLE);
                                }
                                mProgressBar.setProgress(newProgress);
                            }
                            super.onProgressChanged(view, newProgress);
                        }
                    })
                    .go(mUrl);
        }
    }
}
