/*
 * Invisible relay that opens an AppFactory page for result on behalf of its own caller. onCreate
 * reads the target page URI, closes at once if it is empty or no component is registered for its
 * plugin, and otherwise opens the page with itself as the callback listener. Whatever result comes
 * back is copied unchanged to its own caller, and the relay closes.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class ShadowActivity extends Activity implements ICallBackListener {

    public static final String KEY_GO_PAGE_URI = "goPageUri";
    public static final String KEY_GO_PAGE_REQUEST_CODE = "requestCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String targetUri = intent.getStringExtra(KEY_GO_PAGE_URI);
        if (TextUtils.isEmpty(targetUri)) {
            finish();
            return;
        }
        PageUri pageUri = new PageUri(targetUri);
        if (AppFactory.instance().getComponent(pageUri.getPlugin()) == null) {
            finish();
            return;
        }
        AppFactory.instance().goPageForResult(pageUri, this);
    }

    @Override
    public int getRequestCode() {
        // Uses the caller-supplied code, or 0 when the extra is missing.
        return getIntent().getIntExtra(KEY_GO_PAGE_REQUEST_CODE, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code and data are passed through as received, so the original caller sees exactly
        // what the target page returned.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public Activity getActivityContext() {
        return this;
    }
}
