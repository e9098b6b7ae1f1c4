/*
 * Activity that finishes inside onCreate, handing RESULT_CANCELED back to any caller that started
 * it for a result.
 */
package com.nd.sdp.android.component.plugin.setting.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * 一个空结果的Activity，只返回0.
 */
public class EmptyResultActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
