/*
 * Opens the page whose URI arrives in the intent through AppFactory for a result, acting as the
 * callback listener with the intent's request code. It then copies the returned result onto itself
 * and finishes, so its own caller receives that page's result.
 */
package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * 影子Activity，用来做跳转/回调
 */
public class ShadowActivity extends Activity implements ICallBackListener {
    public static final String KEY_GO_PAGE_URI = "goPageUri";
    public static final String KEY_GO_PAGE_REQUEST_CODE = "requestCode";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String gopage = getIntent().getStringExtra(KEY_GO_PAGE_URI);
        // A missing or empty URI leaves nothing to open, so the activity closes at once and its
        // caller gets Android's default cancelled result.
        if (TextUtils.isEmpty(gopage)) {
            finish();
        }else {
            PageUri pageUri=new PageUri(gopage);
            AppFactory.instance().goPageForResult(pageUri,this);
        }
    }

    @Override
    public int getRequestCode() {
        // A missing extra yields request code 0.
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
        return this;
    }
}
