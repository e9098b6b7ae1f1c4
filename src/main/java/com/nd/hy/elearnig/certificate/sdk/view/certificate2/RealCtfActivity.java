package com.nd.hy.elearnig.certificate.sdk.view.certificate2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows an obtained electronic certificate: the HTML that the certificate's detail carries.
 */
public class RealCtfActivity extends AppCompatActivity {

    private static final String KEY_HTML = "html";

    public static void start(Context context, String html) {
        Intent intent = new Intent(context, RealCtfActivity.class);
        intent.putExtra(KEY_HTML, html);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra(KEY_HTML), "text/html", "utf-8", null);
    }
}
