/*
 * Shows parcel-tracking results for one express number in a WebView. start puts the number into
 * the intent extras under EXPRESS_NUM, and the field carrying the matching Restore key holds it.
 * afterCreate then sets up the header, builds the tracking URL from that number and loads the
 * page.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.webview.library.WebViewDelegate;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseActivity;
import com.nd.hy.elearnig.certificate.sdk.widget.SimpleHeader;

public class Kuaidi100Activity extends BaseActivity {

    @Restore(EXPRESS_NUM)
    private String expressNum;

    private WebView mWebView;
    private SimpleHeader mSimpleHeader;

    /**
     * The express number replaces %s; String.format writes a null number as the text null in the
     * query.
     */
    private static final String KUAIDI100 = "https://m.kuaidi100.com/result.jsp?nu=%s";
    public static final String EXPRESS_NUM = "EXPRESS_NUM";

    public static void start(Context context, String expressNum) {
        Intent intent = new Intent(context, Kuaidi100Activity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXPRESS_NUM, expressNum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_webview;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        mWebView = (WebView) findViewCall(R.id.webView);
        mSimpleHeader = (SimpleHeader) findViewCall(R.id.mHeaderView);

        mSimpleHeader.bindLeftView(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's back button behaves like the system back key.
                Kuaidi100Activity.this.onBackPressed();
            }
        });
        mSimpleHeader.setCenterText(getString(R.string.ele_ctf_logistics_info));

        String uri = String.format(KUAIDI100, expressNum);
        //WebView加载web资源
        WebViewDelegate.target(mWebView).defaultSettings().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                mWebView.loadUrl(url);
                return true;
            }
        }).go(uri);
    }

}
