/*
 * Base activity for exam pages. It sets the common theme and calls the status bar helper in
 * onWouldCreated. It keeps itself registered with the annotated EventBus from onCreate until
 * onDestroy, and it calls BuryPointHelper.triggerExplore on every resume and pause.
 */
package com.nd.sdp.eval.exam.base.page;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.spanner.core.view.BaseActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * 该通用Activity提供默认的主题及沉浸式状态栏，需要特殊主题的页面请继承BaseActivity或者BaseMvpActivity
 */
abstract public class BizActivity extends BaseActivity {

	@Override
	protected void onWouldCreated(Bundle savedInstanceState) {
		setTheme(R.style.CommonBase_Theme);
		CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered after super.onCreate and unregistered in onDestroy before super.onDestroy, so
		// its receivers stay active only while the activity exists.
		EventBus.registerAnnotatedReceiver(this);
	}

	@Override
    protected void onPause() {
		super.onPause();
		BuryPointHelper.triggerExplore(this,true);
	}

	@Override
    protected void onResume() {
		super.onResume();
		BuryPointHelper.triggerExplore(this,false);
	}

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

}
