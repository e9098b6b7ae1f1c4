/*
 * Base activity for practice pages. In onWouldCreated it applies the common theme and the default
 * status bar colour; in onCreate it registers with the event bus. Pause and resume report exposure
 * through BuryPointHelper, passing true on pause and false on resume.
 */
package com.nd.sdp.eval.pract.base.page;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.eval.pract.R;
import com.nd.sdp.spanner.core.view.BaseActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * Activity基类
 */
public abstract class BizActivity extends BaseActivity {

    @Override
    protected void onWouldCreated(Bundle savedInstanceState) {
        setTheme(R.style.CommonBase_Theme);
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BuryPointHelper.triggerExplore(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointHelper.triggerExplore(this, false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the superclass teardown, pairing with the registration in onCreate.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

}
