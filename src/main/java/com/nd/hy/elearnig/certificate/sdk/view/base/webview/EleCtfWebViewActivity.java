/*
 * Activity that hosts a single EleWebViewFragment, created fresh by onCreateFragment; afterCreate
 * adds no setup of its own.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base.webview;

import android.os.Bundle;

import com.nd.hy.elearnig.certificate.sdk.view.base.BaseSingleFragmentActivity;

/**
 * WebView activity
 */
public class EleCtfWebViewActivity extends BaseSingleFragmentActivity<EleWebViewFragment> {

    @Override
    protected EleWebViewFragment onCreateFragment() {
        return new EleWebViewFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

}
