/*
 * Screen that shows the auction service agreement in a WebView. It acts as its own IView:
 * AgreementPresenter loads the agreement, then the activity shows progress with a load dialog,
 * failures as toasts, and the content as HTML. Links clicked inside the page open in the same
 * WebView.
 */
package com.nd.social.auction.module.apply.view;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseAuctionActivity;
import com.nd.social.auction.base.IView;
import com.nd.social.auction.module.apply.presenter.AgreementPresenter;
import com.nd.social.auction.sdk.bean.Agreement;
import com.nd.social.auction.utils.DialogUtil;
import com.nd.social.auction.utils.HtmlUtils;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.dialog.GeneralLoadDialog;

/**
 * 服务协议
 */
public class AgreementActivity extends BaseAuctionActivity implements IView<Agreement> {

    private WebView mWebView;
    private AgreementPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_agreement_activity;
    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.auction_title_agreement);
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initView() {
        // The dialog is created here because the presenter's load calls showProgress, which uses
        // mDialog.
        mDialog = new GeneralLoadDialog.Builder().build(this);
        mWebView = (WebView) findViewById(R.id.agreement_webView);
        // Returning true after loadUrl keeps every clicked link inside this WebView rather than
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Created here and used in onDestroyed, so it relies on initData having run before the
        // activity is destroyed.
        mPresenter = new AgreementPresenter(this);
        mPresenter.load();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroyed() {
        // Releases the dialog and detaches the presenter so no late callback reaches this screen.
        DialogUtil.release(mDialog);
        mPresenter.detach();
    }

    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setModel(Agreement data) {
        // Null or empty content leaves the WebView as it was, so no empty page is shown.
        if (data != null && !TextUtils.isEmpty(data.getContent())) {
            mWebView.setVisibility(View.VISIBLE);
            // The content is wrapped by HtmlUtils and loaded as UTF-8 HTML with about:blank as the
            // base URL.
            mWebView.loadDataWithBaseURL("about:blank", HtmlUtils.getHtmlContent(data.getContent()), "text/html", "utf-8", null);
        }
    }
}
