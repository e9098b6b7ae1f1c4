/*
 * Shows an auction's description and its rule text in two WebViews under two title tabs, with only
 * one WebView visible at a time. Construction inflates the layout, wires the tab clicks and
 * attaches an IntroHelpPresenter. setAuction renders the description directly and asks the
 * presenter for the rule for the auction's type. Rule content arrives through setRule, and both
 * texts are wrapped by HtmlUtils before loading.
 */
package com.nd.social.auction.module.detail.view.introhelp;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.presenter.IntroHelpPresenter;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.utils.HtmlUtils;

/**
 * 活动-规则&简介
 */
public class IntroHelpView extends RelativeLayout implements IIntroHelpView {

    /**
     * Attached at construction and again on every window attach, and detached when the view leaves
     * the window.
     */
    private IntroHelpPresenter mPresenter;
    private Auction mInfo;

    private TextView mHelpTitleTv;
    private TextView mIntroTitleTv;
    private WebView mIntroContentWebView;
    private WebView mHelpContentWebView;

    public IntroHelpView(Context context) {
        this(context, null);
    }

    public IntroHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntroHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
        mPresenter = new IntroHelpPresenter();
        mPresenter.attach(this);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_intro_help_layout, this, true);
        mIntroTitleTv = (TextView) findViewById(R.id.detail_intro_title_tv);
        mHelpTitleTv = (TextView) findViewById(R.id.detail_help_title_tv);
        mHelpContentWebView = (WebView) findViewById(R.id.detail_help_content_webView);
        // Returning true after loading the URL here keeps tapped links inside this WebView instead
        // of handing them to the system.
        mHelpContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mIntroContentWebView = (WebView) findViewById(R.id.detail_intro_content_webView);
        mIntroContentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Selects the intro tab at startup, so intro content is shown and help content is gone.
        // This call also records the help-click statistic, because handleSelectedView records it
        // on every call.
        handleSelectedView(mIntroTitleTv, mIntroContentWebView, mHelpContentWebView);
    }

    private void initListener() {
        mIntroTitleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectedView(v, mIntroContentWebView, mHelpContentWebView);
            }
        });
        mHelpTitleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSelectedView(v, mHelpContentWebView, mIntroContentWebView);
            }
        });
    }

    /**
     * Shows one content view, hides the other and marks v as the only selected title. The
     * statistic is recorded before the selected check, so tapping the tab that is already selected
     * still records it but changes nothing else.
     */
    private void handleSelectedView(View v, View showContentView, View hideContentView) {
        StatisticsHelper.statsDetailHelpClickEvent();
        if (v.isSelected()) {
            return;
        }
        mIntroTitleTv.setSelected(false);
        mHelpTitleTv.setSelected(false);
        v.setSelected(true);
        showContentView.setVisibility(View.VISIBLE);
        hideContentView.setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPresenter.detach();
    }

    /**
     * A null auction is ignored and any earlier content stays in place. The description is shown
     * at once, while the rule is requested from the presenter by the auction's type.
     */
    public void setAuction(Auction info) {
        if (info == null) {
            return;
        }
        this.mInfo = info;
        mPresenter.getAuctionRule(info.getType());
        showView();
    }

    /**
     * A null rule is ignored, so the help tab keeps whatever it showed before.
     */
    @Override
    public void setRule(AuctionRule auctionRule) {
        if (auctionRule == null) {
            return;
        }
        showRule(auctionRule.getContent());
    }

    private void showView() {
        show(mIntroContentWebView, mInfo.getDescription());
    }

    public void showRule(String content) {
        show(mHelpContentWebView, content);
    }

    /**
     * Null or empty content is passed to HtmlUtils as an empty string. The HTML is loaded with
     * about:blank as base URL, text/html as MIME type, utf-8 as encoding and a null history URL.
     */
    private void show(WebView webView, String content) {
        if (webView == null) {
            return;
        }
        webView.loadDataWithBaseURL("about:blank",
                HtmlUtils.getHtmlContent(TextUtils.isEmpty(content) ? "" : content),
                "text/html",
                "utf-8",
                null);
    }

}
