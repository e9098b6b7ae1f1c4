/*
 * Shows a server-rendered preview of one certificate in a WebView, under a header and inside a
 * loading/empty/failure state view. newInstance stores the request object in the arguments.
 * afterCreate then builds the state manager, finds the views, wires the back button and calls
 * remoteData, in that order, because remoteData and the retry callback both use the state manager.
 * remoteData sends the certificate id, real name, id card and photo id to previewCertificate. It
 * routes the reply to the empty, failed or content state, and only a reply with non-empty content
 * reaches updateView.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.module.UsercertificatepostVo;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.UserCertificateView;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import rx.functions.Action1;

public class ElePreViewCertificateFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and the Restore annotation on mUsercertificatepostVo.
     */
    private static final String USER_CTF_POST_INFO = "userCtfPostInfo";
    private StateViewManager stateViewManager;
    private LinearLayout layoutContent;
    private SimpleHeader mSimpleHeader;
    private WebView mWebView;
    /**
     * Carries the same key that newInstance writes into the arguments; remoteData treats a null
     * value as nothing to preview.
     */
    @Restore(USER_CTF_POST_INFO)
    private UsercertificatepostVo mUsercertificatepostVo;

    private static final String TAG = "ElePreViewCertificateFragment";

    public static ElePreViewCertificateFragment newInstance(UsercertificatepostVo UsercertificatepostVo) {
        ElePreViewCertificateFragment fragment = new ElePreViewCertificateFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_CTF_POST_INFO, UsercertificatepostVo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_pre_view_certificate_fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initStateViewManager();
        initView();
        bindListener();
        remoteData();
    }

    private void initStateViewManager() {
        layoutContent = (LinearLayout) findViewCall(R.id.layout_content);
        // Wraps layoutContent so the loading, empty and failure views replace it; the retry
        // callback shows loading and repeats the whole request.
        stateViewManager = StateViewManager.with(layoutContent)
                .empty(R.layout.ele_ctf_item_no_data)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        stateViewManager.showLoading();
                        remoteData();
                    }
                })
                .build();
    }

    private void initView() {
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.sh_header);
        mSimpleHeader.setCenterText(getString(R.string.ele_ctf_preview_certificate));
        mWebView = (WebView) findViewCall(R.id.wv_webview);
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // With two or more pointers the parents may not intercept, so pinch gestures reach
                // the WebView, while one finger leaves scrolling to the parents; returning false
                // lets the WebView still handle every event.
                mWebView.requestDisallowInterceptTouchEvent(event.getPointerCount() >= 2);
                return false;
            }
        });
    }

    private void bindListener() {
        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void remoteData() {
        stateViewManager.showLoading();
        // Without request data no call is made and the empty view replaces the loading view just
        // shown.
        if (mUsercertificatepostVo == null) {
            stateViewManager.showEmpty();
            return;
        }
        // The request runs through the base class's IO schedulers, and the result arrives in one
        // of the two actions below.
        getClienApi().previewCertificate(mUsercertificatepostVo.getCertificateId(),
                mUsercertificatepostVo.getRealName(),
                mUsercertificatepostVo.getIdCard(),
                mUsercertificatepostVo.getPhotoId()
        ).compose(this.<UserCertificateView>applyIoSchedulers()).subscribe(new Action1<UserCertificateView>() {
            @Override
            public void call(UserCertificateView v) {
                // A null reply, or one whose content is null or empty, counts as no data rather
                // than as a failure.
                if (v == null || TextUtils.isEmpty(v.getContent())) {
                    stateViewManager.showEmpty();
                    return;
                }

                stateViewManager.showContent();
                updateView(v);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Any error shows the load-failure view, whose retry calls remoteData again.
                stateViewManager.showLoadFail();
            }
        });
    }

    private void updateView(UserCertificateView userCertificateView) {
        // Each link the page opens loads in this same WebView, because returning true stops the
        // default handling.
        WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat on; older versions fall back to the NORMAL
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The content is loaded as an HTML string with a null base URL and utf-8 encoding,
        // matching the default encoding set above.
        mWebView.loadDataWithBaseURL(null, userCertificateView.getContent(), "text/html", "utf-8", "");
    }

    /**
     * 解析内容
     */
    private String getHtmlData(String bodyHTML) {
        //H5默认不缩放，需要设置为自适应。
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        // Concatenates head, body and end without escaping, so bodyHTML is inserted as markup
        // between a device-width viewport with scaling off and a style that caps images at the
        // screen width.
        String html = head + bodyHTML + end;
        return html;
    }
}
