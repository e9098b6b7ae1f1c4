/*
 * Shows an HTML detail body in a WebView under a toolbar title and an optional heading, all read
 * from the launching intent. Taps on links stay inside the WebView, and the back key steps through
 * the WebView's history before it closes the page.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.WebViewHelper;
import com.nd.sdp.social3.activitypro.view.ActToolBar;

public class ActWebViewActivity extends BasicActivity {

    /**
     * detailHtml is markup rather than a URL, and onCreate wraps it with
     * WebViewHelper.getDetailHtml before loading it.
     */
    public static void start(String detailHtml, String barTitle, String title, Context context){
        Intent intent = new Intent();
        intent.setClass(context, ActWebViewActivity.class);
        intent.putExtra("detail", detailHtml);
        intent.putExtra("bar_title", barTitle);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_web_view);
        // A missing bar title becomes an empty toolbar title.
        String barTitle = getIntent().getStringExtra("bar_title")==null?"":getIntent().getStringExtra("bar_title");
        new ActToolBar(this)
                .setTitle(barTitle)
                .setNavigationOnClickListener(view -> ActWebViewActivity.this.finish());
        String title = getIntent().getStringExtra("title");
        TextView tvTitle = findViewById(R.id.tv_title);
        // The heading view is hidden whenever StringUtil.isEmpty reports the title empty.
        if (StringUtil.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title);
        }
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //将新网页的连接继续在当前webview中打开加载，而不是系统默认的跳到浏览器打开
                view.loadUrl(url);
                return true;
            }
        });
        //点击回退，不是关闭应用程序，而是返回上级页面继续加载
        webView.setOnKeyListener((v, keyCode, event) -> {
            // Both key down and key up are consumed while history exists, but goBack runs only on
            // ACTION_UP, so one press goes back one page. With no history the key is not consumed
            // and the activity's normal back handling applies.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && webView.canGoBack()) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    webView.goBack();
                }
                return true;
            }
            return false;
        });
        // Settings are applied before content is loaded.
        WebViewHelper.setWebViewSetting(this, webView);
        String detail = getIntent().getStringExtra("detail")==null?"":getIntent().getStringExtra("detail");
        // With a null base URL, relative links in the HTML resolve against about:blank. A missing
        // detail extra loads the wrapper around an empty string.
        webView.loadDataWithBaseURL(null, WebViewHelper.getDetailHtml(detail),
                "text/html", "UTF-8", null);

    }
}
