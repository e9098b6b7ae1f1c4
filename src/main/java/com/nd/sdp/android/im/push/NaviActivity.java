package com.nd.sdp.android.im.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens the page of a tapped push notification ("NaviActivity.URI") through AppFactory, then closes.
 */
public class NaviActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uri = getIntent().getStringExtra("NaviActivity.URI");
        if (!TextUtils.isEmpty(uri)) {
            AppFactory.instance().goPage(this, uri);
        }
        finish();
    }
}
