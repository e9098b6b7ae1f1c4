/*
 * Shows a web page for either a certificate query or a logistics lookup. afterCreate wires the
 * header and WebView, builds the state view manager over the WebView, and then loads content. If a
 * URL was restored from arguments, it is loaded straight away. Otherwise remoteData fetches an
 * HtmlAddressVo, picks the URL that matches mHtmlType, and passes it to setView. The state view
 * shows loading, empty or load-fail states, and its retry repeats the fetch.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.store.GetHtmlUrlStore;
import com.nd.hy.elearnig.certificate.sdk.utils.ElCertificateRetryListener;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import rx.functions.Action1;

public class EleWebViewFragment extends BaseFragment {

    /**
     * Private subclass that lets the anonymous retry handler in initStateViewManager override
     * onRetry while passing this fragment as the context target.
     */
    private static class EleCertificateRetryImpl<T> extends ElCertificateRetryListener<T> {

        public EleCertificateRetryImpl(T contextTarget) {
            super(contextTarget);
        }
    }

    /**
     * Filled from the argument key "key_url"; a non-blank value skips the remote address lookup in
     * initData.
     */
    @Restore("key_url")
    private String mUrl;

    /**
     * Compared against HtmlAddressVo.CERTIFICATE_TYPE and GOODS_TYPE to choose both the header
     * title and which fetched URL to load.
     */
    @Restore("key_html_type")
    private String mHtmlType;
    /**
     * Substituted into the goods URL in place of the literal "${id}" placeholder; if it is null,
     * the placeholder stays in the URL.
     */
    @Restore("express_number")
    private String expressNumber;

    private WebView mWebView;

    private SimpleHeader mHeader;

    /**
     * Last address object received by remoteData; it is kept only after the null and
     * both-URLs-null check passes.
     */
    HtmlAddressVo mHtmlAddressVo;

    private StateViewManager mStateViewManager;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_fragment_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The order matters: initView must assign mWebView before initStateViewManager wraps it,
        // and the manager must exist before initData calls showLoading.
        initView();
        initStateViewManager();
        initData();
        initListener();
    }

    private void initStateViewManager() {
        mStateViewManager = StateViewManager.with(mWebView)
                                            .retry(new EleCertificateRetryImpl<EleWebViewFragment>(this) {
                                                @Override
                                                public void onRetry() {
                                                    super.onRetry();
                                                    showLoading();
                                                    remoteData();
                                                }
                                            }).build();
        showLoading();
    }

    private void remoteData() {
        bindLifecycle(GetHtmlUrlStore.get()
                .getHtmlUrlStore()).subscribe(new Action1<HtmlAddressVo>() {
                    @Override
                    public void call(HtmlAddressVo vo) {
                        // An empty state is shown when there is no object, or when neither URL is
                        // present, so later steps never pick from two nulls.
                        if (vo == null || (vo.getCertificateUrl() == null && vo.getGoodsurl() == null)) {
                            mStateViewManager.showEmpty();
                            return;
                        }
                        mHtmlAddressVo = vo;
                        if (null != mHtmlAddressVo) {
                            // If mHtmlType matches neither type, mUrl keeps its restored value,
                            // and setView loads nothing when that value is null.
                            if (HtmlAddressVo.CERTIFICATE_TYPE.equals(mHtmlType)) {
                                mUrl = mHtmlAddressVo.getCertificateUrl();
                            } else if (HtmlAddressVo.GOODS_TYPE.equals(mHtmlType)) {
                                mUrl = mHtmlAddressVo.getGoodsurl();
                                // Example: a goods URL ending in "?no=${id}" with expressNumber
                                // "SF1" becomes "?no=SF1"; the replace is skipped when either
                                // value is null.
                                if (mUrl != null && expressNumber != null) {
                                    mUrl = mUrl.replace("${id}", expressNumber);
                                }
                            }
                            // Switches the state view to content before the page starts loading,
                            // so the WebView is visible while it renders.
                            hideLoading();
                            setView();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                        // Shows the load-fail view with the retry label; the retry handler from
                        // initStateViewManager then re-runs remoteData.
                        showErr(isNetWoriErr);
                    }
                });
    }

    private void initData() {
        // A blank or null restored URL falls through to the remote lookup, with loading shown
        // until remoteData finishes.
        if (StringUtil.isNotBlank(mUrl)) {
            setView();
        } else {
            showLoading();
            remoteData();
        }
    }

    private void initView() {
        mHeader = (SimpleHeader) findViewCall(R.id.simple_header);
        mWebView = (WebView) findViewCall(R.id.webView);
        // Any type other than the certificate type, including null, gets the logistics title.
        if (HtmlAddressVo.CERTIFICATE_TYPE.equals(mHtmlType)) {
            mHeader.setCenterText(getString(R.string.ele_ctf_certificate_qurey));
        } else {
            mHeader.setCenterText(getString(R.string.ele_ctf_logistics_info));
        }

    }

    private void initListener() {
        mHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void hideLoading() {
        // The subscription can complete after the fragment detaches; without an activity the state
        // view is left unchanged.
        if (getActivity() == null) {
            return;
        }
        mStateViewManager.showContent();
    }

    boolean isNetWoriErr;

    protected void showErr(boolean isNetWorkErr) {
        mStateViewManager.showLoadFail(null, getString(R.string.ele_ctf_load_fail1),
                                       null, getString(com.nd.sdp.android.ele.state.view.R.string.esv_load_fail_retry));

    }

    private void showLoading() {
        mStateViewManager.showLoading();
    }

    private void setView() {
        // When mUrl is still null, the WebView is left unconfigured and blank.
        if (null != mUrl) {
            WebViewDelegate.target(mWebView)
                           .defaultSettings()
                           .setWebViewClient(new WebViewClient() {
                               @Override
                               public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                   mWebView.loadUrl(url);
                                   return true;
                               }
                           })
                           .go(mUrl);
        }
    }
}
