/*
 * Generic MVP base activity whose viewer and presenter types must come from BizContract. It
 * applies the common theme and status bar colour in onWouldCreated. It registers with the event
 * bus in onCreate and unregisters in onDestroy before the superclass runs. Pause and resume call
 * BuryPointHelper.triggerExplore with true and false.
 */
package com.nd.sdp.eval.pract.base.page;

import android.os.Bundle;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.eval.pract.R;
import com.nd.sdp.spanner.core.view.BaseMvpActivity;
import com.nd.sdp.spanner.proj.helper.BuryPointHelper;

/**
 * MvpActivity基类
 */
public abstract class BizMvpActivity<V extends BizContract.Viewer, P extends BizContract.Presenter<V>>
        extends BaseMvpActivity<V, P> {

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
        // Must stay paired with the registration in onCreate.
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

}
