/*
 * Relays a component page opened through AppFactory back to whoever started this activity. It
 * reads a page URI and request code from its launching intent and opens that page for result with
 * itself as the callback. It then copies the page's result code and data onto its own result and
 * finishes.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ShadowActivity extends Activity implements ICallBackListener {

    public static final String KEY_GO_PAGE_REQUEST_CODE = "requestCode";
    public static final String KEY_GO_PAGE_URI = "goPageUri";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String strUri = getIntent().getStringExtra(KEY_GO_PAGE_URI);
        // Without a URI, or when the URI's plugin has no registered component, it finishes without
        // setting a result, so the caller receives a cancelled result.
        if (TextUtils.isEmpty(strUri)) {
            finish();
            return;
        }
        PageUri uri = new PageUri(strUri);
        if (AppFactory.instance().getComponent(uri.getPlugin()) == null) {
            finish();
            return;
        }
        AppFactory.instance().goPageForResult(uri, this);
    }


    @Override
    public int getRequestCode() {
        return getIntent().getIntExtra(KEY_GO_PAGE_REQUEST_CODE, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public Activity getActivityContext() {
        return ShadowActivity.this;
    }
}
