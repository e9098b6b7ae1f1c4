/*
 * Relays a framework page's result to a caller that started this activity for result. onCreate
 * reads the page URI extra and opens that page with this activity as the callback listener, and
 * getRequestCode supplies the request code extra. onActivityResult then copies the page's result
 * code and data onto this activity before finishing.
 */
package com.brametra.person;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

public class FragmentTransitActivity extends Activity implements ICallBackListener {
    public static final  String KEY_GO_PAGE_URI = "goPageUri";
    public static final  String KEY_GO_PAGE_REQUEST_CODE = "requestCode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String goPageStr =  intent.getStringExtra(KEY_GO_PAGE_URI);
        // Without a URI the activity finishes at once with no result set, so the caller gets the
        // default canceled result.
        if(TextUtils.isEmpty(goPageStr)){
            finish();
            return;
        }
        PageUri goPageUri = new PageUri(goPageStr);
        AppFactory.instance().getIApfPage().goPageForResult(goPageUri, this);
    }

    @Override
    public int getRequestCode() {
        int code = getIntent().getIntExtra(KEY_GO_PAGE_REQUEST_CODE, 0);
        return code;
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
