/*
 * Shows a protocol page in a WebView. onCreate loads the URL from the "protocolUrl" extra after
 * initWebview turns on JavaScript, file access and DOM storage. The chrome client copies each page
 * title into the header text and confirms JavaScript alerts without showing them, and tapping the
 * icon closes the page.
 */
package com.nd.sdp.uc.agreement

import android.app.Activity
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

/**
 * 协议页面
 */
class NdUcProtocolActivity : Activity() {


    var webView : WebView? = null
    var tvTitle : TextView? = null
    var url: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nduc_protocol)
        webView = findViewById(R.id.wv_agreement)
        tvTitle = findViewById(R.id.tv_title)
        findViewById<ImageView>(R.id.iv_icon)
                .setOnClickListener {
                    finish()
                }
        // Reads the page address from the "protocolUrl" extra.
        url = intent.getStringExtra("protocolUrl")
        initWebview()
        webView?.loadUrl(url.toString())
    }

    fun initWebview() {
        webView?.setWebChromeClient(webChromeClient)
        webView?.settings?.run {
            javaScriptEnabled = true
            allowFileAccess = true
            domStorageEnabled = true
        }
    }

    /**
     * Property initializers run when the activity is constructed, before onCreate, so this client
     * already exists when initWebview attaches it.
     */
    val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {}

        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            tvTitle?.let {
                it.text = title
            }

        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            // Confirming the alert and returning true handles it here, so no alert box appears and
            // the page's script continues.
            result.confirm()
            return true

        }
    }


}
